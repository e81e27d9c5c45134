/*
 * Callback contract for a news list screen: the news list and the banner list each arrive through
 * their own callback, with a single onError for failures.
 */
package com.obvoza.cntraveltv.presenter.view;

import com.obvoza.cntraveltv.model.entity.BannerModel;
import com.obvoza.cntraveltv.model.entity.NewsListItemModel;
import com.obvoza.cntraveltv.model.response.ResultResponse;

import java.util.ArrayList;
import java.util.List;

public interface INewsListView {
    void onNewsListGetSuccess(ResultResponse<List<NewsListItemModel>> resultResponse);

    void onError();

    void onBannerGet(ResultResponse<ArrayList<BannerModel>> resultResponse);
}
