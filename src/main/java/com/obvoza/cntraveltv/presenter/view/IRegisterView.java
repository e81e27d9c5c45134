/*
 * Registration callbacks: a confirm-number result typed as a String response, an untyped register
 * result, and an error.
 */
package com.obvoza.cntraveltv.presenter.view;

import com.obvoza.cntraveltv.model.response.ResultResponse;

public interface IRegisterView {
    void onSendConfirmNumSuccess(ResultResponse<String> resultResponse);

    void onRegisterSuccess(Object object);

    void onError();
}
