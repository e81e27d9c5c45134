/*
 * Shows live channel categories as swipeable tabs under a header holding an avatar, a search entry
 * and a scan icon. loadData shows the loading state and asks a CategoryPresenter for categories
 * with the argument "1". The presenter answers through onCategoryGetSuccess or onError, which hide
 * the loading state and set the inherited hasError flag that onReload checks. On a non-empty
 * result an all-items category is placed first, one LiveChanelFragment is built per category, and
 * the adapter, pager and tab strip are linked. Camera access for scanning is requested through the
 * host BaseActivity, which answers via onGranted or onDenied.
 */
package com.obvoza.cntraveltv.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.xch.scanzxing.zxing.android.CaptureActivity;
import com.google.android.material.tabs.TabLayout;
import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.base.BaseActivity;
import com.obvoza.cntraveltv.base.BasePresenterFragment;
import com.obvoza.cntraveltv.listener.PermissionListener;
import com.obvoza.cntraveltv.model.entity.Category;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.CategoryPresenter;
import com.obvoza.cntraveltv.presenter.view.ICategoryView;
import com.obvoza.cntraveltv.activity.LoginActivity;
import com.obvoza.cntraveltv.ui.activity.PersonalCenterActivity;
import com.obvoza.cntraveltv.activity.old.SearchActivity;
import com.obvoza.cntraveltv.ui.adapter.LiveChanelPageAdapter;
import com.obvoza.cntraveltv.util.AppUtils;
import com.obvoza.cntraveltv.util.FileUtil;
import com.obvoza.cntraveltv.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class VideoLiveFragment extends BasePresenterFragment implements ICategoryView, PermissionListener {

    @Bind(R.id.tab_channel)
    TabLayout mTabChannel;
    @Bind(R.id.vp_content)
    ViewPager mVpContent;
    @Bind(R.id.user_image_icon)
    ImageView mLeftIv;
    /**
     * Tab categories, with the added entry at index 0 once loaded. The list is kept aligned with
     * mChannelFragments by position.
     */
    private List<Category> mChanelList = new ArrayList<>();
    private List<LiveChanelFragment> mChannelFragments = new ArrayList<>();
    private LiveChanelPageAdapter mPagerAdapter;

    @Override
    protected CategoryPresenter createPresenter() {
        // The presenter calls back into this fragment through ICategoryView.
        return new CategoryPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_live;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The avatar is refreshed on each resume, so a login state changed elsewhere shows on
        // return. When the user is logged in with no stored head path, the current image stays.
        if (AppUtils.isLogin()) {
            mLeftIv.setVisibility(View.VISIBLE);
            String url = FileUtil.loadString("user_head");
            if (!TextUtils.isEmpty(url)) {
                // The stored path is appended to the fixed host; a stored "/a.png" becomes the
                // host followed by "/a.png".
                String newUrl = "http://media.example:8000" + url;
                GlideUtils.circleLoad(getActivity(), newUrl, mLeftIv, R.drawable.default_logo);
            }
        } else {
            mLeftIv.setImageResource(R.drawable.default_logo);
            mLeftIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void loadData() {
        // The loading state shown here is hidden in both onCategoryGetSuccess and onError.
        showLoading();
        ((CategoryPresenter) mPresenter).onCategoryGet("1");
    }

    @Override
    public void onReload() {
        if (hasError) {
            // The fetch is repeated only after a failure, so loaded tabs are not rebuilt.
            loadData();
        }
    }

    @Override
    public void onCategoryGetSuccess(ResultResponse<List<Category>> category) {
        hideLoading();
        // hasError is cleared for any successful callback, even one that carries a null or empty
        // list, and that list leaves the current tabs as they were.
        hasError = false;
        if (category != null) {
            if (category.result != null && category.result.size() > 0) {
                mChanelList.clear();
                mChanelList.addAll(category.result);

                //添加一个全部导航栏
                Category mallCategory = new Category();
                mallCategory.id = -100;
                mallCategory.name = "全部";
                // id -100 marks the synthetic entry. It is added after the server list but
                // inserted at index 0, so a server list [A, B] still becomes [all, A, B].
                mChanelList.add(0, mallCategory);
                // initChannelFragments reads mChanelList, so it runs only after the list is
                // complete.
                initChannelFragments();
                mPagerAdapter = new LiveChanelPageAdapter(mChannelFragments, mChanelList, getChildFragmentManager());

                mVpContent.setAdapter(mPagerAdapter);
                // A limit equal to the tab count keeps every created page alive. With 5 tabs, up
                // to 5 pages either side stay loaded instead of being rebuilt on swipe.
                mVpContent.setOffscreenPageLimit(mChanelList.size());
                // The tabs are built from the adapter, so this call must follow setAdapter.
                mTabChannel.setupWithViewPager(mVpContent);

                // All callback bodies are empty, so page changes have no effect here.
                mVpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
        }
    }

    /**
     * Replaces mChannelFragments with one fragment per entry of mChanelList, in the same order, so
     * both lists line up by position.
     */
    private void initChannelFragments() {
        mChannelFragments.clear();
        for (Category channel : mChanelList) {
            LiveChanelFragment fragment = new LiveChanelFragment();
            fragment.setCategory(channel);
            // Each fragment gets an empty argument Bundle. Its category travels through
            // setCategory instead.
            fragment.setArguments(new Bundle());
            mChannelFragments.add(fragment);
        }

    }

    /**
     * A single handler serves the three header views and picks its action by the clicked view's
     * id.
     */
    @OnClick({R.id.home_scan_ic, R.id.home_search_rl, R.id.user_image_icon})
    void onButterKnifeClick(View v) {
        switch (v.getId()) {
            case R.id.user_image_icon:
                Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                // Logged-out users go to the login screen instead of the personal center.
                if (!AppUtils.isLogin()) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                }
                startActivity(intent);
                // requireNonNull throws if the fragment is detached from its activity.
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.home_search_rl:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            // Without camera permission, the host, which must be a BaseActivity or the cast fails,
            // requests it and reports to onGranted or onDenied. If permission is already held,
            // scanning starts immediately.
            case R.id.home_scan_ic:
                //先判断用户有没有权限，没有就先申请
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ((BaseActivity) getActivity()).requestRuntimePermission(new String[]{Manifest.permission.CAMERA}, this);
                } else {
                    goScan();
                }
                break;
        }

    }

    @Override
    public void onError() {
        hideLoading();
        // Setting the flag makes the next onReload call loadData.
        hasError = true;
    }

    @Override
    public void onGranted() {
        goScan();
    }

    @Override
    public void onDenied(List<String> deniedPermission) {
        Toast.makeText(getContext(), "你拒绝了权限申请，可能无法打开相机扫码哟！", Toast.LENGTH_SHORT).show();
    }

    /**
     * Used both when permission is already held and from onGranted. It starts the scanner with
     * request code 0.
     */
    private void goScan() {
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        startActivityForResult(intent, 0);
    }
}
