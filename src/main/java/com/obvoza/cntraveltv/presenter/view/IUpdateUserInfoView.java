/*
 * Reports an update result as a bare UserInfo without a wrapper, or as onUpdateError.
 */
package com.obvoza.cntraveltv.presenter.view;

import com.obvoza.cntraveltv.model.entity.UserInfo;

public interface IUpdateUserInfoView {
    void onUpdateSuccess(UserInfo userInfo);

    void onUpdateError();
}
