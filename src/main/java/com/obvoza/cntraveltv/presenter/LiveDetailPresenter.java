/*
 * Drives the live-detail screen. Each public method sends one request through mApiService and
 * passes the observable, with an inline Subscriber, to addSubscription from BasePresenter; the
 * result then goes back to the ILiveDetailView held in mView. Every request fails the same way:
 * the stack trace is printed, the exception message is toasted and mView.onError() is called. Only
 * the comment and follow requests read the response status themselves, and the other replies go to
 * the view as they arrive. No state is kept between calls, so the methods can be called in any
 * order.
 */
package com.obvoza.cntraveltv.presenter;

import android.text.TextUtils;

import com.obvoza.cntraveltv.base.BasePresenter;
import com.obvoza.cntraveltv.model.entity.LiveListItemModel;
import com.obvoza.cntraveltv.model.entity.LiveModelOfStatus0;
import com.obvoza.cntraveltv.model.entity.PresentModel;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.view.ILiveDetailView;
import com.obvoza.cntraveltv.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * description：直播详情页Presenter层代码
 */
public class LiveDetailPresenter extends BasePresenter<ILiveDetailView> {

    /**
     * The view goes to BasePresenter's constructor, and the callbacks below reach it through the
     * inherited mView.
     */
    public LiveDetailPresenter(ILiveDetailView mView) {
        super(mView);
    }

    /**
     * Fetches one live entry by liveId. No status check happens here, so a reply with a fail
     * status still reaches onLiveDetailGetSuccess.
     */
    public void getLiveDetail(String liveId) {
        addSubscription(mApiService.getLiveDetail(liveId), new Subscriber<ResultResponse<LiveListItemModel>>() {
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
            public void onNext(ResultResponse<LiveListItemModel> liveListItemModelResultResponse) {
                mView.onLiveDetailGetSuccess(liveListItemModelResultResponse);
            }
        });

    }

    /**
     * Posts a comment on a live entry and picks the endpoint by userId. A non-empty id goes to
     * addCommentGet with the user attached, and anything else goes to addCommentGetByGuest without
     * one. Both branches pass the integer 1, where NewsDetailPresenter passes 2 to the same calls.
     */
    public void addComment(String userId, String content, String liveId) {
        // TextUtils.isEmpty counts both null and "" as empty, so userId "" takes the guest branch.
        if (!TextUtils.isEmpty(userId)){
            addSubscription(mApiService.addCommentGet(userId, 1, content, liveId), new Subscriber<ResultResponse<Object>>() {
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
                public void onNext(ResultResponse<Object> commentListModelResultResponse) {
                    // The server can answer normally yet report failure in status. Writing
                    // "fail".equals(...) constant-first means a null status counts as success
                    // rather than throwing. On fail, msg is toasted and onError is called, and the
                    // return keeps onAddCommentSuccess from firing as well.
                    if ("fail".equals(commentListModelResultResponse.status)){
                        UIUtils.showToast(commentListModelResultResponse.msg);
                        mView.onError();
                        return;
                    }
                    mView.onAddCommentSuccess(commentListModelResultResponse);
                }
            });
        }else {
            addSubscription(mApiService.addCommentGetByGuest(1, content, liveId), new Subscriber<ResultResponse<Object>>() {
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
                public void onNext(ResultResponse<Object> commentListModelResultResponse) {
                    // Same fail-status handling as the signed-in branch, so guests and users get
                    // the same feedback.
                    if ("fail".equals(commentListModelResultResponse.status)){
                        UIUtils.showToast(commentListModelResultResponse.msg);
                        mView.onError();
                        return;
                    }
                    mView.onAddCommentSuccess(commentListModelResultResponse);
                }
            });
        }

    }

    /**
     * Follows a live entry for userId. There is no guest branch as in addComment, so userId goes
     * to addFocusOnLive as given, even when empty.
     */
    public void addFocus(String userId, String newsId) {

        addSubscription(mApiService.addFocusOnLive(userId, newsId),new Subscriber<ResultResponse<Object>>() {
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
            public void onNext(ResultResponse<Object> commentListModelResultResponse) {
                // A fail status toasts msg and ends in onError. Any other status reaches
                // onAddFocusSuccess, which takes no arguments, so the view gets no response body.
                if ("fail".equals(commentListModelResultResponse.status)){
                    UIUtils.showToast(commentListModelResultResponse.msg);
                    mView.onError();
                    return;
                }
                mView.onAddFocusSuccess();
            }

        });
    }

    /**
     * Reports one view of the live entry to the server.
     */
    public void addWatched(String liveId) {
        addSubscription(mApiService.addWatched(liveId), new Subscriber<ResultResponse<Object>>() {
            @Override
            public void onCompleted() {

            }



            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                UIUtils.showToast(e.getMessage());
                mView.onError();

            }

            // A successful reply is ignored, so the view only hears about this request when it
            // fails.
            @Override
            public void onNext(ResultResponse<Object> smsVerificationModelResultResponse) {

            }
        });
    }

    /**
     * Loads the gift list through getPresents and passes the ArrayList<PresentModel> reply to
     * onGetPresentsSuccess without a status check.
     */
    public void getPresets(String liveId) {
        addSubscription(mApiService.getPresents(liveId),new Subscriber<ResultResponse<ArrayList<PresentModel>>>() {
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
            public void onNext(ResultResponse<ArrayList<PresentModel>> PresentModels) {
                mView.onGetPresentsSuccess(PresentModels);
            }

        });

    }


    /**
     * Sends num gifts of giftID from userID to the live entry, with the arguments in this method's
     * own order. The reply goes to onRewardSuccess whatever its status, so a fail reply is not
     * filtered here as it is in addFocus.
     */
    public void rewardPresents(String liveId, int num, String giftID, String userID) {
        addSubscription(mApiService.rewardPresents(liveId,num,giftID,userID),new Subscriber<ResultResponse<Object>>() {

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
            public void onNext(ResultResponse<Object> o) {
                mView.onRewardSuccess(o);
            }

        });
    }

    /**
     * Uses getLiveInfo rather than getLiveDetail and reports to onLiveInfoGetSuccess. That lets
     * the view tell the two replies apart, although both carry a LiveListItemModel.
     */
    public void getLiveInfo2(String liveId) {
        addSubscription(mApiService.getLiveInfo(liveId),new Subscriber<ResultResponse<LiveListItemModel>>() {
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
            public void onNext(ResultResponse<LiveListItemModel> liveListItemModelResultResponse) {
                mView.onLiveInfoGetSuccess(liveListItemModelResultResponse);
            }

        });
    }

    /**
     * Requests getSelSubscribe for liveId and delivers the List<LiveModelOfStatus0> reply to
     * onStatus0GetSuccess as received.
     */
    public void getStatus0(String liveId) {
        addSubscription(mApiService.getSelSubscribe(liveId),new Subscriber<ResultResponse<List<LiveModelOfStatus0>>>() {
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
            public void onNext(ResultResponse<List<LiveModelOfStatus0>> status0Model) {
                mView.onStatus0GetSuccess(status0Model);
            }
        });
    }
}
