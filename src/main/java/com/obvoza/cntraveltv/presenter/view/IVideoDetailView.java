/*
 * Callback contract for a video detail screen with separate success callbacks for detail, new
 * detail, comments, add-comment, collection and like, plus one shared onError.
 */
package com.obvoza.cntraveltv.presenter.view;

import com.obvoza.cntraveltv.model.entity.CommentListModel;
import com.obvoza.cntraveltv.model.entity.VideoListItemModel;
import com.obvoza.cntraveltv.model.response.ResultResponse;

import java.util.ArrayList;

public interface IVideoDetailView {
    void onVideoDetailGetSuccess(ResultResponse<VideoListItemModel> resultResponse);

    void onError();

    void onCommentListGetSuccess(ResultResponse<ArrayList<CommentListModel>> resultResponse);

    void onAddCommentSuccess(ResultResponse<Object> resultResponse);

    /**
     * Carries no payload, so the implementer learns only that the request succeeded.
     */
    void onAddCollectionSuccess();

    /**
     * Receives the count as a String rather than a number, so it can be shown as is.
     */
    void onLikeSuccess(String num);

    void onVideoNewDetailGetSuccess(ResultResponse<VideoListItemModel> resultResponse);
}
