/*
 * Shows replay items for one live session in a two-column grid and reports taps to a host-supplied
 * listener. The host sets the live id and the SeeBackInterFaces callback; loadData asks
 * LookbackListPresenter for the list, and getLookBackListSuccess copies the result into the list
 * the adapter was built with. A tapped item is forwarded to the host through onHistoryClicked.
 */
package com.obvoza.cntraveltv.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.base.BasePresenterFragment;
import com.obvoza.cntraveltv.model.entity.LiveListItemModel;
import com.obvoza.cntraveltv.model.entity.LookBackItem;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.LookbackListPresenter;
import com.obvoza.cntraveltv.presenter.view.ISeebackView;
import com.obvoza.cntraveltv.ui.adapter.LookBackListAdapter;

import java.util.ArrayList;

public class LiveSeeBackFragment extends BasePresenterFragment<LookbackListPresenter> implements ISeebackView {
    @Bind(R.id.look_back_list)
    RecyclerView mReyclerView;
    private String mLiveId;
    private ArrayList<LookBackItem> mDatas = new ArrayList<>();
    private LookBackListAdapter mAdapter;
    private LiveListItemModel model;

    public void setmLiveId(String mLiveId) {
        this.mLiveId = mLiveId;
    }

    public void setmLiveModel(LiveListItemModel model) {
        this.model = model;
    }

    private SeeBackInterFaces lis;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_live_seeback;
    }

    @Override
    protected LookbackListPresenter createPresenter() {
        return new LookbackListPresenter(this);
    }

    @Override
    protected void loadData() {
        // No request is made while mLiveId is null or empty, so setmLiveId has to be called first.
        if (!TextUtils.isEmpty(mLiveId))
            mPresenter.getLookBackList(mLiveId);
    }

    @Override
    public void initView(View view) {
        mAdapter = new LookBackListAdapter(getActivity(), mDatas);
        mReyclerView.setAdapter(mAdapter);
        // The handler reads lis at click time, so setCbk can be called after initView as long as
        // it happens before the first tap.
        mAdapter.setmOnClick(new LookBackListAdapter.OnItemClick() {
            @Override
            public void onItemClick(LookBackItem wrappers) {
                lis.onHistoryClicked(wrappers);
            }
        });
        // Two columns per row: five items, for example, fill three rows, the last holding one
        // item.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        mReyclerView.setLayoutManager(manager);
    }

    public void setCbk(SeeBackInterFaces lis) {
        this.lis = lis;
    }

    @Override
    public void getLookBackListSuccess(ResultResponse<ArrayList<LookBackItem>> data) {
        // The loading indicator is hidden before the emptiness check, so it is dismissed even when
        // no items come back.
        hideLoading();
        if (data != null && data.result != null && data.result.size() > 0) {
            mDatas.clear();
            mDatas.addAll(data.result);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError() {

    }

    public interface SeeBackInterFaces {
        void onHistoryClicked(LookBackItem wrappers);
    }
}
