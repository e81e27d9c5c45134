/*
 * Shows the user's watch history in a vertical list and opens an entry's live or video detail
 * screen when its row is tapped. initData sends a user-info request and, when a user id is stored,
 * a history request through the presenter. onHistoryListGetSuccess replaces historyList, which the
 * inner adapter renders. Separately, the delete label toggles an edit mode in which a select-all
 * row marks every entry of mDatas, a list of 36 titled items built in initData, for removal.
 * Leaving edit mode removes the marked items, and mDeleteDatas, which holds them, sets the count
 * on the delete label.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.activity.LiveDetailActivity;
import com.obvoza.cntraveltv.activity.VideoDetailActivity;
import com.obvoza.cntraveltv.base.BaseActivity;
import com.obvoza.cntraveltv.model.entity.MyVideoItem;
import com.obvoza.cntraveltv.model.entity.UserInfo;
import com.obvoza.cntraveltv.model.entity.VideoHistoryModel;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.HistoryPresenter;
import com.obvoza.cntraveltv.presenter.view.IHistoryView;
import com.obvoza.cntraveltv.ui.adapter.MyVideoListAdapter;
import com.obvoza.cntraveltv.ui.widget.statusbar.Eyes;
import com.obvoza.cntraveltv.util.FileUtil;
import com.obvoza.cntraveltv.util.GlideUtils;
import com.obvoza.cntraveltv.util.UIUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class VideoManagementActivity extends BaseActivity<HistoryPresenter> implements IHistoryView {

    @Bind(R.id.delete_tv)
    TextView mDeleteTv;
    @Bind(R.id.select_all_rl)
    RelativeLayout mSelectRl;
    @Bind(R.id.select_ic)
    ImageView mSelectIc;
    @Bind(R.id.video_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.head_back)
    ImageView mBack;
    /**
     * Renders historyList, not mDatas; created in initView, so code that uses it without a null
     * check must run after that.
     */
    private VideoHistoryAdapter mAdapter;

    /**
     * False means the select-all row is hidden and the label reads edit unless items are queued;
     * flipped on each tap of the delete label.
     */
    private boolean mEditMode = false;
    /**
     * Mirrors the select-all icon; reset to false when edit mode ends so the next edit session
     * starts unselected.
     */
    private boolean mSelectedAll = false;

    private ArrayList<MyVideoItem> mDatas = new ArrayList<>();
    /**
     * Items queued for removal, always a subset of mDatas; its size sets the count shown on the
     * delete label.
     */
    private ArrayList<MyVideoItem> mDeleteDatas = new ArrayList<>();

    private View.OnClickListener mOnClickListener = v -> {
        switch (v.getId()) {
            case R.id.head_back:
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.delete_tv:
                // The branches test the mode before the tap: entering edit mode shows the
                // select-all row with an icon matching mSelectedAll, and leaving it hides the row
                // and removes the queued items.
                if (!mEditMode) {
                    mSelectRl.setVisibility(View.VISIBLE);
                    mSelectIc.setImageResource(mSelectedAll ? R.drawable.item_selected : R.drawable.item_unselect);
                } else {
                    mSelectRl.setVisibility(View.GONE);
                    doDelete();
                    mSelectedAll = false;
                }
                // Flipped after the branch and before setDeleteTv so the label reflects the new
                // mode; after a delete the queue is empty, so the label reads edit.
                mEditMode = !mEditMode;
                setDeleteTv();
                break;
            case R.id.select_all_rl:
                // Order matters: selectAll rebuilds the queue from the new flag before setDeleteTv
                // reads its size.
                mSelectedAll = !mSelectedAll;
                mSelectIc.setImageResource(mSelectedAll ? R.drawable.item_selected : R.drawable.item_unselect);
                selectAll();
                setDeleteTv();
                break;
        }
    };

    @Override
    protected HistoryPresenter createPresenter() {
        return new HistoryPresenter(this);
    }

    @Override
    public void initView() {
        Eyes.setStatusBarColor(this, UIUtils.getColor(R.color.cor_5f));
        mAdapter = new VideoHistoryAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // The select-all row is visible only in edit mode.
        mSelectRl.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        ArrayList<MyVideoItem> itemArrayList = new ArrayList<>();
        // Names cycle through name with i % name.length; with five titles, items 0, 5 and 10 share
        // the first one.
        for (int i = 0; i < 36; i++) {
            MyVideoItem item = new MyVideoItem();
            item.videoName = name[i % name.length];
            itemArrayList.add(item);
        }
        mDatas.addAll(itemArrayList);
        mAdapter.notifyDataSetChanged();

        String user_id = FileUtil.loadString("user_id");
        String token = FileUtil.loadString("token");
        // The user-info request is sent whatever the token holds; only the history request depends
        // on a stored, non-empty user id.
        mPresenter.doGetUserInfoByToken(token);

        if (!TextUtils.isEmpty(user_id)) {
            JSONObject jsonObject = new JSONObject();
            // put can throw JSONException; it is caught, so the request still goes out with
            // whichever fields were set. For user id 42 the body is
            // {"userId":"42","size":30,"index":0}.
            try {
                jsonObject.put("userId", user_id);
                jsonObject.put("size", 30);
                jsonObject.put("index", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mPresenter.getHistoryList(jsonObject.toString());
        }
    }

    /**
     * With queued items the label is the delete string plus the count, so three items give
     * delete(3); with none it reads delete in edit mode and edit outside it.
     */
    private void setDeleteTv() {
        int count = mDeleteDatas.size();
        if (count > 0) {
            mDeleteTv.setText(getString(R.string.delete) + "(" + count + ")");
        } else {
            mDeleteTv.setText(mEditMode ? R.string.delete : R.string.edit);
        }
    }

    /**
     * Sets every item in mDatas to the flag, then makes the queue either all of mDatas or empty,
     * so with 36 items selecting all shows a count of 36.
     */
    private void selectAll() {
        for (MyVideoItem item : mDatas) {
            if (mSelectedAll) {
                item.isSelected = true;
            } else {
                item.isSelected = false;
            }
        }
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

    /**
     * removeAll matches items by equals; the queue is then cleared so the label's count returns to
     * zero.
     */
    private void doDelete() {
        mDatas.removeAll(mDeleteDatas);
        mDeleteDatas.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void initListener() {
        mBack.setOnClickListener(mOnClickListener);
        mDeleteTv.setOnClickListener(mOnClickListener);
        mSelectRl.setOnClickListener(mOnClickListener);
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_video_management;
    }

    @Override
    public void onHistoryListGetSuccess(ResultResponse<ArrayList<VideoHistoryModel>> response) {
        // Clearing first makes each response replace the list instead of appending to it. If
        // response.result is null, addAll throws, the exception is caught and the list stays
        // empty, yet the adapter still refreshes.
        historyList.clear();
        try {
            historyList.addAll(response.result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onError() {

    }

    @Override
    public void onUserInfoGetSuccess(ResultResponse<UserInfo> response) {

    }

    private String[] name = {"复仇者联盟劲爆上映，怒斩8亿", "快船路威发威拒绝勇士逆转", "哈登26分火箭晋级下一轮", "毕棚沟美景等你来赏", "三圣乡卡丁车赛激战正酣"};

    /**
     * Draws one row per historyList entry from video_recycler_item; tapping a row opens its detail
     * screen.
     */
    class VideoHistoryAdapter extends RecyclerView.Adapter<VideoHistoryHolder> {
        @NonNull
        @Override
        public VideoHistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_recycler_item, parent, false);
            VideoHistoryHolder holder = new VideoHistoryHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull VideoHistoryHolder holder, int position) {
            final VideoHistoryModel model = historyList.get(position);


            // Entries without content clear the text and image. The image path is appended to a
            // fixed host.
            if (model.getContent() != null) {
                GlideUtils.load(VideoManagementActivity.this, "http://www.media.example:8000" + model.getContent().getImg(), holder.videoImg);
                holder.videoName.setText(model.getContent().getTitle());
                holder.timeTxt.setText(model.getWatchedTime());
                holder.playCount.setText(model.getContent().getPlaysCount()+"");
            } else {
                // Holders are reused, so a row without content must blank every view or it would
                // keep the previous entry's image and text.
                holder.videoImg.setImageDrawable(null);
                holder.videoName.setText("");
                holder.timeTxt.setText("");
                holder.playCount.setText("");
            }


            // A new listener is set on every bind so it captures this row's model. Work type "1"
            // opens the live detail with KEY_LIVE_ID, "3" opens the video detail with
            // KEY_VIDEO_ID; any other type, or null content, does nothing.
            holder.baseLay.setOnClickListener(v -> {
                if ("1".equals(model.getWorkType()) && model.getContent() != null) {

                    Intent intent = new Intent(VideoManagementActivity.this, LiveDetailActivity.class);
                    intent.putExtra("KEY_LIVE_ID", model.getContent().getId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                } else if ("3".equals(model.getWorkType()) && model.getContent() != null) {

                    Intent intent = new Intent(VideoManagementActivity.this, VideoDetailActivity.class);
                    intent.putExtra("KEY_VIDEO_ID", model.getContent().getId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                }


            });

        }

        @Override
        public int getItemCount() {
            // The row count comes from historyList only; changes to mDatas add or remove no rows.
            return historyList.size();
        }
    }

    class VideoHistoryHolder extends RecyclerView.ViewHolder {
        ImageView videoImg;
        TextView videoName;
        TextView timeTxt;
        RelativeLayout baseLay;
        TextView playCount;

        /**
         * Looks up the row's views once when the row is inflated, so binding only sets their
         * content.
         */
        public VideoHistoryHolder(@NonNull View itemView) {
            super(itemView);
            videoImg = itemView.findViewById(R.id.video_ic);
            videoName = itemView.findViewById(R.id.content_tv);
            timeTxt = itemView.findViewById(R.id.time);
            baseLay = itemView.findViewById(R.id.base_lay);
            playCount = itemView.findViewById(R.id.view_count);
        }
    }

    private MyVideoListAdapter.OnSelectClickListener mOnSelectClickListener = new MyVideoListAdapter.OnSelectClickListener() {
        @Override
        public void onSelect(MyVideoItem item) {
            if (item.isSelected) {
                mDeleteDatas.remove(item);
                item.isSelected = false;
            } else {
                item.isSelected = true;
                mDeleteDatas.add(item);
            }
            setDeleteTv();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Backing list for the adapter, filled only by onHistoryListGetSuccess.
     */
    private ArrayList<VideoHistoryModel> historyList = new ArrayList<>();
}
