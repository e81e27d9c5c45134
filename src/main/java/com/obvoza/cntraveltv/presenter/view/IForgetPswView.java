/*
 * Callbacks for a password flow: a change result and a confirm-number send result, both untyped,
 * plus error.
 */
package com.obvoza.cntraveltv.presenter.view;

public interface IForgetPswView {
    void onChangeSuccess(Object object);

    void onSendConfirmNumSuccess(Object result);

    void onError();
}
