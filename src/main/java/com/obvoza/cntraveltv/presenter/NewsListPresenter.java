/*
 * Supplies the home-page news screen with banners, a paged news list and a paged recommended list,
 * each subscribed through addSubscription. Both list requests end in onNewsListGetSuccess, so the
 * view cannot tell the two kinds apart from that callback alone. Every failure prints the trace,
 * toasts the message and calls onError, with no separate callback per request.
 */
package com.obvoza.cntraveltv.presenter;

import com.obvoza.cntraveltv.base.BasePresenter;
import com.obvoza.cntraveltv.model.entity.BannerModel;
import com.obvoza.cntraveltv.model.entity.NewsListItemModel;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.view.INewsListView;
import com.obvoza.cntraveltv.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * description：首页新闻界面展示的p层相关
 */
public class NewsListPresenter extends BasePresenter<INewsListView> {

    public NewsListPresenter(INewsListView mView) {
        super(mView);
    }

    public void getBanner() {
        // Passes 2 to getBanner where LiveListPresenter passes 1; the banner list goes to
        // onBannerGet unchecked.
        addSubscription(mApiService.getBanner(2), new Subscriber<ResultResponse<ArrayList<BannerModel>>>() {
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
            public void onNext(ResultResponse<ArrayList<BannerModel>> smsVerificationModelResultResponse) {
                mView.onBannerGet(smsVerificationModelResultResponse);
            }
        });
    }

    /**
     * type is a boxed Integer, so a null reaches getNewsList as it stands; how the request treats
     * it is up to mApiService.
     */
    public void getNewsList(int page, int pageSize, Integer type) {
        addSubscription(mApiService.getNewsList(page, pageSize, type), new Subscriber<ResultResponse<List<NewsListItemModel>>>() {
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
            public void onNext(ResultResponse<List<NewsListItemModel>> newsListItemModelResultResponse) {
                mView.onNewsListGetSuccess(newsListItemModelResultResponse);
            }
        });

    }

    /**
     * The third argument is fixed at 0, as in LiveRecommendPresenter's recommended list; only page
     * and pageSize vary.
     */
    public void getRecommendNewsList(int page,int pageSize) {
        addSubscription(mApiService.getRecommendNewsList(page, pageSize,0), new Subscriber<ResultResponse<List<NewsListItemModel>>>() {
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
            public void onNext(ResultResponse<List<NewsListItemModel>> newsListItemModelResultResponse) {
                mView.onNewsListGetSuccess(newsListItemModelResultResponse);
            }

        });
    }
}
