/*
 * Fetches the special subject content from the API service and hands it to the subject view,
 * reusing the search result body type for the response.
 */
package com.obvoza.cntraveltv.presenter;

import com.obvoza.cntraveltv.base.BasePresenter;
import com.obvoza.cntraveltv.model.entity.SearchSuccessBody;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.view.ISubjectView;

import rx.Subscriber;

public class SubjectPresenter extends BasePresenter<ISubjectView> {


    public SubjectPresenter(ISubjectView view) {
        super(view);
    }

    /**
     * Takes no arguments. On success the whole wrapped response goes to onSuccess, and any failure
     * ends in a bare onError with the throwable discarded.
     */
    public void getSubject() {
        addSubscription(mApiService.getSpecialSubject(),new Subscriber<ResultResponse<SearchSuccessBody>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.onError();
            }

            @Override
            public void onNext(ResultResponse<SearchSuccessBody> response) {
                mView.onSuccess(response);
            }
        });
    }
}
