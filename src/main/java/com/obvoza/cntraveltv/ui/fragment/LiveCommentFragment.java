/*
 * Shows, and keeps polling, the comment list for one live item set through setmLiveId. loadData
 * fetches up to 100 comments, then schedules a Runnable on a Handler. Every 5 seconds the Runnable
 * fetches 15 comments while the fragment is not paused. Replies are merged into mDatas by
 * onCommentListGetSuccess, and the list scrolls to its last entry. onFocusChange stops polling
 * while focus is held and restarts it one second after focus is lost. onDestroyView removes the
 * pending callback.
 */
package com.obvoza.cntraveltv.ui.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.base.BasePresenterFragment;
import com.obvoza.cntraveltv.model.entity.CommentListModel;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.LiveCommentPresenter;
import com.obvoza.cntraveltv.presenter.view.ILiveCommentView;
import com.obvoza.cntraveltv.ui.adapter.TempLiveCommentAdapter;
import com.obvoza.cntraveltv.util.FileUtil;

import java.util.ArrayList;
import java.util.Collections;

public class LiveCommentFragment extends BasePresenterFragment<LiveCommentPresenter> implements ILiveCommentView {
    @Bind(R.id.live_comment)
    RecyclerView mRecyclerView;
    private static final int MIN_REVIEW_TEXT_SIZE = 1;
    private Handler mHandler;
    private Runnable runnable;
    public void setmLiveId(String mLiveId) {
        this.mLiveId = mLiveId;
    }

    private String mLiveId;
    TempLiveCommentAdapter mAdapter;
    private ArrayList<CommentListModel> mDatas = new ArrayList<>();
    private boolean isReviewOk = false;
    private String mCommentString = "";
    /**
     * Switched by loadFirstPage: 100 for the first load and 15 for each poll.
     */
    int mPageSize=15;
    int mPageNo = 0;
    protected boolean mIsLoading;
    private boolean isPaused = false;
    @Override
    protected LiveCommentPresenter createPresenter() {
        return new LiveCommentPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_live_comment;
    }

    @Override
    public void initView(View rootView) {
        mAdapter = new TempLiveCommentAdapter(getActivity(),mDatas);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
    }
    /**
     * isFirst picks the batch size. Every call asks for page 0, and overlap with earlier replies
     * is removed when merging. With no live id, nothing is sent, and any exception is caught and
     * printed.
     */
    public void loadFirstPage(boolean isFirst){
        try{
            mIsLoading = true;
            if(isFirst){
                mPageSize=100;
            } else {
                mPageSize=15;
            }
            if(!TextUtils.isEmpty(mLiveId)) {
                // The stored "user_id" is sent with each request.
                String userId = FileUtil.loadString("user_id");
                mPresenter.getCommentList(mLiveId, 0, mPageSize, userId);
            }
        }catch (Exception e){
                e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, the poll skips fetching but keeps rescheduling itself.
        isPaused = true;
    }

    @Override
    public void onDestroyView() {
        if (mHandler != null) {
            // Removes the pending poll so it does not run after the view is gone.
            mHandler.removeCallbacks(runnable);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
    }

    @Override
    protected void loadData() {
        loadFirstPage(true);
        mHandler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                if(!isPaused) {
                    loadFirstPage(false);
                }
                // The Runnable reschedules itself, so fetches happen about 5 s, 10 s, 15 s and so
                // on after load, for as long as it stays posted.
                mHandler.postDelayed(this,5000);
            }
        };

        mHandler.postDelayed(runnable,5000);
    }
    public void makeLoadData(){
        loadData();
    }
    @Override
    public void onCommentListGetSuccess(ResultResponse<ArrayList<CommentListModel>> res) {
        mIsLoading = false;
        hideLoading();
        // The first batch is reversed before display. Later batches append, oldest first, only
        // comments that equals() doesn't find already in the list.
        if (res != null && res.result != null&&res.result.size()>0){
            if(mDatas.size()>0){
               // Example: the list holds [A,B] and the reply is [D,C,B]. C and then D are appended
               // and B is skipped, giving [A,B,C,D].
               for(int i=res.result.size()-1;i>=0;i--){
                   CommentListModel model=res.result.get(i);
                   if(!mDatas.contains(model)){
                       mDatas.add(model);
                   }
               }
            } else {
                mDatas.addAll(res.result);
                // Example: a first reply of [C,B,A] is shown as A, B, C.
                Collections.reverse(mDatas);
            }

            mAdapter.notifyDataSetChanged();
            mRecyclerView.scrollToPosition(mAdapter.getItemCount()-1);
        }
    }

    @Override
    public void onAddCommentSuccess(ResultResponse<Object> res) {}

    @Override
    public void onError() {}

    public void addUsersComment(CommentListModel item){
        // The item argument is not used. A 15-comment fetch is triggered instead, and the new
        // comment arrives through the merge.
        loadFirstPage(false);
    }

    public void addUserCommentInBottom(CommentListModel item){
        // The item is appended without the duplicate check, so a later poll skips it only if
        // equals matches the returned copy.
        mDatas.add(item);
        if(mAdapter!=null) {
            mAdapter.notifyDataSetChanged();
            mRecyclerView.scrollToPosition(mAdapter.getItemCount()-1);
        }
    }
    public void onFocusChange(boolean isFocus){
        try{
            if(isFocus){
                // Called before loadData, mHandler is null, and the resulting exception is caught
                // and printed.
                mHandler.removeCallbacks(runnable);
            } else {
                mHandler.postDelayed(runnable,1000);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
