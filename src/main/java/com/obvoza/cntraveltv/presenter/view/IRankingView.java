/*
 * Callback contract in which getRanking receives a wrapped ranking list as a result, and onError
 * signals failure without detail.
 */
package com.obvoza.cntraveltv.presenter.view;

import com.obvoza.cntraveltv.model.entity.LiveRankingModel;
import com.obvoza.cntraveltv.model.response.ResultResponse;

import java.util.ArrayList;

public interface IRankingView {
    void getRanking(ResultResponse<ArrayList<LiveRankingModel>> resultResponse);

    void onError();
}
