/*
 * Shows the signed-in user's name and avatar, a horizontal watch-history strip, and a set of menu
 * rows that each open another screen. Name and avatar first come from values cached through
 * FileUtil on each resume. A HistoryPresenter then fetches fresh user info and the history list,
 * and its success callbacks write back to the same cache keys and refresh the views. The history
 * list is held in historyList and read directly by the inner adapter, so the callback refills that
 * list and then notifies the adapter, which is created in initView and must exist before results
 * arrive.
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
import com.obvoza.cntraveltv.activity.MyMessageActivity;
import com.obvoza.cntraveltv.activity.SettingsActivity;
import com.obvoza.cntraveltv.activity.VideoDetailActivity;
import com.obvoza.cntraveltv.activity.old.AboutUsActivity;
import com.obvoza.cntraveltv.activity.old.UserInfoActivity;
import com.obvoza.cntraveltv.base.BaseActivity;
import com.obvoza.cntraveltv.model.entity.UserInfo;
import com.obvoza.cntraveltv.model.entity.VideoHistoryModel;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.HistoryPresenter;
import com.obvoza.cntraveltv.presenter.view.IHistoryView;
import com.obvoza.cntraveltv.ui.widget.statusbar.Eyes;
import com.obvoza.cntraveltv.util.FileUtil;
import com.obvoza.cntraveltv.util.GlideUtils;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONObject;

/**
 * 个人中心
 */
public class PersonalCenterActivity extends BaseActivity<HistoryPresenter> implements IHistoryView {

    @Bind(R.id.setting_ic)
    ImageView mSetting;
    @Bind(R.id.user_info_tv)
    TextView mUserInfoTv;
    @Bind(R.id.my_msg_rl)
    RelativeLayout mMsgLayout;
    @Bind(R.id.my_reply_rl)
    RelativeLayout mReplyManageRl;
    @Bind(R.id.my_video_rl)
    RelativeLayout mMyVideoRl;
    @Bind(R.id.my_fav_rl)
    RelativeLayout mFavRl;
    @Bind(R.id.about_us_rl)
    RelativeLayout mAboutUs;
    @Bind(R.id.my_re_rl)
    RelativeLayout mReRl;
    @Bind(R.id.my_wallet_rl)
    RelativeLayout mWalletRl;
    @Bind(R.id.user_name)
    TextView mUserName;
    @Bind(R.id.user_head_img)
    ImageView mUserHeader;
    @Bind(R.id.history_tv)
    TextView historyTitle;
    @Bind(R.id.history_list)
    RecyclerView historyRecyclerView;
    @Bind(R.id.divider_line)
    View dividerLine;
    /**
     * Created in initView and used by onHistoryListGetSuccess, so a history result arriving before
     * initView would find it null.
     */
    private VideoHistoryAdapter recyAdapter;
    /**
     * Shared with VideoHistoryAdapter, which reads positions and size straight from this list; it
     * holds only de-duplicated entries.
     */
    private ArrayList<VideoHistoryModel> historyList = new ArrayList<>();

    @Override
    protected HistoryPresenter createPresenter() {
        return new HistoryPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_personal_center;
    }

    /**
     * Sets up a horizontal LinearLayoutManager so the history items scroll sideways in one row,
     * and attaches the adapter that is backed by historyList.
     */
    @Override
    public void initView() {
        Eyes.translucentStatusBar(this, true);
        recyAdapter = new VideoHistoryAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        historyRecyclerView.setLayoutManager(manager);
        historyRecyclerView.setAdapter(recyAdapter);
    }

