/*
 * Callback contract through which a screen receives a wrapped banner list on success, or a bare
 * error signal.
 */
package com.obvoza.cntraveltv.presenter.view;

import com.obvoza.cntraveltv.model.entity.BannerModel;
import com.obvoza.cntraveltv.model.response.ResultResponse;

import java.util.ArrayList;

public interface IBannerView {
    void onBannerGet(ResultResponse<ArrayList<BannerModel>> resultResponse);

    void onError();
}
