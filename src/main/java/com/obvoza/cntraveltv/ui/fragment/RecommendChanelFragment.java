/*
 * Shows five recommended live items (one large tile, two sub tiles and two sub-sub tiles), each
 * tap opening LiveDetailActivity. Requests go through LiveRecommendPresenter, which is built with
 * this fragment as its view and reports back through onRecommendListGetSuccess or onError. The
 * index field picks the variant: 3 shows topic views instead of the two sections, 1 retitles the
 * sections, and only 0 fetches on first load. Refreshes come from a swipe or two tap areas; their
 * change icons stay disabled while a request is pending, and either callback re-enables them.
 */
package com.obvoza.cntraveltv.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.base.BaseActivity;
import com.obvoza.cntraveltv.base.BasePresenterFragment;
import com.obvoza.cntraveltv.model.entity.LiveListItemModel;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.LiveRecommendPresenter;
import com.obvoza.cntraveltv.presenter.view.ILiveRecommendView;
import com.obvoza.cntraveltv.activity.LiveDetailActivity;
import com.obvoza.cntraveltv.util.GlideUtils;

import java.util.List;

public class RecommendChanelFragment extends BasePresenterFragment<LiveRecommendPresenter> implements
        ILiveRecommendView {

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.three_part_rl)
    View mThreePartView;
    @Bind(R.id.for_part_rl)
    View mFourPartRl;
    @Bind(R.id.topic_1)
    View mTopic1;
    @Bind(R.id.topic_2)
    View mTopic2;
    @Bind(R.id.topic_3)
    View mTopic3;

    @Bind(R.id.three_title)
    TextView mThreeTitle;
    @Bind(R.id.four_title)
    TextView mForTitle;

    @Bind(R.id.big_item_image)
    ImageView mBigImg;
    @Bind(R.id.item_count_tv)
    TextView mBitItemCount;
    @Bind(R.id.big_item_display_title)
    TextView mBigItemName;

    @Bind(R.id.sub_item_one_img)
    ImageView mSubImg1;
    @Bind(R.id.sub1_item_count_tv)
    TextView mSubCount1;
    @Bind(R.id.sub_item_one_tv)
    TextView mSubTv1;

    @Bind(R.id.sub_item_two_img)
    ImageView mSubImg2;
    @Bind(R.id.sub2_item_count_tv)
    TextView mSubCount2;
    @Bind(R.id.sub_item_two_tv)
    TextView mSubTv2;

    @Bind(R.id.sub_item_1_img)
    ImageView mSubSubIv1;
    @Bind(R.id.sub_item_count_tv_1)
    TextView mSubSubCount1;
    @Bind(R.id.sub_item_1_tv)
    TextView mSubSubTv1;

    @Bind(R.id.sub_item_2_img)
    ImageView mSubSubIv2;
    @Bind(R.id.sub_item_count_tv_2)
    TextView mSubSubCount2;
    @Bind(R.id.sub_item_2_tv)
    TextView mSubSubTv2;
    @Bind(R.id.big_item)
    RelativeLayout mBigItemRl;
    @Bind(R.id.sub_item_one)
    RelativeLayout mSubItem1;
    @Bind(R.id.sub_item_two)
    RelativeLayout mSubItem2;
    @Bind(R.id.sub_item_1)
    RelativeLayout mSubSubItem1;
    @Bind(R.id.sub_item_2)
    RelativeLayout mSubSubItem2;

    @Bind(R.id.change_icon)
    ImageView mTopChangeIcon;
    @Bind(R.id.change_four_icon)
    ImageView mSubChangeIcon;
    @Bind(R.id.item_type_tv)
    TextView mBigItemStatusTv;
    @Bind(R.id.sub1_item_type_tv)
    TextView mSubItemStutusTv1;
    @Bind(R.id.sub2_item_type_tv)
    TextView mSubItemStutusTv2;
    @Bind(R.id.subsub1_item_type_tv)
    TextView mSubSubItemStutusTv1;
    @Bind(R.id.subsub2_item_type_tv)
    TextView mSubSubItemStutusTv2;

    @Bind(R.id.refresh_lay_1)
    LinearLayout refreshLay1;
    @Bind(R.id.refresh_lay_2)
    LinearLayout refreshLay2;

    @Bind(R.id.swip_refresh)
    SwipeRefreshLayout swipRefresh;

    /**
     * Holds the header text from the arguments and stays empty until initData reads it.
     */
    private String titleRes = "";
    /**
     * This is the argument key whose String value becomes the header text.
     */
    public static final String TITLE_RES = "title_res";

    /**
     * Picks the layout variant and whether loadData fetches. initListener and loadData both read
     * it, so setIndex must be called before those run to take effect.
     */
    public int index = 0;

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * These are the status codes as the items carry them, and setStatusTv maps each one to a
     * string resource.
     */
    private static final String WAIT_LIVE = "0";
    private static final String IN_LIVE = "1";
    private static final String SEE_BACK = "2";

    @Override
    protected LiveRecommendPresenter createPresenter() {
        return new LiveRecommendPresenter(this);
    }

    @Override
    public void initData() {
        titleRes = getArguments().getString(TITLE_RES);
    }

    @Override
    public void initListener() {
        // A swipe fetches a random list, and both callbacks stop the spinner.
        swipRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRandomData();
            }
        });

        mTitle.setText(titleRes);
        // The null checks guard only index 1; every other index leaves both section titles as the
        // layout defines them.
        if (index == 1 && mThreeTitle != null && mForTitle != null) {
            mThreeTitle.setText(R.string.travel_china);
            mForTitle.setText(R.string.watch_world);
        }

        // Both icons start disabled, so the tap areas do nothing until the first response or error
        // enables them. With any index other than 0 no initial request is made, so that happens
        // only after a swipe.
        mTopChangeIcon.setEnabled(false);
        mTopChangeIcon.setClickable(false);
        refreshLay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon's enabled state acts as an in-flight flag: a repeated tap while a
                // request is pending returns here instead of starting another request.
                if (!mTopChangeIcon.isEnabled()) {
                    return;
                }
                mTopChangeIcon.setEnabled(false);
                mTopChangeIcon.setClickable(false);
                // The rotation keeps running until a callback calls clearAnimation on the icon.
                Animation rotate = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_recycle);
                mTopChangeIcon.setAnimation(rotate);
                mTopChangeIcon.startAnimation(rotate);
                loadRandomData();
            }
        });

        mSubChangeIcon.setEnabled(false);
        mSubChangeIcon.setClickable(false);
        refreshLay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the same guard as the first area but keyed on the second icon; both
                // callbacks re-enable the two icons together.
                if (!mSubChangeIcon.isEnabled()) {
                    return;
                }
                mSubChangeIcon.setEnabled(false);
                mSubChangeIcon.setClickable(false);
                Animation rotate = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_recycle);
                mSubChangeIcon.setAnimation(rotate);
                mSubChangeIcon.startAnimation(rotate);
                loadRandomData();
            }
        });

        // Index 3 swaps the two sections for the three topic views, and every other index shows
        // the sections and hides the topics.
        if (index == 3) {
            mThreePartView.setVisibility(View.GONE);
            mFourPartRl.setVisibility(View.GONE);
            mTopic1.setVisibility(View.VISIBLE);
            mTopic2.setVisibility(View.VISIBLE);
            mTopic3.setVisibility(View.VISIBLE);
        } else {
            mThreePartView.setVisibility(View.VISIBLE);
            mFourPartRl.setVisibility(View.VISIBLE);
            mTopic1.setVisibility(View.GONE);
            mTopic2.setVisibility(View.GONE);
            mTopic3.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {
        // Only index 0 requests the list on first load, passing 0 and 5; five is the number of
        // tiles the success callback fills.
        if (index == 0) {
            mPresenter.getLiveList(0, 5);
        }
    }

    private void loadRandomData() {
        // Used by the swipe and both tap areas, and unlike loadData it ignores index.
        mPresenter.getRandomLiveList();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_recommend_chanel;
    }

    @Override
    public void onRecommendListGetSuccess(ResultResponse<List<LiveListItemModel>> result) {

        // The spinner stops before the null check, so it also stops on a null response; onError
        // then finds it already stopped.
        if (swipRefresh.isRefreshing()) {
            swipRefresh.setRefreshing(false);
        }
        // A null response or a null list is handled as an error, which re-enables the icons.
        if (result == null || result.result == null) {
            onError();
            return;
        }
        // Re-enabling here lets the tap areas work again even when fewer than five items arrive.
        mTopChangeIcon.clearAnimation();
        mTopChangeIcon.setEnabled(true);
        mTopChangeIcon.setClickable(true);
        mSubChangeIcon.clearAnimation();
        mSubChangeIcon.setEnabled(true);
        mSubChangeIcon.setClickable(true);
        // Tiles are rebound only with at least five items. With four items, for example, every
        // tile keeps its previous content and listener, and items past position 4 are never shown.
        if (result.result.size() >= 5) {
            // Declared final so the click listener keeps this item. Tapping opens
            // LiveDetailActivity with its id under "KEY_LIVE_ID".
            final LiveListItemModel bigOne = result.result.get(0);

            // The image address is a fixed host prefix followed by the item's img value,
            // unchanged.
            GlideUtils.load(getActivity(), "http://media-host.example:8000" + bigOne.img, mBigImg);
            mBigItemName.setText(bigOne.title);
            // hotnumber_two is turned into a string and placed into the Popularity format
            // resource; a value of 120 is passed as "120".
            mBitItemCount.setText(String.format(getString(R.string.Popularity),
                    String.valueOf(bigOne.hotnumber_two)));
            // Each refresh installs a new listener, replacing the previous one, so a tap opens the
            // latest item.
            mBigItemRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), LiveDetailActivity.class);
                    intent.putExtra("KEY_LIVE_ID", bigOne.id);
                    getActivity().startActivity(intent);
                    ((BaseActivity) getActivity()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            });
            // A null or empty status leaves the previous label in place.
            setStatusTv(bigOne.status, mBigItemStatusTv);


            // Positions 1 and 2 fill the sub tiles, with the status set before the image, title
            // and count.
            final LiveListItemModel subItemOne = result.result.get(1);
            setStatusTv(subItemOne.status, mSubItemStutusTv1);

            GlideUtils.load(getActivity(), "http://media-host.example:8000" + subItemOne.img, mSubImg1);
            mSubTv1.setText(subItemOne.title);
            mSubCount1.setText(String.format(getString(R.string.Popularity),
                    String.valueOf(subItemOne.hotnumber_two)));
            mSubItem1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), LiveDetailActivity.class);
                    intent.putExtra("KEY_LIVE_ID", subItemOne.id);
                    getActivity().startActivity(intent);
                    ((BaseActivity) getActivity()).overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                }
            });
            // The second sub tile uses position 2, and its listener captures this item's id.
            final LiveListItemModel subItemTwo = result.result.get(2);
            setStatusTv(subItemTwo.status, mSubItemStutusTv2);
            GlideUtils.load(getActivity(), "http://media-host.example:8000" + subItemTwo.img, mSubImg2);
            mSubTv2.setText(subItemTwo.title);
            mSubCount2.setText(String.format(getString(R.string.Popularity),
                    String.valueOf(subItemTwo.hotnumber_two)));
            mSubItem2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), LiveDetailActivity.class);
                    intent.putExtra("KEY_LIVE_ID", subItemTwo.id);
                    getActivity().startActivity(intent);
                    ((BaseActivity) getActivity()).overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                }
            });

            // Positions 3 and 4 fill the sub-sub tiles in the same pattern.
            final LiveListItemModel subItem3 = result.result.get(3);
            setStatusTv(subItem3.status, mSubSubItemStutusTv1);
            GlideUtils.load(getActivity(), "http://media-host.example:8000" + subItem3.img, mSubSubIv1);
            mSubSubTv1.setText(subItem3.title);
            mSubSubCount1.setText(String.format(getString(R.string.Popularity),
                    String.valueOf(subItem3.hotnumber_two)));
            mSubSubItem1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), LiveDetailActivity.class);
                    intent.putExtra("KEY_LIVE_ID", subItem3.id);
                    getActivity().startActivity(intent);
                    ((BaseActivity) getActivity()).overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                }
            });
            // Position 4 is the last one read, which is why at least five items are required.
            final LiveListItemModel subItem4 = result.result.get(4);
            setStatusTv(subItem4.status, mSubSubItemStutusTv2);
            GlideUtils.load(getActivity(), "http://media-host.example:8000" + subItem4.img, mSubSubIv2);
            mSubSubTv2.setText(subItem4.title);
            mSubSubCount2.setText(String.format(getString(R.string.Popularity),
                    String.valueOf(subItem4.hotnumber_two)));
            mSubSubItem2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), LiveDetailActivity.class);
                    intent.putExtra("KEY_LIVE_ID", subItem4.id);
                    getActivity().startActivity(intent);
                    ((BaseActivity) getActivity()).overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                }
            });
        }
    }

    /**
     * Maps a status code to a label: "0", "1" and "2" pick the waiting, living and seeback
     * strings, and any other non-empty code shows the literal text "0". A null or empty code
     * leaves tv unchanged. For example, "1" sets R.string.living.
     */
    private void setStatusTv(String statusCode, TextView tv) {
        if (!TextUtils.isEmpty(statusCode)) {
            switch (statusCode) {
                case WAIT_LIVE:
                    tv.setText(R.string.waiting_live);
                    break;
                case IN_LIVE:
                    tv.setText(R.string.living);
                    break;
                case SEE_BACK:
                    tv.setText(R.string.seeback);
                    break;
                default:
                    tv.setText("0");
                    break;
            }
        }
    }

    @Override
    public void onError() {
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
}
