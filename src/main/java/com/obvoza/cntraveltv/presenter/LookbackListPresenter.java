/*
 * Loads the replay list for one live entry and passes it to the ISeebackView, with the usual
 * print, toast and onError path on failure.
 */
package com.obvoza.cntraveltv.presenter;

import com.obvoza.cntraveltv.base.BasePresenter;
import com.obvoza.cntraveltv.model.entity.LookBackItem;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.view.ISeebackView;
import com.obvoza.cntraveltv.util.UIUtils;

import java.util.ArrayList;

import rx.Subscriber;

/**
 * description：直播回看P层代码
 */
public class LookbackListPresenter extends BasePresenter<ISeebackView> {

    public LookbackListPresenter(ISeebackView view) {
        super(view);
    }

    /**
     * The ArrayList<LookBackItem> reply is forwarded unchecked to getLookBackListSuccess.
     */
    public void getLookBackList(String liveId) {
        addSubscription(mApiService.getLookBackList(liveId), new Subscriber<ResultResponse<ArrayList<LookBackItem>>>() {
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
            public void onNext(ResultResponse<ArrayList<LookBackItem>> smsVerificationModelResultResponse) {
                mView.getLookBackListSuccess(smsVerificationModelResultResponse);
            }
        });
    }
}
