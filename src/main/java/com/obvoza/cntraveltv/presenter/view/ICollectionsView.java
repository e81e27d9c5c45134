/*
 * Callback contract through which a screen receives the collection item list wrapped in a
 * ResultResponse, or an onError call carrying no detail.
 */
package com.obvoza.cntraveltv.presenter.view;

import com.obvoza.cntraveltv.model.entity.MyCollectionItem;
import com.obvoza.cntraveltv.model.response.ResultResponse;

import java.util.ArrayList;

public interface ICollectionsView {
    void onCollectionListGetSuccess(ResultResponse<ArrayList<MyCollectionItem>> resultResponse);

    void onError();
}
