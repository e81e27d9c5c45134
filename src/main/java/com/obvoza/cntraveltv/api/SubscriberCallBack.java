/*
 * Subscribes to ResultResponse streams and routes each emission. Success replies pass their
 * unwrapped result to onSuccess, other replies go to onFailure, and stream errors go to the
 * argument-less onError.
 */
package com.obvoza.cntraveltv.api;

import android.text.TextUtils;

import com.obvoza.cntraveltv.model.response.ResultResponse;

import rx.Subscriber;

public abstract class SubscriberCallBack<T> extends Subscriber<ResultResponse<T>> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        onError();
    }

    @Override
    public void onNext(ResultResponse resultResponse) {
        // Either status "ok" or success "true" counts as success. A reply with status "fail" and
        // an empty success field goes to onFailure.
        boolean isSuccess = (!TextUtils.isEmpty(resultResponse.status) && resultResponse.status.equals("ok")) ||
                (!TextUtils.isEmpty(resultResponse.success) && resultResponse.success.equals("true"));
        if (isSuccess) {
            onSuccess((T) resultResponse.result);
        } else {
            //获取错误信息:status
            onFailure(resultResponse);
        }
    }

    protected void onFailure(ResultResponse resultResponse) {

    }

    protected abstract void onError();

    protected abstract void onSuccess(T data);
}
