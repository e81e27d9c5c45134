/*
 * Callback contract that delivers a wrapped list of look-back items on success, or a detail-free
 * onError on failure.
 */
package com.obvoza.cntraveltv.presenter.view;

import com.obvoza.cntraveltv.model.entity.LookBackItem;
import com.obvoza.cntraveltv.model.response.ResultResponse;

import java.util.ArrayList;

public interface ISeebackView {
    void getLookBackListSuccess(ResultResponse<ArrayList<LookBackItem>> resultResponse);

    void onError();
}
