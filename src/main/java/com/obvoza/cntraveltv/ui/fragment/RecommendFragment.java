/*
 * Shows the home recommendation screen: a tab strip over a pager of five channel pages, plus
 * header buttons for search, scanning, messages, login and the user avatar. initData first fills
 * mChanelList with fixed channels, then builds one child fragment per channel in the same order.
 * initListener hands both lists to the page adapter and links the tabs to the pager. Page changes
 * switch which of the five tab background images is visible, and onResume refreshes the avatar
 * from the login state. The scan button goes through a camera permission request whose outcome
 * comes back through onGranted or onDenied.
 */
package com.obvoza.cntraveltv.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.xch.scanzxing.zxing.android.CaptureActivity;
import com.google.android.material.tabs.TabLayout;
import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.base.BaseActivity;
import com.obvoza.cntraveltv.base.BaseFragment;
import com.obvoza.cntraveltv.base.BasePresenter;
import com.obvoza.cntraveltv.listener.PermissionListener;
import com.obvoza.cntraveltv.model.entity.RecommendChanel;
import com.obvoza.cntraveltv.ui.activity.LoginActivity;
import com.obvoza.cntraveltv.ui.activity.MyMessageActivity;
import com.obvoza.cntraveltv.ui.activity.PersonalCenterActivity;
import com.obvoza.cntraveltv.ui.activity.SearchActivity;
import com.obvoza.cntraveltv.ui.adapter.RecommendChanelPageAdapter;
import com.obvoza.cntraveltv.ui.widget.NoScrollViewPager;
import com.obvoza.cntraveltv.utils.AppUtils;
import com.obvoza.cntraveltv.utils.FileUtil;
import com.obvoza.cntraveltv.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 描述：首页推荐界面
 */
public class RecommendFragment extends BaseFragment implements PermissionListener {


    @Bind(R.id.home_search_rl)
    RelativeLayout mHomeSearchRl;
    @Bind(R.id.home_scan_ic)
    ImageView mHomeScanIc;
    @Bind(R.id.home_msg_ic)
    ImageView mHomeMsgIc;
    @Bind(R.id.tab_channel)
    TabLayout mTabChannel;
    @Bind(R.id.vp_content)
    NoScrollViewPager mVpContent;
    @Bind(R.id.new_msg_point)
    ImageView newMsgPoint;
    @Bind(R.id.user_image_icon)
    ImageView mLeftIv;
    @Bind(R.id.tab_bg_0)
    ImageView mTabBg0;
    @Bind(R.id.tab_bg_1)
    ImageView mTabBg1;
    @Bind(R.id.tab_bg_2)
    ImageView mTabBg2;
    @Bind(R.id.tab_bg_3)
    ImageView mTabBg3;
    @Bind(R.id.tab_bg_4)
    ImageView mTabBg4;

    /**
     * Channels in tab order; index i here describes the page at index i of mChannelFragments.
     */
    private List<RecommendChanel> mChanelList = new ArrayList<>();
    private RecommendChanelPageAdapter mChannelPagerAdapter;
    /**
     * Child fragments, one per channel, kept index-aligned with mChanelList by
     * initChannelFragments.
     */
    private List<Fragment> mChannelFragments = new ArrayList<>();

    @Override
    protected int provideContentViewId() {
        return R.layout.frgament_recommend;
    }

