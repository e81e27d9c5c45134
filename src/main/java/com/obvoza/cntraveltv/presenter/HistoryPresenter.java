/*
 * Serves an IHistoryView with the watched-history list and the user profile, each fetched by a
 * token. Each method registers its own subscriber through addSubscription, and successes go to
 * separate view callbacks. Failures in either method share one path that prints the stack trace,
 * toasts the message and calls onError, so the view cannot tell which request failed.
 */
package com.obvoza.cntraveltv.presenter;

import com.obvoza.cntraveltv.base.BasePresenter;
import com.obvoza.cntraveltv.model.entity.UserInfo;
import com.obvoza.cntraveltv.model.entity.VideoHistoryModel;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.view.IHistoryView;
import com.obvoza.cntraveltv.util.UIUtils;

import java.util.ArrayList;

import rx.Subscriber;

public class HistoryPresenter extends BasePresenter<IHistoryView> {


    public HistoryPresenter(IHistoryView view) {
        super(view);
    }

    /**
     * The token goes to watchedHistory, and the list response reaches onHistoryListGetSuccess
     * unchanged.
     */
    public void getHistoryList(String token) {
        addSubscription(mApiService.watchedHistory(token), new Subscriber<ResultResponse<ArrayList<VideoHistoryModel>>>() {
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
            public void onNext(ResultResponse<ArrayList<VideoHistoryModel>> resultResponse) {
                mView.onHistoryListGetSuccess(resultResponse);
            }
        });
    }

    /**
     * Looks up the profile for the token in str and passes the wrapped UserInfo to
     * onUserInfoGetSuccess.
     */
    public void doGetUserInfoByToken(String str) {
        addSubscription(mApiService.getUserInfoByToken(str), new Subscriber<ResultResponse<UserInfo>>() {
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
            public void onNext(ResultResponse<UserInfo> resultResponse) {
                mView.onUserInfoGetSuccess(resultResponse);
            }
        });
    }
}