    /**
     * Repaints name and avatar from the local cache each time the screen comes back, so edits
     * saved by other screens show without a network call. An empty cached value leaves the current
     * view content unchanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        String userName = FileUtil.loadString("user_name");
        if (!TextUtils.isEmpty(userName)) {
            mUserName.setText(userName);
        }

        String userHead = FileUtil.loadString("user_head");
        if (!TextUtils.isEmpty(userHead)) {
            // A value that starts with "http" (including https) is loaded as a full URL. Anything
            // else is treated as a server-relative path; for example "/img/a.png" is loaded from
            // the media host with that path appended.
            if (userHead.startsWith("http")) {
                GlideUtils.load(this, userHead, mUserHeader);
            } else {
                GlideUtils.load(this, "http://www.media-server.example:8000" + userHead, mUserHeader);
            }
        }
    }

    /**
     * Starts two requests: user info by the cached token, which always runs, and the history list,
     * which runs only when a user id is cached.
     */
    @Override
    public void initData() {
        String userId = FileUtil.loadString("user_id");
        String token = FileUtil.loadString("token");
        mPresenter.doGetUserInfoByToken(token);
        // The request body is a JSON string asking for size 30 at index 0. The catch is needed
        // because JSONObject.put declares the checked JSONException.
        if (!TextUtils.isEmpty(userId)) {
            JSONObject object = new JSONObject();
            try {
                object.put("userId", userId);
                object.put("size", 30);
                object.put("index", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mPresenter.getHistoryList(object.toString());
        }
    }

    /**
     * Registers one shared click listener on all nine clickable header and menu views; the
     * listener tells them apart by view id.
     */
    @Override
    public void initListener() {
        mSetting.setOnClickListener(mOnClickListener);
        mUserInfoTv.setOnClickListener(mOnClickListener);
        mMsgLayout.setOnClickListener(mOnClickListener);
        mReplyManageRl.setOnClickListener(mOnClickListener);
        mMyVideoRl.setOnClickListener(mOnClickListener);
        mFavRl.setOnClickListener(mOnClickListener);
        mAboutUs.setOnClickListener(mOnClickListener);
        mReRl.setOnClickListener(mOnClickListener);
        mWalletRl.setOnClickListener(mOnClickListener);
    }

    @Override
    public void onError() {
    }

    /**
     * Each case opens its target screen and then applies the push-left enter and exit animations.
     * An id not listed falls through the switch and does nothing.
     */
    View.OnClickListener mOnClickListener = (View v) -> {
        switch (v.getId()) {
            case R.id.setting_ic:
                startActivity(new Intent(PersonalCenterActivity.this, SettingsActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.user_info_tv:
                startActivity(new Intent(PersonalCenterActivity.this, UserInfoActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.my_msg_rl:
                startActivity(new Intent(PersonalCenterActivity.this, MyMessageActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.my_reply_rl:
                startActivity(new Intent(PersonalCenterActivity.this, ReplayManagementActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.my_video_rl:
                startActivity(new Intent(PersonalCenterActivity.this, VideoManagementActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.my_fav_rl:
                startActivity(new Intent(PersonalCenterActivity.this, MyCollectionActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.about_us_rl:
                // The about-us screen is the only target that receives an extra, from_type set to
                // 0.
                Intent intent = new Intent(PersonalCenterActivity.this, AboutUsActivity.class);
                intent.putExtra("from_type", 0);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.my_re_rl:
                startActivity(new Intent(PersonalCenterActivity.this, MyReservationActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.my_wallet_rl:
                startActivity(new Intent(PersonalCenterActivity.this, MyWalletActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
        }
    };

    /**
     * Rebuilds historyList from the response, keeping only the first entry for each work type and
     * content id pair. Afterward it shows or hides the whole history section.
     */
    @Override
    public void onHistoryListGetSuccess(ResultResponse<ArrayList<VideoHistoryModel>> result) {
        historyList.clear();
        try {
            // The key is workType + ":" + content id. For example, two entries with type "3" and
            // content id "42" both give "3:42", so only the first one is kept.
            HashSet<String> set = new HashSet<>();
            for (VideoHistoryModel model : result.result) {
                String hasElement = "";
                // If getContent() is null the call throws, the key stays empty, and the entry is
                // skipped by the empty check below.
                try {
                    hasElement = model.getWorkType() + ":" + model.getContent().getId();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(hasElement)) {
                    if (!set.contains(hasElement)) {
                        historyList.add(model);
                        set.add(hasElement);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter reads historyList directly, so one full-set notification is enough after the
        // refill.
        recyAdapter.notifyDataSetChanged();
        // The divider, title and list are hidden or shown together, so an empty history leaves no
        // header and no blank strip on screen.
        if (historyList.isEmpty()) {
            dividerLine.setVisibility(View.GONE);
            historyTitle.setVisibility(View.GONE);
            historyRecyclerView.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
            historyTitle.setVisibility(View.VISIBLE);
            historyRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Saves the returned profile under the same keys that onResume and initData read, so later
     * launches start from these values. It then updates the name and avatar with the same
     * empty-value and "http"-prefix rules used in onResume. A null result leaves both the cache
     * and the views unchanged.
     */
    @Override
    public void onUserInfoGetSuccess(ResultResponse<UserInfo> response) {
        if (response.result != null) {
            FileUtil.saveString("user_name", response.result.user_name);
            FileUtil.saveString("user_id", response.result.id);
            FileUtil.saveInt("gender", response.result.sex);
            FileUtil.saveInt("age", response.result.age);
            FileUtil.saveString("user_head", response.result.head);
            FileUtil.saveString("district", response.result.district);
            if (!TextUtils.isEmpty(response.result.user_name)) {
                mUserName.setText(response.result.user_name);
            }
            String userHead = response.result.head;
            if (!TextUtils.isEmpty(userHead)) {
                if (userHead.startsWith("http")) {
                    GlideUtils.load(this, userHead, mUserHeader);
                } else {
                    GlideUtils.load(this, "http://www.media-server.example:8000" + userHead, mUserHeader);
                }
            }
        }
    }

    /**
     * Holds the cover image and title views of one history item, looked up once when the item view
     * is inflated.
     */
    class VideoHistoryHolder extends RecyclerView.ViewHolder {
        ImageView videoImg;
        TextView videoName;

        public VideoHistoryHolder(@NonNull View itemView) {
            super(itemView);
            videoImg = itemView.findViewById(R.id.video_icon);
            videoName = itemView.findViewById(R.id.video_name);
        }
    }

    /**
     * Renders historyList as history cards. A tap on a card's image opens the matching detail
     * screen, chosen by the entry's work type.
     */
    class VideoHistoryAdapter extends RecyclerView.Adapter<VideoHistoryHolder> {

        @NonNull
        @Override
        public VideoHistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.watch_history_recyler_item, parent, false);
            return new VideoHistoryHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull VideoHistoryHolder videoHistoryHolder, int i) {
            // Text and image are filled only when the entry has content. The relative image path
            // is always prefixed with the media host, with no "http" check as there is for the
            // avatar.
            VideoHistoryModel model = historyList.get(i);
            if (model.getContent() != null) {
                GlideUtils.load(PersonalCenterActivity.this, "http://www.media-server.example:8000" + model.getContent().getImg(), videoHistoryHolder.videoImg);
                videoHistoryHolder.videoName.setText(model.getContent().getTitle());
            }

            // The lambda captures this position's model. Work type "1" opens the live detail
            // screen with KEY_LIVE_ID, and "3" opens the video detail screen with KEY_VIDEO_ID.
            // Any other type, or a null content, makes the tap do nothing.
            videoHistoryHolder.videoImg.setOnClickListener(v -> {
                if ("1".equals(model.getWorkType()) && model.getContent() != null) {
                    Intent intent = new Intent(getActivity(), LiveDetailActivity.class);
                    intent.putExtra("KEY_LIVE_ID", model.getContent().getId());
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else if ("3".equals(model.getWorkType()) && model.getContent() != null) {
                    Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                    intent.putExtra("KEY_VIDEO_ID", model.getContent().getId());
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            });
        }

        @Override
        public int getItemCount() {
            return historyList.size();
        }

        /**
         * Gives the click lambdas a named reference to the outer activity for building intents and
         * starting screens.
         */
        private PersonalCenterActivity getActivity() {
            return PersonalCenterActivity.this;
        }
    }

}
