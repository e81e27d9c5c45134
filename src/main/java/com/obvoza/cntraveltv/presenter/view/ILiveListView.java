/*
 * Callback contract for a live list screen: banner data and list data arrive through separate
 * success callbacks, while onListGetError is the interface's only failure signal.
 */
package com.obvoza.cntraveltv.presenter.view;

import com.obvoza.cntraveltv.model.entity.BannerModel;
import com.obvoza.cntraveltv.model.entity.LiveListItemModel;
import com.obvoza.cntraveltv.model.response.ResultResponse;

import java.util.ArrayList;
import java.util.List;

public interface ILiveListView {
    void onListGetError();

    void onBannerGet(ResultResponse<ArrayList<BannerModel>> responseResult);

    void onListGetSuccess(ResultResponse<List<LiveListItemModel>> responseResult);
}
