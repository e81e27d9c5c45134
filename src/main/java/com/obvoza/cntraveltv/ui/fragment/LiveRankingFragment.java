/*
 * Shows a vertical list of ranking entries for one live session. The host sets the live id,
 * loadData asks LiveRankingPresenter for the ranking, and the presenter answers through the
 * IRankingView callback getRanking, which refills the list the adapter displays. The list object
 * stays the same for the fragment's lifetime, so only its contents change.
 */
package com.obvoza.cntraveltv.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.base.BasePresenterFragment;
import com.obvoza.cntraveltv.model.entity.LiveRankingModel;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.LiveRankingPresenter;
import com.obvoza.cntraveltv.presenter.view.IRankingView;
import com.obvoza.cntraveltv.ui.adapter.LiveRankingAdapter;

import java.util.ArrayList;

public class LiveRankingFragment extends BasePresenterFragment implements IRankingView {
    @Bind(R.id.live_ranking)
    RecyclerView mRecyclerView;
    private String mLiveId;

    private ArrayList<LiveRankingModel> mDatas = new ArrayList<>();

    private LiveRankingAdapter mAdapter;


    /**
     * Must be given a non-empty id before loadData runs, or no ranking request is sent.
     */
    public void setmLiveId(String mLiveId) {
        this.mLiveId = mLiveId;
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_live_ranking;
    }

    @Override
    protected LiveRankingPresenter createPresenter() {
        return new LiveRankingPresenter(this);
    }


    @Override
    public void initView(View view) {
        mAdapter = new LiveRankingAdapter(getActivity(), mDatas);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        // The base class is extended here without its type argument, so mPresenter is cast to
        // reach getRanking.
        if (!TextUtils.isEmpty(mLiveId))
            ((LiveRankingPresenter) mPresenter).getRanking(mLiveId);
    }

    @Override
    public void getRanking(ResultResponse<ArrayList<LiveRankingModel>> data) {
        // A null response, a null result or an empty result leaves the rows already on screen
        // unchanged rather than clearing them.
        if (data != null && data.result != null && data.result.size() > 0) {
            // The list is refilled in place rather than reassigned, since it is the list handed to
            // the adapter in initView.
            mDatas.clear();
            mDatas.addAll(data.result);
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onError() {

    }
}
