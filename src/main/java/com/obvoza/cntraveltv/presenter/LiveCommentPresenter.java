/*
 * Loads and posts comments for an ILiveCommentView. Both methods hand a service observable and an
 * anonymous subscriber to addSubscription, and responses go to separate success callbacks. A
 * failure in either prints its stack trace, shows its message as a toast and then calls onError.
 * Posting a comment does not reload the list here, so a refresh needs a separate getCommentList
 * call.
 */
package com.obvoza.cntraveltv.presenter;

import com.obvoza.cntraveltv.base.BasePresenter;
import com.obvoza.cntraveltv.model.entity.CommentListModel;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.view.ILiveCommentView;
import com.obvoza.cntraveltv.util.UIUtils;

import java.util.ArrayList;

import rx.Subscriber;

public class LiveCommentPresenter extends BasePresenter<ILiveCommentView> {


    public LiveCommentPresenter(ILiveCommentView view) {
        super(view);
    }

    /**
     * Lid, pg, rnum and pid are forwarded in order after a fixed leading 1, so only the caller's
     * values change between calls.
     */
    public void getCommentList(String Lid, int pg, int rnum, String pid) {
        addSubscription(mApiService.getCommentList(1, Lid, pg, rnum, pid),
                new Subscriber<ResultResponse<ArrayList<CommentListModel>>>() {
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
                    public void onNext(ResultResponse<ArrayList<CommentListModel>> resultResponse) {
                        mView.onCommentListGetSuccess(resultResponse);
                    }
                });

    }

    public void addComment(String id, String context, String token) {

        // Here the fixed 1 sits second, between id and context, unlike its first position in
        // getCommentList.
        addSubscription(mApiService.addCommentGet(id, 1, context, token),
                new Subscriber<ResultResponse<Object>>() {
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
                    public void onNext(ResultResponse<Object> objectResultResponse) {
                        mView.onAddCommentSuccess(objectResultResponse);
                    }
                });
    }
}
