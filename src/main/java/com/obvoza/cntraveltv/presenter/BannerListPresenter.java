/*
 * Loads banner data for an IBannerView. getBanner pairs the service call getBanner(4) with a
 * subscriber and hands both to the inherited addSubscription. A result goes to onBannerGet
 * unchanged. A failure prints its stack trace, shows its message as a toast and then calls onError
 * on the view.
 */
package com.obvoza.cntraveltv.presenter;

import com.obvoza.cntraveltv.base.BasePresenter;
import com.obvoza.cntraveltv.model.entity.BannerModel;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.view.IBannerView;
import com.obvoza.cntraveltv.util.UIUtils;

import java.util.ArrayList;

import rx.Subscriber;

public class BannerListPresenter extends BasePresenter<IBannerView> {


    public BannerListPresenter(IBannerView view) {
        super(view);
    }


    public void getBanner() {
        addSubscription(mApiService.getBanner(4), new Subscriber<ResultResponse<ArrayList<BannerModel>>>() {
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
            public void onNext(ResultResponse<ArrayList<BannerModel>> resultResponse) {
                mView.onBannerGet(resultResponse);
            }
        });
    }
}
