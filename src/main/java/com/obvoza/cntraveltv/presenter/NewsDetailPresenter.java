/*
 * Backs the news-detail screen by loading an article, paging its comments, posting comments and
 * reporting a view. Each is one request subscribed through addSubscription, with results sent to
 * the INewsDetailView. Every failure prints the trace, toasts the message and calls onError.
 * Successful replies reach the view without a status check, and addWatched drops its success
 * reply. The comment calls match LiveDetailPresenter's but pass 2 where that class passes 1.
 */
package com.obvoza.cntraveltv.presenter;

import android.text.TextUtils;

import com.obvoza.cntraveltv.base.BasePresenter;
import com.obvoza.cntraveltv.model.entity.CommentListModel;
import com.obvoza.cntraveltv.model.entity.NewsListItemModel;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.view.INewsDetailView;
import com.obvoza.cntraveltv.util.UIUtils;

import java.util.ArrayList;

import rx.Subscriber;

public class NewsDetailPresenter extends BasePresenter<INewsDetailView> {

    public NewsDetailPresenter(INewsDetailView mView) {
        super(mView);
    }

    /**
     * Fetches one article by newsId and forwards the NewsListItemModel reply to
     * onNewsDetailGetSuccess.
     */
    public void getNewsDetail(String newsId) {
        addSubscription(mApiService.getNewsDetail(newsId), new Subscriber<ResultResponse<NewsListItemModel>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                UIUtils.showToast(e.getMessage());

                mView.onError();
            }

            @Override
            public void onNext(ResultResponse<NewsListItemModel> newsListItemModelResultResponse) {
                mView.onNewsDetailGetSuccess(newsListItemModelResultResponse);
            }
        });
    }

    /**
     * Requests one page of comments. The leading 2 is fixed, while newsId, page, pageSize and type
     * come from the caller in that order.
     */
    public void getCommentList(String newsId, int page, int pageSize, String type) {
        addSubscription(mApiService.getCommentList(2, newsId, page, pageSize, type), new Subscriber<ResultResponse<ArrayList<CommentListModel>>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                UIUtils.showToast(e.getMessage());

                mView.onError();
            }

            @Override
            public void onNext(ResultResponse<ArrayList<CommentListModel>> commentListItemModelResultResponse) {
                mView.onCommentListGetSuccess(commentListItemModelResultResponse);
            }

        });

    }

    /**
     * Picks the signed-in or guest endpoint by TextUtils.isEmpty(userId), so null and "" both post
     * as a guest. The parameter named liveId holds the article id here; it fills the slot that
     * carries the live id in LiveDetailPresenter.
     */
    public void addComment(String userId, String content, String liveId) {

        if (!TextUtils.isEmpty(userId)){
            addSubscription(mApiService.addCommentGet(userId, 2, content, liveId), new Subscriber<ResultResponse<Object>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    UIUtils.showToast(e.getMessage());

                    mView.onError();
                }

                // No "fail" status check runs on this path, so a reply of any status reaches
                // onAddCommentSuccess with the server's status and msg.
                @Override
                public void onNext(ResultResponse<Object> commentListModelResultResponse) {
                    mView.onAddCommentSuccess(commentListModelResultResponse);
                }
            });
        }else {
            addSubscription(mApiService.addCommentGetByGuest(2, content, liveId), new Subscriber<ResultResponse<Object>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    UIUtils.showToast(e.getMessage());

                    mView.onError();
                }

                @Override
                public void onNext(ResultResponse<Object> commentListModelResultResponse) {
                    mView.onAddCommentSuccess(commentListModelResultResponse);
                }
            });
        }

    }

    /**
     * Reports that the article was viewed through the same addWatched endpoint the live detail
     * uses; only a failure reaches the view.
     */
    public void addWatched(String mNewId) {
        addSubscription(mApiService.addWatched(mNewId), new Subscriber<ResultResponse<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                UIUtils.showToast(e.getMessage());
                mView.onError();

            }

            @Override
            public void onNext(ResultResponse<Object> smsVerificationModelResultResponse) {

            }
        });
    }
}