    @Override
    public void initData() {
        // Channel data must come first, because initChannelFragments iterates mChanelList to
        // decide which fragment to create for each entry.
        initChannelData();
        initChannelFragments();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both branches make the avatar visible; only the image differs.
        if (AppUtils.isLogin()) {
            mLeftIv.setVisibility(View.VISIBLE);
            String user_head = FileUtil.loadString("user_head");
            // With no stored head path, a logged-in user keeps whatever image the view already
            // shows rather than being reset to the default logo.
            if (!TextUtils.isEmpty(user_head)) {
                // The stored value is a path that is appended to the server base address before
                // loading.
                GlideUtils.circleLoad(getActivity(), "http://www.app-server.example:8000" + user_head, mLeftIv,
                        R.drawable.default_logo);
            }
        } else {
            mLeftIv.setImageResource(R.drawable.default_logo);
            mLeftIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        mChannelPagerAdapter = new RecommendChanelPageAdapter(mChannelFragments, mChanelList,
                getChildFragmentManager());
        mVpContent.setAdapter(mChannelPagerAdapter);
        // Keeping as many off-screen pages as there are channels (5 after initChannelData) means
        // no channel fragment is torn down when the user switches tabs.
        mVpContent.setOffscreenPageLimit(mChanelList.size());// 设置预加载
        mTabChannel.setupWithViewPager(mVpContent);
        // A zero-height indicator hides the TabLayout's own underline; the selected tab is marked
        // by the mTabBg images instead.
        mTabChannel.setSelectedTabIndicatorHeight(0);

        mVpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Exactly one background is visible for positions 0 to 4. For example, selecting
                // page 2 shows mTabBg2 and hides the other four; any other position leaves the
                // images unchanged.
                switch (i) {
                    case 0:
                        mTabBg0.setVisibility(View.VISIBLE);
                        mTabBg1.setVisibility(View.INVISIBLE);
                        mTabBg2.setVisibility(View.INVISIBLE);
                        mTabBg3.setVisibility(View.INVISIBLE);
                        mTabBg4.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        mTabBg0.setVisibility(View.INVISIBLE);
                        mTabBg1.setVisibility(View.VISIBLE);
                        mTabBg2.setVisibility(View.INVISIBLE);
                        mTabBg3.setVisibility(View.INVISIBLE);
                        mTabBg4.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        mTabBg0.setVisibility(View.INVISIBLE);
                        mTabBg1.setVisibility(View.INVISIBLE);
                        mTabBg2.setVisibility(View.VISIBLE);
                        mTabBg3.setVisibility(View.INVISIBLE);
                        mTabBg4.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        mTabBg0.setVisibility(View.INVISIBLE);
                        mTabBg1.setVisibility(View.INVISIBLE);
                        mTabBg2.setVisibility(View.INVISIBLE);
                        mTabBg3.setVisibility(View.VISIBLE);
                        mTabBg4.setVisibility(View.INVISIBLE);
                        break;
                    case 4:
                        mTabBg0.setVisibility(View.INVISIBLE);
                        mTabBg1.setVisibility(View.INVISIBLE);
                        mTabBg2.setVisibility(View.INVISIBLE);
                        mTabBg3.setVisibility(View.INVISIBLE);
                        mTabBg4.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * One handler serves all five header views and branches on the clicked view's id.
     */
    @OnClick({R.id.login_tv, R.id.home_search_rl, R.id.home_scan_ic, R.id.home_msg_ic, R.id.user_image_icon})
    void onButterKnifeClick(View v) {
        switch (v.getId()) {
            case R.id.home_msg_ic:
                startActivity(new Intent(getActivity(), MyMessageActivity.class));
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.home_search_rl:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
                break;
            case R.id.home_scan_ic:
                // Scanning needs the camera. Without the permission, the host activity asks for it
                // and reports back to this fragment's onGranted or onDenied; the host must be a
                // BaseActivity for this cast.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ((BaseActivity) getActivity()).requestRuntimePermission(new String[]{Manifest.permission.CAMERA}, this);
                } else {
                    goScan();
                }
                break;
            case R.id.user_image_icon:
                Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                // The avatar opens the personal centre only for a logged-in user and otherwise
                // falls back to login.
                if (!AppUtils.isLogin()) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                }
                startActivity(intent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
                break;
            // Reuses the intent variable declared in the avatar case; it is reassigned here before
            // use.
            case R.id.login_tv:
                intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
                break;
        }
    }

    private void goScan() {
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        // Request code 0 identifies the scan result when the capture screen returns.
        startActivityForResult(intent, 0);
    }

    private void initChannelFragments() {
        // Clearing first keeps the list at one fragment per channel if this runs again.
        mChannelFragments.clear();
        // Maps each channel's itemType to a page: -1 is the virus page, 1 video, 2 information in
        // main mode, 3 topics, and anything else the generic channel page.
        for (RecommendChanel recommendChanel : mChanelList) {
            if (recommendChanel.itemType == -1) {
                mChannelFragments.add(new VirusFragment());
            } else if (recommendChanel.itemType == 1) {
                mChannelFragments.add(new RecommendVideoFragmentNew());
            } else if (recommendChanel.itemType == 2) {
                InfoChanelFragment fragment = new InfoChanelFragment();
                fragment.setMainMode(true);
                mChannelFragments.add(fragment);
            } else if (recommendChanel.itemType == 3) {
                TopTopicFragment fragment = new TopTopicFragment();
                mChannelFragments.add(fragment);
            } else {
                mChannelFragments.add(new RecommendChannelFragmentNew());
            }
        }
    }

    private void initChannelData() {
        // List order fixes tab order: virus, live, video, information, topic, matching tab
        // backgrounds 0 to 4.
        RecommendChanel chanel = new RecommendChanel(-1, getString(R.string.virus_), "0");
        // This channel uses the two-argument constructor, so its itemType comes from that
        // constructor. Unless it sets -1, 1, 2 or 3, the live tab gets
        // RecommendChannelFragmentNew.
        RecommendChanel chanel1 = new RecommendChanel(getString(R.string.live), "0");
        RecommendChanel chanel2 = new RecommendChanel(1, getString(R.string.video), "1");
        RecommendChanel chanel3 = new RecommendChanel(2, getString(R.string.information), "0");
        RecommendChanel chanel4 = new RecommendChanel(3, getString(R.string.topic), "0");
        mChanelList.clear();
        mChanelList.add(chanel);
        mChanelList.add(chanel1);
        mChanelList.add(chanel2);
        mChanelList.add(chanel3);
        mChanelList.add(chanel4);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter backs this screen.
        return null;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onGranted() {
        // Reached after the camera permission request is granted, finishing the scan click.
        goScan();
    }

    @Override
    public void onDenied(List<String> deniedPermissions) {
        // On denial the user only sees a short toast; scanning is not started.
        Toast.makeText(getContext(), "你拒绝了权限申请，可能无法打开相机扫码哟！", Toast.LENGTH_SHORT).show();
    }
}
