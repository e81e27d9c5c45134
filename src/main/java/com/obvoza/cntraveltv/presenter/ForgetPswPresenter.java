/*
 * Drives the forgotten-password flow for an IForgetPswView: sending a verification code and
 * changing the password. Both methods use raw Subscribers, so results arrive as plain Object
 * values. A failure is printed, shown as a toast and then reported through onError.
 */
package com.obvoza.cntraveltv.presenter;

import com.obvoza.cntraveltv.base.BasePresenter;
import com.obvoza.cntraveltv.presenter.view.IForgetPswView;
import com.obvoza.cntraveltv.util.UIUtils;

import rx.Subscriber;

public class ForgetPswPresenter extends BasePresenter<IForgetPswView> {


    public ForgetPswPresenter(IForgetPswView view) {
        super(view);
    }

    /**
     * 获取验证码
     */
    public void doSendConfirmNum(String tel) {
        addSubscription(mApiService.getConfirmNum2(tel), new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                UIUtils.showToast(e.getMessage());
                mView.onError();
            }

            @Override
            public void onNext(Object obj) {
                mView.onSendConfirmNumSuccess(obj);
            }
        });
    }

    public void doChangePsw(String tel, String pwd, String code) {
        // The service call takes tel, code, pwd, so its last two arguments are swapped relative to
        // this method's own parameter order.
        addSubscription(mApiService.doChangePsw(tel, code, pwd), new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                UIUtils.showToast(e.getMessage());
                mView.onError();
            }

            @Override
            public void onNext(Object obj) {
                mView.onChangeSuccess(obj);
            }
        });
    }
}
