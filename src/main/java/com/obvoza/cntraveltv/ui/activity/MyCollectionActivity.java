/*
 * Shows the user's saved collection items in a vertical list and lets the user pick items and
 * remove them. Items are fetched through CollectionPresenter using the stored user id, appended to
 * mDatas and shown by MyCollectionListAdapter. The delete text view doubles as the mode switch.
 * The first tap enters edit mode and shows the select-all row. The second tap removes the picked
 * items locally, sends their ids to the presenter and leaves edit mode. mDeleteDatas is kept in
 * step with the items whose isSelected flag is set, and setDeleteTv refreshes the label after each
 * change.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.base.BaseActivity;
import com.obvoza.cntraveltv.model.entity.MyCollectionItem;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.CollectionPresenter;
import com.obvoza.cntraveltv.presenter.view.ICollectionsView;
import com.obvoza.cntraveltv.ui.adapter.MyCollectionListAdapter;
import com.obvoza.cntraveltv.ui.widget.statusbar.Eyes;
import com.obvoza.cntraveltv.util.FileUtil;
import com.obvoza.cntraveltv.util.UIUtils;

import java.util.ArrayList;

public class MyCollectionActivity extends BaseActivity
        implements ICollectionsView {
    @Bind(R.id.collection_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.delete_tv)
    TextView mDeleteTv;
    @Bind(R.id.select_ic)
    ImageView mSelectIc;
    @Bind(R.id.select_all_rl)
    RelativeLayout mSelectRl;
    @Bind(R.id.back)
    ImageView mBack;
    /**
     * True while the list is in edit mode; it flips on every tap of the delete text view.
     */
    private boolean mEditMode = false;
    /**
     * Tracks the select-all toggle; it is reset to false after a delete so the next edit session
     * starts unselected.
     */
    private boolean mSelectedAll = false;
    private MyCollectionListAdapter mAdapter;
    private ArrayList<MyCollectionItem> mDatas = new ArrayList<>();
    /**
     * Items currently picked for removal; its size drives the delete label.
     */
    private ArrayList<MyCollectionItem> mDeleteDatas = new ArrayList<>();
    private String[] name = {"成都美食", "乐山美食", "自贡美食", "南充美食", "资阳美食"};
    @Override
    protected CollectionPresenter createPresenter() {
        return new CollectionPresenter(this);
    }
    private MyCollectionListAdapter.OnSelectClickListener mOnSelectClickListener =
            new MyCollectionListAdapter.OnSelectClickListener() {
        @Override
        public void onSelect(MyCollectionItem item) {
            // Tapping an item toggles it: a selected item leaves the pending list, and an
            // unselected one joins it.
            if (item.isSelected) {
                mDeleteDatas.remove(item);
                item.isSelected = false;
            } else {
                item.isSelected = true;
                mDeleteDatas.add(item);
            }
            // Refresh the label count and redraw the whole list so the item's check state shows.
            setDeleteTv();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }

        }
    };

    @Override
    public void initView() {
        Eyes.setStatusBarColor(this, UIUtils.getColor(R.color.cor_5f));
        mAdapter = new MyCollectionListAdapter(this, mDatas);
        LinearLayoutManager mManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setAdapter(mAdapter);
        // The select-all row stays hidden until edit mode is entered.
        mSelectRl.setVisibility(View.GONE);
    }
    @Override
    public void initData() {
        // The user id saved under the key user_id goes to the presenter; results come back through
        // onCollectionListGetSuccess.
        String mUserId = FileUtil.loadString("user_id");
        ((CollectionPresenter) mPresenter).getCollections(mUserId);
    }
    private View.OnClickListener mOnClickListener = (view) -> {
        switch (view.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
                break;
            case R.id.select_all_rl:
                // Flip the select-all state and show the matching icon, then mark or clear every
                // item and update the count.
                mSelectedAll = !mSelectedAll;
                mSelectIc.setImageResource(
                        !mSelectedAll ? R.drawable.item_unselect : R.drawable.item_selected);
                selectAll();
                setDeleteTv();
                break;
            case R.id.delete_tv:
                // First tap: enter edit mode, show the select-all row and let the adapter show
                // selectors. Second tap: hide the row and remove the picked items.
                if (!mEditMode) {
                    mSelectRl.setVisibility(View.VISIBLE);
                    mAdapter.setEditMode(true);
                    mSelectIc.setImageResource(
                            !mSelectedAll ? R.drawable.item_unselect : R.drawable.item_selected);
                } else {
                    mSelectRl.setVisibility(View.GONE);
                    doDelete();
                    mSelectedAll = false;
                }
                // The mode flips after the branch, so setDeleteTv already sees the new mode when
                // no items are pending.
                mEditMode = !mEditMode;
                setDeleteTv();
                break;
                default:
        }
    };
    private void setDeleteTv() {
        int mSize = mDeleteDatas.size();
        // With pending items the label reads the delete string plus the count, so three picked
        // items give the delete text followed by "(3)". With none, it reads edit outside edit mode
        // and delete inside it.
        if (mSize > 0) {
            mDeleteTv.setText(getString(R.string.delete) + "(" + mSize +")");
        } else {
            mDeleteTv.setText(!mEditMode ? R.string.edit : R.string.delete);
        }
    }
    private void selectAll() {
        for (MyCollectionItem item : mDatas) {
            if (mSelectedAll) {
                item.isSelected = true;
            } else {
                item.isSelected = false;
            }
        }
        // Selecting all replaces the pending list with every loaded item and deselecting empties
        // it, so earlier single picks are not duplicated.
        if (mSelectedAll) {
            mDeleteDatas.clear();
            mDeleteDatas.addAll(mDatas);
        } else {
            mDeleteDatas.clear();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
    private void doDelete() {
        mAdapter.setEditMode(false);
        // The picked items leave the shown data first; removeAll matches them by equals.
        mDatas.removeAll(mDeleteDatas);
        // The array has exactly one slot per pending item, so toArray fills it in place. Each
        // worksid must parse as an integer, or Integer.parseInt throws NumberFormatException.
        Integer [] mArray = new Integer[mDeleteDatas.size()];
        ArrayList<Integer> mList = new ArrayList<>();
        for (MyCollectionItem detele : mDeleteDatas) {
            mList.add(Integer.parseInt(detele.worksid));
        }
        mList.toArray(mArray);
        ((CollectionPresenter) mPresenter).removeCollections(mArray);
        // Clearing only after the ids are collected keeps the request complete; the caller then
        // refreshes the label.
        mDeleteDatas.clear();
        mAdapter.notifyDataSetChanged();
    }
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_collection;
    }
    /**
     * Relies on mAdapter having been created in initView before listeners are attached.
     */
    @Override
    public void initListener() {
        mBack.setOnClickListener(mOnClickListener);
        mDeleteTv.setOnClickListener(mOnClickListener);
        mSelectRl.setOnClickListener(mOnClickListener);
        mAdapter.setmOnSelectListener(mOnSelectClickListener);
    }

    @Override
    public void onCollectionListGetSuccess(ResultResponse<ArrayList<MyCollectionItem>> response) {
        // A null or empty result leaves the list unchanged; otherwise the items are appended after
        // any already shown.
        if (response.result != null && response.result.size() > 0) {
            mDatas.addAll(response.result);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError() {

    }
}
