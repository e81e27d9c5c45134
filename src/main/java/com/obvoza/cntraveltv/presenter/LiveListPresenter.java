/*
 * Feeds the live list screen with two independent requests, a banner fetch and a paged list fetch,
 * each subscribed through addSubscription and reported to the ILiveListView. Both share one
 * failure path that prints the trace, toasts the message and calls onListGetError. The view
 * therefore cannot tell from that callback which request failed.
 */
package com.obvoza.cntraveltv.presenter;

import com.obvoza.cntraveltv.base.BasePresenter;
import com.obvoza.cntraveltv.model.entity.BannerModel;
import com.obvoza.cntraveltv.model.entity.LiveListItemModel;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.view.ILiveListView;
import com.obvoza.cntraveltv.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * description：直播列表页Presenter层代码
 */
public class LiveListPresenter extends BasePresenter<ILiveListView> {

    public LiveListPresenter(ILiveListView view) {
        super(view);
    }

    public void getBanner() {
        // Asks for banners with the integer 1; NewsListPresenter makes the same call with 2.
        addSubscription(mApiService.getBanner(1), new Subscriber<ResultResponse<ArrayList<BannerModel>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                UIUtils.showToast(e.getMessage());

                mView.onListGetError();
            }

            @Override
            public void onNext(ResultResponse<ArrayList<BannerModel>> smsVerificationModelResultResponse) {
                mView.onBannerGet(smsVerificationModelResultResponse);
            }
        });
    }

    /**
     * page, pageSize and type pass straight through to getLiveList. The reply reaches
     * onListGetSuccess unchecked, and paging position is not tracked here.
     */
    public void getLiveList(int page, int pageSize, String type) {
        addSubscription(mApiService.getLiveList(page, pageSize, type), new Subscriber<ResultResponse<List<LiveListItemModel>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                UIUtils.showToast(e.getMessage());

                mView.onListGetError();
            }

            @Override
            public void onNext(ResultResponse<List<LiveListItemModel>> liveListItemModelResultResponse) {
                mView.onListGetSuccess(liveListItemModelResultResponse);
            }
        });

    }


}
