package com.obvoza.cntraveltv.presenter.view;

import com.obvoza.cntraveltv.model.entity.BannerModel;
import com.obvoza.cntraveltv.model.entity.VideoListItemModel;
import com.obvoza.cntraveltv.model.response.ResultResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Errors arrive through onListGetError; banners and videos come back through separate callbacks.
 */
public interface IVideoListView {
    void onListGetError();

    void onBannerGet(ResultResponse<ArrayList<BannerModel>> responseResult);

    void onVideoListGetSuccess(ResultResponse<List<VideoListItemModel>> responseResult);
}
