/*
 * Main screen: a view pager with four fragment tabs, switched through a bottom bar. initData
 * builds the fragment list and starts a background user-info fetch. initListener reads that list,
 * so it needs initData to have run first. It builds the tab adapter, keeps every page alive
 * offscreen and links the bottom bar to the pager. Each resume also triggers a Bugly upgrade
 * check.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.os.Bundle;

import butterknife.Bind;

import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.tencent.bugly.beta.Beta;
import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.base.BaseActivity;
import com.obvoza.cntraveltv.base.BaseFragment;
import com.obvoza.cntraveltv.base.BasePresenter;
import com.obvoza.cntraveltv.data.DataManager;
import com.obvoza.cntraveltv.ui.adapter.MainTabAdapter;
import com.obvoza.cntraveltv.ui.fragment.InfoListFragment;
import com.obvoza.cntraveltv.ui.fragment.RecommendFragment;
import com.obvoza.cntraveltv.ui.fragment.VideoListFragment;
import com.obvoza.cntraveltv.ui.fragment.VideoLiveFragment;
import com.obvoza.cntraveltv.ui.widget.NoScrollViewPager;
import com.obvoza.cntraveltv.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainActivity extends BaseActivity {
    @Bind(R.id.vp_content)
    NoScrollViewPager mVpContent;
    @Bind(R.id.bottom_bar)
    BottomBarLayout mBottomBarLayout;

    private List<BaseFragment> mFragments;
    private MainTabAdapter mTabAdapter;

    /**
     * Set true in onPause and false in onResume.
     */
    private Boolean isActivityPaused = false;

    /**
     * Set true in onDestroy.
     */
    private Boolean destroyed = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        isActivityPaused = false;
        super.onResume();
        // The upgrade check runs on every resume, not only on the first start.
        checkUpdate();
    }

    @Override
    protected void onPause() {
        isActivityPaused = true;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    /**
     * This screen works without a presenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initPhoto(Bundle bundle) {
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
    }

    private void checkUpdate() {
        Beta.checkUpgrade(false, false);
    }

    @Override
    public void initData() {
        // The list order fixes the tab order, and the bottom bar's positions index into it.
        mFragments = new ArrayList<>(5);
        mFragments.add(new RecommendFragment());
        mFragments.add(new VideoLiveFragment());
        mFragments.add(new VideoListFragment());
        mFragments.add(new InfoListFragment());

        getCurrentUserInfo();
    }

    /**
     * Same pattern as in LoginActivity: a one-task executor that is shut down at once so its
     * thread ends after getUserInfo. The result is not read here.
     */
    private void getCurrentUserInfo() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> DataManager.Companion.getInstance().getUserInfo());
        executor.shutdown();
    }

    @Override
    public void initListener() {
        setStatusBarColor(R.color.white);

        mTabAdapter = new MainTabAdapter(mFragments, getSupportFragmentManager());
        mVpContent.setAdapter(mTabAdapter);
        // The limit equals the page count, here 4, so no fragment is destroyed when the user
        // switches tabs.
        mVpContent.setOffscreenPageLimit(mFragments.size());
        mBottomBarLayout.setViewPager(mVpContent);
        mBottomBarLayout.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
                // The fragment being left has onReload called, while the newly selected one does
                // not.
                mFragments.get(previousPosition).onReload();

                // The status bar colour depends on the newly selected position.
                if (currentPosition == 4) {
                    setStatusBarColor(R.color.cor_01);
                } else {
                    setStatusBarColor(R.color.white);
                }
            }
        });
    }

    private void setStatusBarColor(int resColor) {
        StatusBarUtil.setStatusBarMode(this, true, resColor);
    }
}
