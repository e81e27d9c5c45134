/*
 * Drives the video detail screen: it loads a video's details from two endpoints, pages its
 * comments, and posts likes, comments, play records and favourites. Every method registers one
 * request with the base presenter's addSubscription. Every failed request prints the stack trace,
 * shows the exception message as a toast and calls the view's onError, so the view sees one error
 * path for all of them. Like and comment requests also treat a response whose status is "fail" as
 * an error, while the other calls pass any response on.
 */
package com.obvoza.cntraveltv.presenter;

import android.text.TextUtils;

import com.obvoza.cntraveltv.base.BasePresenter;
import com.obvoza.cntraveltv.model.entity.CommentListModel;
import com.obvoza.cntraveltv.model.entity.VideoListItemModel;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.view.IVideoDetailView;
import com.obvoza.cntraveltv.util.UIUtils;

import java.util.ArrayList;

import rx.Subscriber;

public class VideoDetailPresenter extends BasePresenter<IVideoDetailView> {

    public VideoDetailPresenter(IVideoDetailView view) {
        super(view);
    }

    /**
     * 视频详情
     *
     * @param id
     */
    public void getVideoDetail(String id) {
        // The full wrapped response goes to onVideoDetailGetSuccess, and its status is not checked
        // here.
        addSubscription(mApiService.getVideoDetail(id), new Subscriber<ResultResponse<VideoListItemModel>>() {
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
            public void onNext(ResultResponse<VideoListItemModel> videoListItemModelResultResponse) {
                mView.onVideoDetailGetSuccess(videoListItemModelResultResponse);
            }
        });
    }

    /**
     * This follows the same flow as getVideoDetail but uses the service's getVideoDetailNew call.
     * Success is routed to onVideoNewDetailGetSuccess, so the view can tell the two responses
     * apart.
     */
    public void getVideoDetailNew(String id) {
        addSubscription(mApiService.getVideoDetailNew(id), new Subscriber<ResultResponse<VideoListItemModel>>() {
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
            public void onNext(ResultResponse<VideoListItemModel> videoListItemModelResultResponse) {
                mView.onVideoNewDetailGetSuccess(videoListItemModelResultResponse);
            }
        });
    }

    /**
     * 评论列表
     * @param itemId item id
     * @param page 页码
     * @param pageSize 每页个数
     * @param orderId 排序
     */
    public void getCommentList(String itemId,int page,int pageSize,String orderId){
        // The fixed first argument 3 is sent with every comment-list request. Page, pageSize and
        // orderId go to the service untouched, so paging is left to the caller. The response is
        // passed on without a status check.
        addSubscription(mApiService.getCommentList(3, itemId, page, pageSize, orderId), new Subscriber<ResultResponse<ArrayList<CommentListModel>>>() {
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
            public void onNext(ResultResponse<ArrayList<CommentListModel>> comments) {
                mView.onCommentListGetSuccess(comments);
            }
        });
    }

    /**
     * 点赞
     * @param param_id 视频Id
     * @param userId 用户Id
     */
    public void addLike(String param_id,String userId){
        addSubscription(mApiService.likeItem(param_id,3,userId),new Subscriber<ResultResponse<String>>() {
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
            public void onNext(ResultResponse<String> comments) {
                // Putting the literal first in equals keeps a null status from throwing, and a
                // null status or any status other than "fail" counts as success. For example,
                // status "fail" with msg set shows msg and calls onError, while status "success"
                // passes only the unwrapped result to onLikeSuccess.
                if ("fail".equals(comments.status)){
                    UIUtils.showToast(comments.msg);
                    mView.onError();
                }else {
                    mView.onLikeSuccess(comments.result);
                }
            }
        });
    }

    /**
     * 添加评论
     * @param userId
     * @param param_id
     * @param content
     */
    public void addComment(String userId,String param_id,String content){
        // TextUtils.isEmpty is true for both a null and a zero-length id, and either one sends the
        // comment through the guest endpoint without a user id. Any other id goes to
        // addCommentGet, and both branches handle the response the same way.
        if(TextUtils.isEmpty(userId)){
            addSubscription(mApiService.addCommentGetByGuest(3, param_id, content),new Subscriber<ResultResponse<Object>>() {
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
                public void onNext(ResultResponse<Object> comments) {
                    // A "fail" status here is a rejection that arrives as a normal response, so it
                    // is shown like a network error. Otherwise the whole response reaches
                    // onAddCommentSuccess.
                    if ("fail".equals(comments.status)){
                        UIUtils.showToast(comments.msg);
                        mView.onError();
                    }else {
                        mView.onAddCommentSuccess(comments);
                    }
                }
            });
        }else {
            addSubscription(mApiService.addCommentGet(userId, 3, param_id, content),new Subscriber<ResultResponse<Object>>() {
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
                public void onNext(ResultResponse<Object> comments) {
                    // This uses the same status rule as the guest branch above.
                    if ("fail".equals(comments.status)){
                        UIUtils.showToast(comments.msg);
                        mView.onError();
                    }else {
                        mView.onAddCommentSuccess(comments);
                    }
                }
            });
        }

    }

    /**
     * 添加播放记录
     * @param videoId 视频Id
     */
    public void addWatched(String videoId){
        addSubscription(mApiService.addWatched(videoId),new Subscriber<ResultResponse<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                UIUtils.showToast(e.getMessage());
                mView.onError();
            }

            // The play record is fire-and-forget: a successful response is ignored and the view
            // hears nothing, though a failure still shows a toast and calls onError.
            @Override
            public void onNext(ResultResponse<Object> comments) {

            }
        });
    }

    /**
     * 添加收藏
     * @param videoId 视频Id
     */
    public void addCollection(String videoId){
        addSubscription(mApiService.addCollection(videoId),new Subscriber<ResultResponse<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                UIUtils.showToast(e.getMessage());
                mView.onError();
            }

            // Success ignores the response content, including its status, and calls
            // onAddCollectionSuccess with no arguments.
            @Override
            public void onNext(ResultResponse<Object> comments) {
                mView.onAddCollectionSuccess();
            }
        });
    }
}
