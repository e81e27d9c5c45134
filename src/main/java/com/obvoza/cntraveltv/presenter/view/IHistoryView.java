/*
 * Callback contract with two separate success paths, one for user info and one for the history
 * list, and a single onError that covers a failure of either.
 */
package com.obvoza.cntraveltv.presenter.view;

import com.obvoza.cntraveltv.model.entity.UserInfo;
import com.obvoza.cntraveltv.model.entity.VideoHistoryModel;
import com.obvoza.cntraveltv.model.response.ResultResponse;

import java.util.ArrayList;

public interface IHistoryView {
    void onUserInfoGetSuccess(ResultResponse<UserInfo> resultResponse);

    void onHistoryListGetSuccess(ResultResponse<ArrayList<VideoHistoryModel>> resultResponse);

    void onError();
}
