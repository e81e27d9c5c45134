/*
 * Login screen with two paths: phone number and password, or WeChat through the Umeng share SDK.
 * initView wires one click listener to five views and obtains the UMShareAPI. The login button
 * hides the keyboard, then onLogin validates the input and asks the presenter to log in. The
 * presenter answers through onLoginSuccess, which stores the token and requests the user profile.
 * onUserInfoGetSuccess stores that profile and closes the screen. The WeChat path runs
 * getPlatformInfo, whose listener builds a JSON body for doThirdLogin, and onActivityResult
 * forwards results to Umeng so that listener can fire. A loading indicator stays up from the
 * request until the login-failure or user-info callback hides it.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.Bind;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.base.BaseActivity;
import com.obvoza.cntraveltv.data.DataManager;
import com.obvoza.cntraveltv.model.entity.LoginModel;
import com.obvoza.cntraveltv.model.entity.UserInfo;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.LoginPresenter;
import com.obvoza.cntraveltv.presenter.view.ILoginView;
import com.obvoza.cntraveltv.utils.AppUtils;
import com.obvoza.cntraveltv.utils.FileUtil;
import com.obvoza.cntraveltv.utils.UIUtils;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * A login screen that offers login via phone number/password or WeChat.
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements ILoginView {

    /**
     * phoneNum and pass hold the values last read by onLogin. They are null or unset until the
     * first login attempt.
     */
    String phoneNum = null;
    String pass;
    /**
     * Height in pixels used to size the statusBar placeholder in initView.
     */
    int statusBarHeight = 0;
    @Bind(R.id.left_btn)
    ImageView mBackBtn;
    @Bind(R.id.phone_num_edit_text)
    EditText mPhoneNumberEt;
    @Bind(R.id.password_edit_text)
    EditText mPasswordEt;
    @Bind(R.id.login_btn)
    Button mLoginBtn;
    @Bind(R.id.free_register_tv)
    TextView mRegisterTv;
    @Bind(R.id.forget_psw_tv)
    TextView mForgetTv;

    @Bind(R.id.qq_login)
    RelativeLayout mQQLogin;
    @Bind(R.id.sina_login)
    RelativeLayout mSinaLogin;
    @Bind(R.id.wx_login)
    RelativeLayout mWeixinLogin;
    @Bind(R.id.statusbar)
    View statusBar;
    @Bind(R.id.title_bar_layout)
    RelativeLayout mTitleLayout;
    /**
     * Stays null until initView runs. Only the WeChat click uses it.
     */
    private UMShareAPI mShareAPI;
    /**
     * Only onComplete does anything. onStart, onError and onCancel are empty, so a failed or
     * cancelled WeChat authorisation leaves the screen unchanged.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // The loading indicator goes up before the request is built. It is hidden only by
            // onUserInfoGetSuccess or the failure branch of onLoginSuccess.
            showLoading();
            JSONObject object = new JSONObject();
            // If a put throws, the keys added so far remain and the shortened object is still sent
            // below.
            try {
                object.put("oauthPart", "微信");
                // Maps Umeng's platform-info keys to the server's fields: uid becomes oauthId,
                // name stays name, and iconurl becomes head.
                object.put("oauthId", map.get("uid"));
                object.put("name", map.get("name"));
                object.put("head", map.get("iconurl"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            mPresenter.doThirdLogin(object.toString());
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };
    /**
     * One listener serves every clickable view and dispatches on view id. initView registers it
     * only on the back, login, register, forget-password and WeChat views, so the QQ and Sina
     * views never reach it.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.left_btn:
                    finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    break;
                case R.id.login_btn:
                    // The keyboard is hidden using the window token of whichever input is focused.
                    // The phone field is used unless the password field holds focus.
                    InputMethodManager methodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    EditText currentFocusableEdittext = mPhoneNumberEt;
                    if (mPasswordEt.isFocused()) {
                        currentFocusableEdittext = mPasswordEt;
                    }
                    methodManager.hideSoftInputFromWindow(currentFocusableEdittext.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    onLogin();
                    break;
                case R.id.free_register_tv:
                    Intent intent1 = new Intent(LoginActivity.this, RegisterActivity.class);
                    startActivity(intent1);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    break;
                case R.id.forget_psw_tv:
                    Intent intentForget = new Intent(LoginActivity.this, ForgetPwdActivity.class);
                    startActivity(intentForget);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    break;

                // Starts WeChat authorisation. The result arrives through onActivityResult and
                // then umAuthListener.
                case R.id.wx_login:
                    mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);

                    break;
                default:
                    break;
            }

        }
    };

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {

        // The status bar height is measured before any layout flag changes.
        statusBarHeight = AppUtils.getStatusBarHeight(this);
        // From KitKat on, content is drawn under the status bar. The statusBar placeholder view is
        // then shown at the status bar's height so the title bar is pushed below it. Lollipop and
        // later also make the bar transparent. Older versions hide the placeholder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.transparent));
            }
            statusBar.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
            layoutParams.height = statusBarHeight;
            statusBar.setLayoutParams(layoutParams);
        } else {
            statusBar.setVisibility(View.GONE);
        }

        mBackBtn.setOnClickListener(mOnClickListener);
        mLoginBtn.setOnClickListener(mOnClickListener);
        mRegisterTv.setOnClickListener(mOnClickListener);
        mForgetTv.setOnClickListener(mOnClickListener);
        mWeixinLogin.setOnClickListener(mOnClickListener);
        // The listener can reference mShareAPI before this line because no click can be handled
        // until initView has returned.
        mShareAPI = UMShareAPI.get(this);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onError() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng needs the activity result to finish the WeChat authorisation and call
        // umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event (repeat count 0) closes the screen, using a slide-down
        // animation. Both branches return false, so the key is reported as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.hold, R.anim.slide_down_out);
            Log.v("keydown", "you have press back key");
            return false;
        }

        return false;
    }


    /**
     * Validates locally before any network call. The phone number must be exactly 11 characters:
     * "1380013800" has 10 and gets the phone tip. The password must have at least 6 characters:
     * "12345" gets the password tip. Only input that passes both checks reaches the presenter.
     */
    private void onLogin() {
        phoneNum = mPhoneNumberEt.getText().toString();
        pass = mPasswordEt.getText().toString();
        if (TextUtils.isEmpty(phoneNum) ||
                phoneNum.length() != 11
                ) {
            UIUtils.showToast(getString(R.string.phone_tips), Toast.LENGTH_LONG);
        } else if (TextUtils.isEmpty(pass) || pass.length() < 6) {
            UIUtils.showToast(getString(R.string.psw_tips), Toast.LENGTH_LONG);
        } else {
            mPresenter.doLogin(phoneNum, pass);

            showLoading();

        }
    }

    @Override
    public void onLoginSuccess(ResultResponse<LoginModel> data) {
        // Success needs three things together: a non-null result, a status equal to "ok" in any
        // letter case, and a non-empty token. Anything else hides the loading indicator and shows
        // the failure toast.
        if (data.result != null && "ok".equalsIgnoreCase(data.status) && !TextUtils.isEmpty(data.result.token)) {
            // The token is saved before the profile requests start.
            FileUtil.saveString("token", data.result.token);
            // Two profile fetches start here: a background DataManager call and the presenter
            // request by token. The loading indicator stays up until the presenter's answer
            // reaches onUserInfoGetSuccess.
            getCurrentUserInfo();
            mPresenter.doGetUserInfoByToken(data.result.token);
        } else {
            hideLoading();
            UIUtils.showToast(getResources().getString(R.string.login_fail_pls_check), Toast.LENGTH_LONG);
        }
    }


    /**
     * Runs DataManager's getUserInfo on a new single-thread executor. The call to shutdown lets
     * the queued task finish and then lets the thread end. Nothing here reads the result.
     */
    private void getCurrentUserInfo() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> DataManager.Companion.getInstance().getUserInfo());
        executor.shutdown();
    }

    @Override
    public void onUserInfoGetSuccess(ResultResponse<UserInfo> data) {
        // The loading indicator is hidden first, whatever the response. If the result is null or
        // neither status nor msg is "ok", the screen stays open with no message.
        hideLoading();
        if (data.result != null) {
            if ("ok".equalsIgnoreCase(data.status) || "ok".equalsIgnoreCase(data.msg)) {
                UIUtils.showToast("登陆成功!");
                FileUtil.saveString("user_name", data.result.user_name);
                FileUtil.saveString("user_id", data.result.id);
                FileUtil.saveInt("gender", data.result.sex);
                FileUtil.saveInt("age", data.result.age);
                // This overwrites the token saved in onLoginSuccess with the one carried in the
                // user info.
                FileUtil.saveString("token", data.result.token);
                FileUtil.saveString("user_head", data.result.head);
                FileUtil.saveString("district", data.result.district);


                // The screen closes only after every profile value has been written.
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        }
    }
}
