/*
 * Runs the two sign-up requests: sending a confirmation number to a phone and registering with
 * that number and a password. Each goes through addSubscription and reports to the IRegisterView.
 * Failures print the trace, toast the message and call onError.
 */
package com.obvoza.cntraveltv.presenter;

import com.obvoza.cntraveltv.base.BasePresenter;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.view.IRegisterView;
import com.obvoza.cntraveltv.util.UIUtils;

import rx.Subscriber;

/**
 * description：注册界面的P层逻辑
 */
public class RegisterPresenter extends BasePresenter<IRegisterView> {

    public RegisterPresenter(IRegisterView mView) {
        super(mView);
    }

    public void doSendConfirmNum(String phone) {
        // The String-typed reply goes to onSendConfirmNumSuccess as received.
        addSubscription(mApiService.getConfirmNum(phone), new Subscriber<ResultResponse<String>>() {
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
            public void onNext(ResultResponse<String> smsVerificationModelResultResponse) {
                mView.onSendConfirmNumSuccess(smsVerificationModelResultResponse);
            }
        });
    }

    /**
     * The API takes confirmNum before pwd, so the arguments are reordered from this method's
     * (phone, pwd, confirmNum); putting them back in this method's order would send the password
     * as the number. The raw Subscriber means onNext gets an untyped Object, which is passed
     * straight to onRegisterSuccess.
     */
    public void doRegister(String phone, String pwd,String confirmNum) {
        addSubscription(mApiService.doRegister(phone, confirmNum, pwd), new Subscriber() {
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
            public void onNext(Object o) {
                mView.onRegisterSuccess(o);
            }
        });
    }
}
