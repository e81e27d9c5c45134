/*
 * Sends edited user fields to the API service and tells the update view whether the change went
 * through.
 */
package com.obvoza.cntraveltv.presenter;

import com.obvoza.cntraveltv.base.BasePresenter;
import com.obvoza.cntraveltv.model.entity.UserInfo;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.view.IUpdateUserInfoView;

import java.util.Map;

import rx.Subscriber;

public class UpdateUserInfoPresenter extends BasePresenter<IUpdateUserInfoView> {


    public UpdateUserInfoPresenter(IUpdateUserInfoView view) {
        super(view);
    }

    /**
     * The map is passed untyped to the service, so its keys and values must match what the update
     * endpoint expects. Unlike the other presenters, success unwraps the response and hands only
     * its result to onUpdateSuccess.
     */
    public void doUpdate(Map map) {
        addSubscription(mApiService.updateUserInfo(map), new Subscriber<ResultResponse<UserInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.onUpdateError();
            }

            @Override
            public void onNext(ResultResponse<UserInfo> response) {
                mView.onUpdateSuccess(response.result);
            }
        });
    }
}
