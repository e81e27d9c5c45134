/*
 * Fetches recommended videos, either as numbered pages or as a random selection, for a view of the
 * same list interface the category list uses. Both requests end in the same two callbacks,
 * onVideoListGetSuccess and onListGetError, so the callback alone does not tell the view whether a
 * result is paged or random.
 */
package com.obvoza.cntraveltv.presenter;

import com.obvoza.cntraveltv.base.BasePresenter;
import com.obvoza.cntraveltv.model.entity.VideoListItemModel;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.view.IVideoListView;
import com.obvoza.cntraveltv.util.UIUtils;

import java.util.List;

import rx.Subscriber;

public class VideoRecommendPresenter extends BasePresenter<IVideoListView> {

    public VideoRecommendPresenter(IVideoListView view) {
        super(view);
    }

    /**
     * 获取视频列表
     * @param page 页码
     * @param pageSize 每页个数
     */
    public void getVideoList(int page,int pageSize){
        // The third argument to getRecommendVideoList is always 0 here, so callers control only
        // page and pageSize. Errors print the stack trace and show the message as a toast before
        // reaching the view.
        addSubscription(mApiService.getRecommendVideoList(page,pageSize,0),new Subscriber<ResultResponse<List<VideoListItemModel>>>() {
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

    public void getRandomVideoList() {
        // This call takes no paging arguments. Each response is handed over whole, with no status
        // check.
        addSubscription(mApiService.getRecommendRandomVideoList(),new Subscriber<ResultResponse<List<VideoListItemModel>>>() {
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
}
