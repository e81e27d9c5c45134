/*
 * Handles sign-in three ways: account and password through doLogin, a token sent to thirdLogin,
 * and a token sent to getUserInfoByToken. Each call is subscribed through addSubscription and
 * reports to the ILoginView. The password path delivers a LoginModel to onLoginSuccess, and both
 * token paths deliver a UserInfo to onUserInfoGetSuccess. Replies are passed on without a status
 * check.
 */
package com.obvoza.cntraveltv.presenter;

import com.obvoza.cntraveltv.base.BasePresenter;
import com.obvoza.cntraveltv.model.entity.LoginModel;
import com.obvoza.cntraveltv.model.entity.UserInfo;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.view.ILoginView;
import com.obvoza.cntraveltv.util.UIUtils;

import rx.Subscriber;

/**
 * description：登录逻辑页面
 */
public class LoginPresenter extends BasePresenter<ILoginView> {
    public LoginPresenter(ILoginView mView) {
        super(mView);
    }


    /**
     * The reply is forwarded whole, so a rejected password still arrives in onLoginSuccess,
     * carrying whatever status the server set.
     */
    public void doLogin(String account, String pwd) {
        addSubscription(mApiService.doLogin(account, pwd), new Subscriber<ResultResponse<LoginModel>>() {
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
            public void onNext(ResultResponse<LoginModel> smsVerificationModelResultResponse) {
                mView.onLoginSuccess(smsVerificationModelResultResponse);
            }
        });
    }

    public void doThirdLogin(String token) {
        addSubscription(mApiService.thirdLogin(token), new Subscriber<ResultResponse<UserInfo>>() {
            @Override
            public void onCompleted() {

            }

            // Here a failure prints nothing and shows no toast; the view only gets onError, unlike
            // in the other two methods.
            @Override
            public void onError(Throwable e) {

                mView.onError();
            }

            @Override
            public void onNext(ResultResponse<UserInfo> userInfoModelResultResponse) {
                mView.onUserInfoGetSuccess(userInfoModelResultResponse);
            }
        });
    }

    /**
     * Shares onUserInfoGetSuccess with doThirdLogin, so the view handles both token replies alike;
     * its failures do toast the message.
     */
    public void doGetUserInfoByToken(String token) {
        addSubscription(mApiService.getUserInfoByToken(token), new Subscriber<ResultResponse<UserInfo>>() {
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
            public void onNext(ResultResponse<UserInfo> userInfoModelResultResponse) {
                mView.onUserInfoGetSuccess(userInfoModelResultResponse);
            }
        });
    }
}
