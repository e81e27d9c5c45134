/*
 * Runs a keyword search through the shared API service and reports the outcome to the search
 * result view, registering the request and its subscriber with the base presenter's
 * addSubscription.
 */
package com.obvoza.cntraveltv.presenter;

import com.obvoza.cntraveltv.base.BasePresenter;
import com.obvoza.cntraveltv.model.entity.SearchSuccessBody;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.view.ISearchResultView;

import rx.Subscriber;

public class SearchResultPresenter extends BasePresenter<ISearchResultView> {


    public SearchResultPresenter(ISearchResultView view) {
        super(view);
    }

    /**
     * The keyword goes to the service as is. The whole wrapped response reaches onSearchSuccess,
     * while a failure ends in a bare onError with the throwable dropped.
     */
    public void getSearchResult(String keyWord) {
        addSubscription(mApiService.getSearchResult(keyWord),new Subscriber<ResultResponse<SearchSuccessBody>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.onError();
            }

            @Override
            public void onNext(ResultResponse<SearchSuccessBody> searchSuccessBodyResultResponse) {
                mView.onSearchSuccess(searchSuccessBodyResultResponse);
            }
        });
    }
}
