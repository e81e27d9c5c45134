/*
 * Callback contract that receives a SearchSuccessBody response through onSuccess, or a detail-free
 * onError.
 */
package com.obvoza.cntraveltv.presenter.view;

import com.obvoza.cntraveltv.model.entity.SearchSuccessBody;
import com.obvoza.cntraveltv.model.response.ResultResponse;

public interface ISubjectView {
    void onSuccess(ResultResponse<SearchSuccessBody> responseResult);

    void onError();
}
