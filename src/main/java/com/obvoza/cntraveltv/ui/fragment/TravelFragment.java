/*
 * Builds the travel home screen from an avatar, a bottom area and an image banner. Tapping the
 * avatar opens the personal center with a slide animation, and tapping the bottom area shows a
 * BuildingDialog. loadData asks BannerListPresenter for banners. onBannerGet turns each banner
 * path into a full image address, starts the banner and keeps the list so that a tap can open that
 * banner's link in TravelWebViewActivity. onResume redraws the avatar from the login state each
 * time the fragment returns.
 */
package com.obvoza.cntraveltv.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.base.BasePresenterFragment;
import com.obvoza.cntraveltv.model.entity.BannerModel;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.BannerListPresenter;
import com.obvoza.cntraveltv.presenter.view.IBannerView;
import com.obvoza.cntraveltv.ui.activity.PersonalCenterActivity;
import com.obvoza.cntraveltv.ui.activity.TravelWebViewActivity;
import com.obvoza.cntraveltv.ui.view.BuildingDialog;
import com.obvoza.cntraveltv.util.AppUtils;
import com.obvoza.cntraveltv.util.FileUtil;
import com.obvoza.cntraveltv.utils.GlideImageLoader;
import com.obvoza.cntraveltv.util.GlideUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TravelFragment extends BasePresenterFragment<BannerListPresenter> implements IBannerView {


    @Bind(R.id.user_image_icon)
    ImageView mUserHeader;
    @Bind(R.id.bottom_ll)
    LinearLayout mBottomView;
    @Bind(R.id.banner)
    Banner mBanner;

    private BuildingDialog mDialog;
    /**
     * Kept so that a banner tap position maps back to its model and link.
     */
    private ArrayList<BannerModel> mBannerList;
    @Override
    protected int provideContentViewId() {
        return R.layout.frgament_travel;
    }

    @Override
    protected BannerListPresenter createPresenter() {
        return new BannerListPresenter(this);
    }

    /**
     * The dialog is created on the first tap and reused after that.
     */
    private void showDialog() {
        if (mDialog == null) {
            mDialog = new BuildingDialog(mActivity, R.style.MyDialog);
        }
        mDialog.show();
    }

    @Override
    protected void loadData() {
        mPresenter.getBanner();
    }

    @Override
    public void initListener() {
        mUserHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                startActivity(intent);
                // Throws if the fragment has lost its activity; the transition applies to the
                // activity just started.
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        mBottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning after a login or logout shows the matching avatar.
        if (AppUtils.isLogin()) {
            mUserHeader.setVisibility(View.VISIBLE);
            String head = FileUtil.loadString("user_head");
            // An empty stored path leaves the current image in place.
            if (!TextUtils.isEmpty(head)) {
                GlideUtils.circleLoad(getActivity(), "http://www.travel-video.example:8000" + head, mUserHeader, R.drawable.default_logo);
            }
        } else {
            // Logged out always falls back to the default logo.
            mUserHeader.setImageResource(R.drawable.default_logo);
            mUserHeader.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Banner failures are ignored and the banner stays as it was.
     */
    @Override
    public void onError() {

    }

    @Override
    public void onBannerGet(ResultResponse<ArrayList<BannerModel>> resultResponse) {
        // A null or empty result leaves the banner untouched, with its visibility as the layout
        // sets it.
        if (resultResponse != null && resultResponse.result != null && resultResponse.result.size() > 0) {
            List<String> list = new ArrayList<>();
            for (BannerModel bannerModel : resultResponse.result) {
                // Each model's url is a path appended to the fixed server address.
                list.add("http://www.travel-video.example:8000" + bannerModel.url);
            }
            mBanner.setAdapter(new GlideImageLoader(list));
            mBanner.setVisibility(View.VISIBLE);
            mBannerList = resultResponse.result;
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    //点击图片事件
                    if (mBannerList != null && mBannerList.size() > position) {
                        // The size check keeps a stale position from indexing past the list.
                        BannerModel model = mBannerList.get(position);
                        // Skips empty links and the literal text "null".
                        if (model != null && !TextUtils.isEmpty(model.link) && !"null".equalsIgnoreCase(model.link)) {
                            Intent intent = new Intent(mActivity, TravelWebViewActivity.class);
                            intent.putExtra("intent_url", model.link);
                            startActivity(intent);
                        }
                    }
                }
            });
            // Started only after the adapter and click listener are in place.
            mBanner.start();
        }
    }
}
