/*
 * Callback contract for a news detail screen with three success paths (article detail, comment
 * list, add-comment confirmation with an untyped payload) that share one onError.
 */
package com.obvoza.cntraveltv.presenter.view;

import com.obvoza.cntraveltv.model.entity.CommentListModel;
import com.obvoza.cntraveltv.model.entity.NewsListItemModel;
import com.obvoza.cntraveltv.model.response.ResultResponse;

import java.util.ArrayList;

public interface INewsDetailView {
    void onNewsDetailGetSuccess(ResultResponse<NewsListItemModel> resultResponse);

    void onCommentListGetSuccess(ResultResponse<ArrayList<CommentListModel>> resultResponse);

    void onAddCommentSuccess(ResultResponse<Object> resultResponse);

    void onError();
}
