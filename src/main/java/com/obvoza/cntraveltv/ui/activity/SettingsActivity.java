/*
 * Settings screen with no presenter. initView restores two wifi switches from saved booleans and
 * stores every later change, shows sign-out only while logged in, and writes the version label.
 * initListener routes taps on the back button, the rows and sign-out to one click listener. That
 * listener opens other screens with a slide-left animation, closes this one with a slide-right
 * animation, logs out, shares a web link, or runs cache clearing as a two-second wait through a
 * delayed handler message.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.suke.widget.SwitchButton;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.app.MyApp;
import com.obvoza.cntraveltv.base.BaseActivity;
import com.obvoza.cntraveltv.base.BasePresenter;
import com.obvoza.cntraveltv.ui.widget.statusbar.Eyes;
import com.obvoza.cntraveltv.utils.AppUtils;
import com.obvoza.cntraveltv.utils.FileUtil;
import com.obvoza.cntraveltv.utils.UIUtils;

/**
 * @Description: 设置
 */
public class SettingsActivity extends BaseActivity {
    @Bind(R.id.back_btn)
    ImageView backBtn;
    @Bind(R.id.sign_out)
    TextView mLogout;
    //分享
    @Bind(R.id.share_rl)
    RelativeLayout mShareRl;
    //清除缓存
    @Bind(R.id.clear_rl)
    RelativeLayout mClearRl;
    //检测版本
    @Bind(R.id.check_rl)
    RelativeLayout mCheckRl;
    //意见反馈
    @Bind(R.id.feedback_rl)
    RelativeLayout mFeedbackRl;
    //联系我们
    @Bind(R.id.contact_rl)
    RelativeLayout mContactRL;
    //消息提醒
    @Bind(R.id.msg_rl)
    RelativeLayout mMsgLayout;
    //账户安全
    @Bind(R.id.security_rl)
    RelativeLayout mAccountSecurityRl;
    //wifi提示
    @Bind(R.id.wifi_tip_button)
    SwitchButton mWifiTipBtn;
    //wifi自动播放
    @Bind(R.id.wifi_tip_auto_button)
    SwitchButton mWifiAutoTipBtn;
    //版本信息
    @Bind(R.id.version_name)
    TextView versionName;

    /**
     * Handles the message sent by the clear-cache row: it ignores the message's what value, hides
     * the loading view and shows a completion toast. Returning false lets the Handler's own
     * handleMessage run as well. It is built on the thread that constructs the activity, so the
     * callback runs on that thread's looper.
     */
    private Handler mHandler = new Handler((message)->{
        hideLoading();
        UIUtils.showToast("缓存清理完成", Toast.LENGTH_LONG);
        return false;
    });

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_settings;
    }

    @Override
    public void initListener() {
        mAccountSecurityRl.setOnClickListener(mOnClickListener);
        backBtn.setOnClickListener(mOnClickListener);
        mMsgLayout.setOnClickListener(mOnClickListener);
        mContactRL.setOnClickListener(mOnClickListener);
        mFeedbackRl.setOnClickListener(mOnClickListener);
        mCheckRl.setOnClickListener(mOnClickListener);
        mClearRl.setOnClickListener(mOnClickListener);
        mLogout.setOnClickListener(mOnClickListener);
        mShareRl.setOnClickListener(mOnClickListener);
    }

    @Override
    public void initView() {
        Eyes.setStatusBarColor(this, UIUtils.getColor(R.color.cor_5f));
        // setChecked loads the saved value, then toggle() and toggle(false) flip it twice so the
        // switch ends in the saved state; e.g. saved true goes true, false, true. The listener is
        // attached only afterwards, so these flips are not written back.
        mWifiTipBtn.setChecked(FileUtil.loadBoolean("tell_me_without_wifi", false));
        mWifiTipBtn.toggle();     //switch state
        mWifiTipBtn.toggle(false);//switch without animation
        mWifiTipBtn.setShadowEffect(true);
        mWifiTipBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                FileUtil.saveBoolean("tell_me_without_wifi", isChecked);
            }
        });

        // Same restore sequence for the auto-play switch, with its own key, defaulting to off when
        // nothing is saved.
        mWifiAutoTipBtn.setChecked(FileUtil.loadBoolean("auto_play_without_wifi", false));
        mWifiAutoTipBtn.toggle();     //switch state
        mWifiAutoTipBtn.toggle(false);//switch without animation
        mWifiAutoTipBtn.setShadowEffect(true);
        mWifiAutoTipBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                FileUtil.saveBoolean("auto_play_without_wifi", isChecked);
            }
        });
        // Visibility is set here from the login state and afterwards changed by the sign-out
        // click, which hides it.
        if (AppUtils.isLogin()) {
            mLogout.setVisibility(View.VISIBLE);
        } else {
            mLogout.setVisibility(View.GONE);
        }
        // The label reads the version_info string, a colon, and "V" followed by MyApp.versionName.
        versionName.setText(this.getResources().getString(R.string.version_info) + ": V" + MyApp.versionName);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.back_btn:
                    // Back closes with the slide-right animation, the reverse of the slide-left
                    // used when the other rows open screens.
                    finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    break;
                case R.id.msg_rl:
                    Intent nIntent = new Intent(SettingsActivity.this, MyMessageActivity.class);
                    startActivity(nIntent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    break;
                case R.id.security_rl:
                    Intent securityIntent = new Intent(SettingsActivity.this, AccountSecurityActivity.class);
                    startActivity(securityIntent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    break;
                case R.id.clear_rl:
                    showLoading();
                    // The loading view stays up until the handler callback runs 2000 ms later.
                    mHandler.sendEmptyMessageDelayed(1, 2000);
                    break;
                case R.id.check_rl:
                    UIUtils.showToast("当前已经是最新版本", Toast.LENGTH_LONG);
                    break;
                case R.id.feedback_rl:
                    Intent feedbackIntent = new Intent(SettingsActivity.this, FeedbackActivity.class);
                    startActivity(feedbackIntent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    break;
                case R.id.contact_rl:
                    Intent intent = new Intent(SettingsActivity.this, AboutUsActivity.class);
                    intent.putExtra("from_type", 1);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    break;
                case R.id.sign_out:
                    // Logs out and hides the button on this screen; the screen itself stays open.
                    AppUtils.logout();
                    UIUtils.showToast("成功登出", Toast.LENGTH_LONG);
                    mLogout.setVisibility(View.GONE);
                    break;
                case R.id.share_rl:
                    // Builds a shareable web page with the default logo as thumbnail and a fixed
                    // title and description, then hands it to the inherited share method.
                    UMImage image = new UMImage(SettingsActivity.this, R.drawable.default_logo);
                    UMWeb web = new UMWeb("https://www.hupu.com");
                    web.setTitle("你要分享内容的标题");
                    web.setThumb(image);
                    web.setDescription("你要分享内容的描述");
                    share(web);
                    break;
                default:
                    break;
            }
        }
    };
}
