/*
 * Callback contract that delivers a wrapped recommended live item list on success, or a
 * detail-free onError.
 */
package com.obvoza.cntraveltv.presenter.view;

import com.obvoza.cntraveltv.model.entity.LiveListItemModel;
import com.obvoza.cntraveltv.model.response.ResultResponse;

import java.util.List;

public interface ILiveRecommendView {
    void onRecommendListGetSuccess(ResultResponse<List<LiveListItemModel>> result);

    void onError();
}
