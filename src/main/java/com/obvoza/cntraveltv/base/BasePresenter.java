package com.obvoza.cntraveltv.base;

import com.obvoza.cntraveltv.api.ApiRetrofit;
import com.obvoza.cntraveltv.api.ApiService;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Runs requests of the old ApiService off the main thread and reports to the view on it.
 */
public class BasePresenter<V> {
    protected V mView;
    protected ApiService mApiService = ApiRetrofit.getInstance().getApiService();
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public BasePresenter(V view) {
        mView = view;
    }

    public <T> void addSubscription(Observable<T> observable, Subscriber<T> subscriber) {
        mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    /**
     * Drops the pending requests when the screen goes away.
     */
    public void detachView() {
        mSubscriptions.clear();
    }
}
