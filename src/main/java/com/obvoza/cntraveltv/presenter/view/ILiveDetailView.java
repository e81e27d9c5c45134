/*
 * Callback contract for a live detail screen, with a separate success callback for each result
 * kind: detail, live info, status-0 list, presents, reward, comment and focus. A single onError
 * covers a failure of any of them.
 */
package com.obvoza.cntraveltv.presenter.view;

import com.obvoza.cntraveltv.model.entity.LiveListItemModel;
import com.obvoza.cntraveltv.model.entity.LiveModelOfStatus0;
import com.obvoza.cntraveltv.model.entity.PresentModel;
import com.obvoza.cntraveltv.model.response.ResultResponse;

import java.util.ArrayList;
import java.util.List;

public interface ILiveDetailView {
    void onLiveDetailGetSuccess(ResultResponse<LiveListItemModel> resultResponse);

    void onAddCommentSuccess(ResultResponse<Object> response);

    /**
     * Carries no payload, so the implementer learns only that the request succeeded.
     */
    void onAddFocusSuccess();

    void onError();

    void onStatus0GetSuccess(ResultResponse<List<LiveModelOfStatus0>> response);

    void onGetPresentsSuccess(ResultResponse<ArrayList<PresentModel>> response);

    void onRewardSuccess(ResultResponse<Object> response);

    /**
     * Takes the same LiveListItemModel response type as onLiveDetailGetSuccess, so the implementer
     * tells the two results apart only by which callback fires.
     */
    void onLiveInfoGetSuccess(ResultResponse<LiveListItemModel> response);
}
