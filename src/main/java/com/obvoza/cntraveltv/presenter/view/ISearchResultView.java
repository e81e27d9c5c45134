/*
 * Callback contract that delivers a wrapped SearchSuccessBody on success, or a detail-free onError
 * on failure.
 */
package com.obvoza.cntraveltv.presenter.view;

import com.obvoza.cntraveltv.model.entity.SearchSuccessBody;
import com.obvoza.cntraveltv.model.response.ResultResponse;

public interface ISearchResultView {
    void onSearchSuccess(ResultResponse<SearchSuccessBody> resultResponse);

    void onError();
}
