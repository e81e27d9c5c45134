/*
 * Loads the ranking for one live entry and hands it to the IRankingView; a failed request prints
 * the trace, toasts the message and calls onError.
 */
package com.obvoza.cntraveltv.presenter;

import com.obvoza.cntraveltv.base.BasePresenter;
import com.obvoza.cntraveltv.model.entity.LiveRankingModel;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.view.IRankingView;
import com.obvoza.cntraveltv.util.UIUtils;

import java.util.ArrayList;

import rx.Subscriber;

/**
 * description：直播排行榜p层相关
 */
public class LiveRankingPresenter extends BasePresenter<IRankingView> {



    public LiveRankingPresenter(IRankingView mView) {
        super(mView);
    }

    /**
     * The ArrayList<LiveRankingModel> reply goes, unchecked, to the view method named getRanking,
     * which here serves as the success callback.
     */
    public void getRanking(String liveId) {
        addSubscription(mApiService.getRanking(liveId), new Subscriber<ResultResponse<ArrayList<LiveRankingModel>>>() {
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
            public void onNext(ResultResponse<ArrayList<LiveRankingModel>> liveRankingModelResultResponse) {
                mView.getRanking(liveRankingModelResultResponse);
            }
        });
    }
}
