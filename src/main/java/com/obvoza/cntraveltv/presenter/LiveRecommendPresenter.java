/*
 * Supplies the home page's recommended-live list from two requests, a paged one and one without
 * arguments. Both report to the same onRecommendListGetSuccess, so the view receives either list
 * through one callback. A failure in either prints the trace, toasts the message and calls
 * onError.
 */
package com.obvoza.cntraveltv.presenter;

import com.obvoza.cntraveltv.base.BasePresenter;
import com.obvoza.cntraveltv.model.entity.LiveListItemModel;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.view.ILiveRecommendView;
import com.obvoza.cntraveltv.util.UIUtils;

import java.util.List;

import rx.Subscriber;

/**
 * description：首页中直播界面的P层相关
 *
 */
public class LiveRecommendPresenter extends BasePresenter<ILiveRecommendView> {

    public LiveRecommendPresenter(ILiveRecommendView mView) {
        super(mView);
    }

    /**
     * The third argument to getRecommendLiveList is fixed at 0, as in NewsListPresenter's
     * recommended list; only page and pageSize come from the caller.
     */
    public void getLiveList(int page, int pageSize) {
        addSubscription(mApiService.getRecommendLiveList(page, pageSize,0), new Subscriber<ResultResponse<List<LiveListItemModel>>>() {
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
            public void onNext(ResultResponse<List<LiveListItemModel>> liveListItemModelResultResponse) {
                mView.onRecommendListGetSuccess(liveListItemModelResultResponse);
            }
        });

    }

    /**
     * Takes no arguments. Its result arrives through the same callback as getLiveList, so the view
     * cannot tell the two apart from the callback itself.
     */
    public void getRandomLiveList() {
        addSubscription(mApiService.getRecommendRandomLiveList(), new Subscriber<ResultResponse<List<LiveListItemModel>>>() {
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
            public void onNext(ResultResponse<List<LiveListItemModel>> liveListItemModelResultResponse) {
                mView.onRecommendListGetSuccess(liveListItemModelResultResponse);
            }
        });
    }
}
