/*
 * Lists the user's followed live items. initView asks FocusListPresenter for them with the stored
 * user id and shows a loading indicator. onFocusListGetSuccess then hides the indicator and swaps
 * the results into mDatas for ReservationItemAdapter. The activity is typed with
 * FocusListPresenter, so mPresenter is used without a cast. The back icon closes the screen with a
 * right-slide transition.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.base.BaseActivity;
import com.obvoza.cntraveltv.model.entity.LiveListItemModel;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.FocusListPresenter;
import com.obvoza.cntraveltv.presenter.view.IFocusListView;
import com.obvoza.cntraveltv.ui.adapter.ReservationItemAdapter;
import com.obvoza.cntraveltv.ui.widget.statusbar.Eyes;
import com.obvoza.cntraveltv.util.FileUtil;
import com.obvoza.cntraveltv.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class MyReservationActivity extends BaseActivity<FocusListPresenter>
        implements IFocusListView{
    @Bind(R.id.reservation_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.back)
    ImageView mBack;
    private ReservationItemAdapter mAdapter;
    private ArrayList<LiveListItemModel> mDatas = new ArrayList<>();

    @Override
    protected FocusListPresenter createPresenter() {
        return new FocusListPresenter(this);
    }

    @Override
    public void initView() {
        Eyes.setStatusBarColor(this, UIUtils.getColor(R.color.cor_5f));
        String mUserId = FileUtil.loadString("user_id");
        // The request and the loading indicator are skipped when no user id is stored, leaving the
        // list empty.
        if (!TextUtils.isEmpty(mUserId)) {
            mPresenter.getFocusList(mUserId);
            showLoading();
        }
        mAdapter = new ReservationItemAdapter(this, mDatas);
        mRecyclerView.setAdapter(mAdapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }
    private View.OnClickListener mOnClickListener = (view) -> {
        switch (view.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
                break;
            default:
        }
    };
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_reservation;
    }
    @Override
    public void initListener() {
        mBack.setOnClickListener(mOnClickListener);
    }

    @Override
    public void onFocusListGetSuccess(ResultResponse<List<LiveListItemModel>> response) {

        hideLoading();
        // The indicator is hidden on any response, but only a non-empty result replaces the rows;
        // a null or empty one keeps what is already shown.
        if (response != null && response.result != null && response.result.size() > 0) {
            // Clearing before adding means a repeated response replaces the rows rather than
            // duplicating them.
            mDatas.clear();
            mDatas.addAll(response.result);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError() {

    }
}
