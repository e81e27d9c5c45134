/*
 * Shows one large and four small recommended-video slots, filled from a list that the presenter
 * hands back through the IVideoListView callbacks. loadData asks for the first batch with
 * getVideoList(0, 5), while the two change buttons and the pull-to-refresh gesture all call
 * getRandomVideoList. Results come back through onVideoListGetSuccess or onListGetError. Both of
 * those stop the spinning icons, re-enable them and end the swipe indicator, so an icon's enabled
 * state works as a "no request pending" flag for its button. On success with at least five items,
 * items 0 to 4 fill the five slots, and each slot gets a click listener that opens
 * VideoDetailActivity for that item's id.
 */
package com.obvoza.cntraveltv.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.base.BaseActivity;
import com.obvoza.cntraveltv.base.BasePresenterFragment;
import com.obvoza.cntraveltv.model.entity.BannerModel;
import com.obvoza.cntraveltv.model.entity.VideoListItemModel;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.VideoRecommendPresenter;
import com.obvoza.cntraveltv.presenter.view.IVideoListView;
import com.obvoza.cntraveltv.activity.VideoDetailActivity;
import com.obvoza.cntraveltv.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendVideoFragment extends BasePresenterFragment<VideoRecommendPresenter> implements IVideoListView {
    /**
     * Bound fields are package-private so the binder in this package can assign them directly.
     * They are null until binding runs and again after unbind.
     */
    @Bind(R.id.big_item)
    View mBigItem;
    @Bind(R.id.sub_item_one)
    View mSubItemOne;
    @Bind(R.id.sub_item_two)
    View mSubItemTwo;
    @Bind(R.id.sub_item_1)
    View mSubItem1;
    @Bind(R.id.sub_item_2)
    View mSubItem2;

    @Bind(R.id.big_item_image)
    ImageView mBitItemIv;
    @Bind(R.id.big_item_display_time)
    TextView mBigItemTimeTv;
    @Bind(R.id.big_item_display_title)
    TextView mBigItemTitle;


    /**
     * Each small slot has the same six views: cover image, title, duration, author, author icon
     * and a count. The count is filled from the item's plays_count.
     */
    @Bind(R.id.sub_item_one_img)
    ImageView mSubItemOneIv;
    @Bind(R.id.sub_item_one_hiding_title)
    TextView mSubItemOneTitleTv;
    @Bind(R.id.sub_item_one_display_time)
    TextView mSubItemOneTimeTv;
    @Bind(R.id.sub_item_one_name)
    TextView mSubItemOneAuthor;
    @Bind(R.id.sub_item_one_icon)
    ImageView mSubItemOneHead;
    @Bind(R.id.count_of_reply_one)
    TextView mSubItemOneReply;

    @Bind(R.id.sub_item_two_img)
    ImageView mSubItemTwoIv;
    @Bind(R.id.sub_item_two_hiding_title)
    TextView mSubItemTwoTitleTv;
    @Bind(R.id.sub_item_two_display_time)
    TextView mSubItemTwoTimeTv;
    @Bind(R.id.sub_item_two_name)
    TextView mSubItemTwoAuthor;
    @Bind(R.id.sub_item_two_icon)
    ImageView mSubItemTwoHead;
    @Bind(R.id.count_of_reply_two)
    TextView mSubItemTwoReply;

    @Bind(R.id.sub_item_1_img)
    ImageView mSubItemIv1;
    @Bind(R.id.sub_item_1_hiding_title)
    TextView mSubItemTitleTv1;
    @Bind(R.id.sub_item_1_display_time)
    TextView mSubItemTimeTv1;
    @Bind(R.id.sub_item_1_name)
    TextView mSubItemAuthor1;
    @Bind(R.id.sub_item_1_icon)
    ImageView mSubItemHead1;
    @Bind(R.id.count_of_reply_1)
    TextView mSubItemReply1;

    @Bind(R.id.sub_item_2_img)
    ImageView mSubItemIv2;
    @Bind(R.id.sub_item_2_hiding_title)
    TextView mSubItemTitleTv2;
    @Bind(R.id.sub_item_2_display_time)
    TextView mSubItemTimeTv2;
    @Bind(R.id.sub_item_2_name)
    TextView mSubItemAuthor2;
    @Bind(R.id.sub_item_2_icon)
    ImageView mSubItemHead2;
    @Bind(R.id.count_of_reply_2)
    TextView mSubItemReply2;

    /**
     * The click handlers check these icons' enabled state to ignore taps while a load they started
     * is still pending.
     */
    @Bind(R.id.change_icon)
    ImageView mTopChangeIcon;
    @Bind(R.id.change_four_icon)
    ImageView mSubChangeIcon;

    /**
     * The change-button listeners sit on these layouts, not on the icons, so the icons' clickable
     * flag does not by itself block a tap.
     */
    @Bind(R.id.refresh_lay_1)
    LinearLayout refreshLay1;
    @Bind(R.id.refresh_lay_2)
    LinearLayout refreshLay2;
    @Bind(R.id.swip_refresh)
    SwipeRefreshLayout swipRefresh;

    @Override
    protected VideoRecommendPresenter createPresenter() {
        // Hands this fragment to the presenter as its IVideoListView, the interface whose success
        // and error methods below update the screen.
        return new VideoRecommendPresenter(this);
    }

    /**
     * Reads every bound field, so it must run after binding, or the first setEnabled call fails on
     * null.
     */
    @Override
    public void initListener() {
        //先暂时禁用刷新组件的按钮，当刷新成功以后再启用
        mTopChangeIcon.setEnabled(false);
        mTopChangeIcon.setClickable(false);
        // Both icons start disabled, so taps on either layout are ignored until a success or error
        // callback enables them.
        refreshLay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking and then disabling before the load stops repeated taps from starting a
                // second request from this button. Only this button's icon is disabled, though, so
                // the other button can still start a request meanwhile.
                if (!mTopChangeIcon.isEnabled()) {
                    return;
                }
                mTopChangeIcon.setEnabled(false);
                mTopChangeIcon.setClickable(false);
                // A new rotation starts on every accepted tap. It only stops when a success or
                // error callback calls clearAnimation.
                final Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_recycle);
                mTopChangeIcon.setAnimation(anim);
                mTopChangeIcon.startAnimation(anim);
                loadRandomData();
            }
        });

        mSubChangeIcon.setEnabled(false);
        mSubChangeIcon.setClickable(false);
        // Same guard and spin as the first button, applied to mSubChangeIcon. Both buttons request
        // a random list, and any successful result of five or more items refills all five slots,
        // not just the lower ones.
        refreshLay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mSubChangeIcon.isEnabled()) {
                    return;
                }
                mSubChangeIcon.setEnabled(false);
                mSubChangeIcon.setClickable(false);
                final Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_recycle);
                mSubChangeIcon.setAnimation(anim);
                mSubChangeIcon.startAnimation(anim);
                loadRandomData();
            }
        });

        // The swipe gesture has no guard of its own and does not touch the icons. Both callbacks
        // turn the refreshing indicator off.
        swipRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRandomData();
            }
        });
    }

    @Override
    protected void loadData() {
        // The 5 here matches the number of slots onVideoListGetSuccess fills.
        mPresenter.getVideoList(0, 5);
    }

    private void loadRandomData() {
        // Shared by both change buttons and pull-to-refresh.
        mPresenter.getRandomVideoList();
    }

    @Override
    public void onVideoListGetSuccess(ResultResponse<List<VideoListItemModel>> result) {
        // The indicator is stopped before the null check, so it also clears when the result is
        // null.
        if (swipRefresh.isRefreshing()) {
            swipRefresh.setRefreshing(false);
        }
        // On a null body or list, the icons are restored as on an error, and the slots keep their
        // old content.
        if (result == null || result.result == null) {
            onListGetError();
            return;
        } else {
            // The icons are re-enabled before the size check, so a list shorter than five still
            // frees both buttons.
            mTopChangeIcon.clearAnimation();
            mTopChangeIcon.setEnabled(true);
            mTopChangeIcon.setClickable(true);
            mSubChangeIcon.clearAnimation();
            mSubChangeIcon.setEnabled(true);
            mSubChangeIcon.setClickable(true);
            // Fewer than five items leaves every slot unchanged, and with more than five only
            // items 0 to 4 are shown. For example, a list of 3 redraws nothing, and a list of 7
            // ignores items 5 and 6.
            if (result.result.size() >= 5) {
                final VideoListItemModel bigOne = result.result.get(0);
                // Each item's img path is appended to a fixed host prefix to form the image URL.
                // The big slot shows only image, title and duration; it has no author, icon or
                // count.
                GlideUtils.load(getActivity(), "http://media.example:8000" + bigOne.img, mBitItemIv);
                mBigItemTitle.setText(bigOne.title);
                mBigItemTimeTv.setText(bigOne.duration);
                // The listener captures this item. A later result replaces the listener, so the
                // next tap opens the new item.
                mBigItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent vid = new Intent(getActivity(), VideoDetailActivity.class);
                        vid.putExtra("KEY_VIDEO_ID", bigOne.id);
                        // The cast on the next line requires the host activity to be a
                        // BaseActivity.
                        getActivity().startActivity(vid);
                        ((BaseActivity)getActivity()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                });

                final VideoListItemModel subItemOne = result.result.get(1);
                GlideUtils.load(getActivity(), "http://media.example:8000" + subItemOne.img, mSubItemOneIv);
                mSubItemOneTitleTv.setText(subItemOne.title);
                mSubItemOneAuthor.setText(subItemOne.author);
                mSubItemOneTimeTv.setText(subItemOne.duration);
                // plays_count is turned into text with String.valueOf and shown in the view bound
                // to count_of_reply_one.
                mSubItemOneReply.setText(String.valueOf(subItemOne.plays_count));
                // Author icons pass R.drawable.default_logo as an extra argument to
                // GlideUtils.load, unlike the cover images.
                GlideUtils.load(getActivity(), "http://media.example:8000" + subItemOne.head, mSubItemOneHead, R.drawable.default_logo);
                mSubItemOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent vid = new Intent(getActivity(), VideoDetailActivity.class);
                        vid.putExtra("KEY_VIDEO_ID", subItemOne.id);
                        getActivity().startActivity(vid);
                        ((BaseActivity)getActivity()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                });

                final VideoListItemModel subItemTwo = result.result.get(2);
                GlideUtils.load(getActivity(), "http://media.example:8000" + subItemTwo.img, mSubItemTwoIv);
                mSubItemTwoTitleTv.setText(subItemTwo.title);
                mSubItemTwoAuthor.setText(subItemTwo.author);
                mSubItemTwoTimeTv.setText(subItemTwo.duration);
                mSubItemTwoReply.setText(String.valueOf(subItemTwo.plays_count));
                GlideUtils.load(getActivity(), "http://media.example:8000" + subItemTwo.head, mSubItemTwoHead, R.drawable.default_logo);
                mSubItemTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent vid = new Intent(getActivity(), VideoDetailActivity.class);
                        vid.putExtra("KEY_VIDEO_ID", subItemTwo.id);
                        getActivity().startActivity(vid);
                        ((BaseActivity)getActivity()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                });

                // Items 3 and 4 go to the slots bound to sub_item_1 and sub_item_2, filled the
                // same way as slots one and two.
                final VideoListItemModel subItem1 = result.result.get(3);
                GlideUtils.load(getActivity(), "http://media.example:8000" + subItem1.img, mSubItemIv1);
                mSubItemTitleTv1.setText(subItem1.title);
                mSubItemAuthor1.setText(subItem1.author);
                mSubItemTimeTv1.setText(subItem1.duration);
                mSubItemReply1.setText(String.valueOf(subItem1.plays_count));
                GlideUtils.load(getActivity(), "http://media.example:8000" + subItem1.head, mSubItemHead1, R.drawable.default_logo);
                mSubItem1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent vid = new Intent(getActivity(), VideoDetailActivity.class);
                        vid.putExtra("KEY_VIDEO_ID", subItem1.id);
                        getActivity().startActivity(vid);
                        ((BaseActivity)getActivity()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                });

                final VideoListItemModel subItem2 = result.result.get(4);
                GlideUtils.load(getActivity(), "http://media.example:8000" + subItem2.img, mSubItemIv2);
                mSubItemTitleTv2.setText(subItem2.title);
                mSubItemAuthor2.setText(subItem2.author);
                mSubItemTimeTv2.setText(subItem2.duration);
                mSubItemReply2.setText(String.valueOf(subItem2.plays_count));
                GlideUtils.load(getActivity(), "http://media.example:8000" + subItem2.head, mSubItemHead2, R.drawable.default_logo);
                mSubItem2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent vid = new Intent(getActivity(), VideoDetailActivity.class);
                        vid.putExtra("KEY_VIDEO_ID", subItem2.id);
                        getActivity().startActivity(vid);
                        ((BaseActivity)getActivity()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                });


            }
        }
    }

    @Override
    public void onListGetError() {
        // Also called by onVideoListGetSuccess for a null result. It resets only the icons and the
        // swipe indicator, so the slots keep what they showed before.
        mTopChangeIcon.clearAnimation();
        mTopChangeIcon.setEnabled(true);
        mTopChangeIcon.setClickable(true);
        mSubChangeIcon.clearAnimation();
        mSubChangeIcon.setEnabled(true);
        mSubChangeIcon.setClickable(true);
        if (swipRefresh.isRefreshing()) {
            swipRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onBannerGet(ResultResponse<ArrayList<BannerModel>> result) {

    }

    @Override
    protected int provideContentViewId() {
        // This layout must contain every id the binder looks up, or binding stops at the first id
        // it cannot find.
        return R.layout.fragment_recommend_video;
    }

}
