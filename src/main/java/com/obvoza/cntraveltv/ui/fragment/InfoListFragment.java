/*
 * Shows a tabbed pager of information channels. loadData asks CategoryPresenter for categories
 * with the argument "3". A non-empty reply replaces mChanelList, builds one InfoChanelFragment per
 * category, and connects a new pager adapter to the ViewPager and TabLayout. onError sets
 * hasError, and onReload retries only when that flag is set. The avatar, search bar and scan icon
 * all go through onButterKnifeClick. Scanning checks the camera permission first and continues
 * through the onGranted or onDenied callbacks. onResume refreshes the avatar from the login state.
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
import com.obvoza.cntraveltv.base.BasePresenter;
import com.obvoza.cntraveltv.listener.PermissionListener;
import com.obvoza.cntraveltv.model.entity.Category;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.CategoryPresenter;
import com.obvoza.cntraveltv.presenter.view.ICategoryView;
import com.obvoza.cntraveltv.activity.LoginActivity;
import com.obvoza.cntraveltv.ui.activity.PersonalCenterActivity;
import com.obvoza.cntraveltv.activity.old.SearchActivity;
import com.obvoza.cntraveltv.ui.adapter.InfoChanelPagerAdapter;
import com.obvoza.cntraveltv.util.AppUtils;
import com.obvoza.cntraveltv.util.FileUtil;
import com.obvoza.cntraveltv.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class InfoListFragment extends BasePresenterFragment implements ICategoryView,PermissionListener {

    @Bind(R.id.tab_channel)
    TabLayout mTabChannel;
    @Bind(R.id.vp_content)
    ViewPager mVpContent;
    private InfoChanelPagerAdapter mPagerAdapter;
    private List<Category> mChanelList = new ArrayList<>();
    /**
     * initChannelFragments fills this list in the same order as mChanelList, so page i shows
     * category i.
     */
    private List<InfoChanelFragment> mChannelFragments = new ArrayList<>();
    @Override
    protected BasePresenter createPresenter() {
        return new CategoryPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_info_list;
    }

    @Override
    protected void loadData() {
        ((CategoryPresenter)mPresenter).onCategoryGet("3");
    }

    @Override
    public void onReload() {
        // hasError is true only after onError and false after a non-empty reply, so a reload after
        // a success does nothing.
        if(hasError){
            loadData();
        }
    }

    @Override
    public void onCategoryGetSuccess(ResultResponse<List<Category>> res) {
        // A null or empty result leaves the current tabs and hasError unchanged.
        if (res != null && res.result != null&&res.result.size()>0) {
            hasError=false;
            mChanelList.clear();
            mChanelList.addAll(res.result);
            // This must follow the refill of mChanelList, because the fragment count comes from
            // that list's size.
            initChannelFragments();
            mPagerAdapter = new InfoChanelPagerAdapter(mChannelFragments,mChanelList,getChildFragmentManager());

            mVpContent.setAdapter(mPagerAdapter);
            // A limit equal to the channel count keeps every page alive. With 5 channels the limit
            // is 5, so no channel fragment is destroyed while swiping.
            mVpContent.setOffscreenPageLimit(mChanelList.size());
            mTabChannel.setupWithViewPager(mVpContent);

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

    @Bind(R.id.user_image_icon)
    ImageView mLeftIv;

    @OnClick({R.id.home_search_rl,R.id.home_scan_ic,R.id.user_image_icon})
    void onButterKnifeClick(View view){
        switch (view.getId()){
            case R.id.user_image_icon:
                Intent personalIntent = new Intent(getActivity(), PersonalCenterActivity.class);
                // If the user is not logged in, the personal-center intent is replaced with the
                // login screen.
                if(!AppUtils.isLogin()){
                    personalIntent = new Intent(getActivity(), LoginActivity.class);
                }

                startActivity(personalIntent);
                // requireNonNull throws if the fragment is no longer attached to an activity.
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.home_search_rl:
                startActivity(new Intent(getActivity(),SearchActivity.class));
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.home_scan_ic:
                // Without the camera grant, the request goes through the host activity, cast to
                // BaseActivity, with this fragment as listener. Scanning then resumes in
                // onGranted, or a toast is shown in onDenied.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ((BaseActivity)getActivity()).requestRuntimePermission(new String[]{Manifest.permission.CAMERA}, this);
                } else {
                    goScan();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged in: the stored "user_head" path is appended to the server base address and loaded
        // as a circle. An empty path leaves the image untouched. Logged out: the default logo is
        // set.
        if(AppUtils.isLogin()){
            mLeftIv.setVisibility(View.VISIBLE);
            String headUrl = FileUtil.loadString("user_head");
            if(!TextUtils.isEmpty(headUrl)){
                GlideUtils.circleLoad(getActivity(),"http://www.app-server.example:8000"+headUrl,mLeftIv,R.drawable.default_logo);
            }
        } else {
            mLeftIv.setImageResource(R.drawable.default_logo);
            mLeftIv.setVisibility(View.VISIBLE);
        }

    }

    private void initChannelFragments(){
        mChannelFragments.clear();
        // Rebuilds the list from scratch, one fragment per category, each given its Category and
        // an empty argument Bundle.
        int channelSize = mChanelList.size();
        for(int i=0;i<channelSize;i++){
            InfoChanelFragment fragment = new InfoChanelFragment();
            fragment.setCategory(mChanelList.get(i));
            Bundle args = new Bundle();
            fragment.setArguments(args);
            mChannelFragments.add(fragment);
        }
    }

    @Override
    public void onError() {
        hideLoading();
        // Marks the failure so the next onReload repeats loadData.
        hasError=true;
    }

    @Override
    public void onGranted() {
        goScan();
    }

    @Override
    public void onDenied(List<String> deniedPermission) {
        Toast.makeText(getContext(), "你拒绝了权限申请，可能无法打开相机扫码哟！", Toast.LENGTH_SHORT).show();
    }
    private void goScan(){
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        // The scanner is started for a result with request code 0.
        startActivityForResult(intent, 0);
    }
}
