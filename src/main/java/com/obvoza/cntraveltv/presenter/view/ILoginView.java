/*
 * Callbacks for login: the login result and the user info result arrive separately, and one
 * onError covers a failure of either.
 */
package com.obvoza.cntraveltv.presenter.view;

import com.obvoza.cntraveltv.model.entity.LoginModel;
import com.obvoza.cntraveltv.model.entity.UserInfo;
import com.obvoza.cntraveltv.model.response.ResultResponse;

public interface ILoginView {
    void onLoginSuccess(ResultResponse<LoginModel> responseResult);

    void onUserInfoGetSuccess(ResultResponse<UserInfo> responseResult);

    void onError();
}
