/*
 * Fetches the focus list of live items for an IFocusListView. getFocusList passes the token to the
 * service's getFocusList, registers a subscriber through addSubscription and hands the response to
 * onFocusListGetSuccess.
 */
package com.obvoza.cntraveltv.presenter;

import com.obvoza.cntraveltv.base.BasePresenter;
import com.obvoza.cntraveltv.model.entity.LiveListItemModel;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.view.IFocusListView;

import java.util.List;

import rx.Subscriber;

public class FocusListPresenter extends BasePresenter<IFocusListView> {


    public FocusListPresenter(IFocusListView view) {
        super(view);
    }

    /**
     * The token is forwarded unchanged, and no check is made on it here.
     */
    public void getFocusList(String token) {
        addSubscription(mApiService.getFocusList(token), new Subscriber<ResultResponse<List<LiveListItemModel>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResultResponse<List<LiveListItemModel>> resultResponse) {
                mView.onFocusListGetSuccess(resultResponse);
            }
        });
    }
}
