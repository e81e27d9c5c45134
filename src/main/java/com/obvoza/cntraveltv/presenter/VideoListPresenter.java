/*
 * Loads the paged video list for a category and the banner entries for the list view. The two
 * requests are independent of each other. Both report failures through the same onListGetError, so
 * from that call alone the view cannot tell which one failed.
 */
package com.obvoza.cntraveltv.presenter;

import com.obvoza.cntraveltv.base.BasePresenter;
import com.obvoza.cntraveltv.model.entity.BannerModel;
import com.obvoza.cntraveltv.model.entity.VideoListItemModel;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.view.IVideoListView;
import com.obvoza.cntraveltv.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class VideoListPresenter extends BasePresenter<IVideoListView> {

    public VideoListPresenter(IVideoListView view) {
        super(view);
    }

    /**
     * 获取视频列表
     * @param page 页码
     * @param pageSize 每页个数
     * @param ownerId 分类id
     */
    public void getVideoList(int page,int pageSize,String ownerId){
        // Page, pageSize and ownerId are forwarded unchanged. On failure the stack trace is
        // printed and the message shown as a toast. The whole wrapped list response reaches
        // onVideoListGetSuccess without a status check.
        addSubscription(mApiService.getVideoList(page,pageSize,ownerId),new Subscriber<ResultResponse<List<VideoListItemModel>>>() {
            @Override
            public void onCompleted() {


            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                UIUtils.showToast(e.getMessage());
                mView.onListGetError();
            }

            @Override
            public void onNext(ResultResponse<List<VideoListItemModel>> videoListItemModelResultResponse) {
                mView.onVideoListGetSuccess(videoListItemModelResultResponse);

            }
        });
    }

    public void getBanner() {
        // The banner request sends the fixed value 3. On error it shows the exception message as a
        // toast before calling onListGetError, and success passes the whole response to
        // onBannerGet.
        addSubscription(mApiService.getBanner(3), new Subscriber<ResultResponse<ArrayList<BannerModel>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                UIUtils.showToast(e.getMessage());
                mView.onListGetError();
            }

            @Override
            public void onNext(ResultResponse<ArrayList<BannerModel>> arrayListResultResponse) {
                mView.onBannerGet(arrayListResultResponse);
            }
        });
    }
}
