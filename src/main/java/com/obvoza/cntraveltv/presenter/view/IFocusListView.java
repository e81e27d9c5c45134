/*
 * Callback contract that delivers a ResultResponse of live list items on success, or a detail-free
 * onError on failure.
 */
package com.obvoza.cntraveltv.presenter.view;

import com.obvoza.cntraveltv.model.entity.LiveListItemModel;
import com.obvoza.cntraveltv.model.response.ResultResponse;

import java.util.List;

public interface IFocusListView {
    void onFocusListGetSuccess(ResultResponse<List<LiveListItemModel>> resultResponse);

    void onError();
}
