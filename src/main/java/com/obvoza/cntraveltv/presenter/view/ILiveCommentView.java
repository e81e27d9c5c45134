/*
 * Callbacks for a comment screen: a fetched comment list, an add-comment result with an untyped
 * payload, or an error.
 */
package com.obvoza.cntraveltv.presenter.view;

import com.obvoza.cntraveltv.model.entity.CommentListModel;
import com.obvoza.cntraveltv.model.response.ResultResponse;

import java.util.ArrayList;

public interface ILiveCommentView {
    void onCommentListGetSuccess(ResultResponse<ArrayList<CommentListModel>> response);

    void onAddCommentSuccess(ResultResponse<Object> response);

    void onError();
}
