/*
 * Registration screen that collects a phone number, a verification code, a password and its
 * confirmation, checks them locally, and hands valid input to RegisterPresenter, which reports
 * back through the IRegisterView callbacks. Each check method reads its edit text into a field
 * (phoneNum, pass, confirmPsw, confirmNum), and the send and register calls read those fields, so
 * a check must run just before its request. A verification code is requested from the listener set
 * on the RegisterCountingView. After a successful send the counting view is started, unless the
 * server message says the number is already registered. A successful registration shows a toast
 * and closes the screen.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.Bind;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.base.BaseActivity;
import com.obvoza.cntraveltv.model.response.ResultResponse;
import com.obvoza.cntraveltv.presenter.RegisterPresenter;
import com.obvoza.cntraveltv.presenter.view.IRegisterView;
import com.obvoza.cntraveltv.ui.view.RegisterCountingView;
import com.obvoza.cntraveltv.utils.AppUtils;
import com.obvoza.cntraveltv.utils.UIUtils;

public class RegisterActivity extends BaseActivity<RegisterPresenter> implements IRegisterView {

    @Bind(R.id.left_btn)
    ImageView mBackBtn;

    @Bind(R.id.phone_num_edit_text)
    EditText mPhoneNumberEt;

    @Bind(R.id.confirm_num_edit_text)
    EditText mConfirmNumEt;

    @Bind(R.id.password_edit_text)
    EditText mPswEt;

    @Bind(R.id.confirm_password_edit_text)
    EditText mConfirmPswEt;

    @Bind(R.id.register_btn)
    Button mRegisterBtn;

    @Bind(R.id.send_confirm_num_count_tv)
    RegisterCountingView mSendConfirmNumBtn;

    @Bind(R.id.statusbar)
    View statusBar;

    @Bind(R.id.tip_ll)
    LinearLayout mProtocolLl;

    /**
     * Cached input values written by checkPhoneNum, checkPsw and checkConfirmNum; they hold
     * whatever text was read by the most recent check, not live field contents.
     */
    String phoneNum = null;
    String confirmNum;
    String pass;
    String confirmPsw;
    int statusBarHeight = 0;

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        // The height is kept so that the statusBar placeholder view can be sized to match the real
        // status bar.
        statusBarHeight = AppUtils.getStatusBarHeight(RegisterActivity.this);
        int sdkInt = Build.VERSION.SDK_INT;
        // 4.4以上沉浸式状态栏设置
        if (sdkInt >= 19) {
            // These flags let the content draw behind the status bar. The placeholder is then
            // given exactly the bar's height so that the real content starts below it. On older
            // API levels the content is not drawn under the bar, so the placeholder is hidden
            // instead.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // setStatusBarColor exists only from API 21 onward, so the transparent bar is set
                // behind this additional check.
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.transparent));
            }
            statusBar.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = statusBar.getLayoutParams();
            params.height = statusBarHeight;
            statusBar.setLayoutParams(params);
        } else {
            statusBar.setVisibility(View.GONE);
        }
        mBackBtn.setOnClickListener(mOnClickListener);
        mRegisterBtn.setOnClickListener(mOnClickListener);
        mProtocolLl.setOnClickListener(mOnClickListener);

        // A code is requested only if the phone number passes the length check. Otherwise
        // checkPhoneNum shows its toast and no request is made.
        mSendConfirmNumBtn.setOnCountDownListener(() -> {
            if (checkPhoneNum()) {
                doSendConfirm(phoneNum);
            }
        });
    }

    /**
     * Left empty because every listener is attached in initView.
     */
    @Override
    public void initListener() {

    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.left_btn:
                    finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    break;
                case R.id.register_btn:
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

                    // The keyboard is hidden using the window token of whichever input currently
                    // has focus. The phone field is the default, and if several checks match, the
                    // last matching one wins.
                    EditText focusEt = mPhoneNumberEt;
                    if (mPswEt.isFocused()) {
                        focusEt = mPswEt;
                    }
                    if (mConfirmNumEt.isFocused()) {
                        focusEt = mConfirmNumEt;
                    }
                    if (mConfirmPswEt.isFocused()) {
                        focusEt = mConfirmPswEt;
                    }
                    // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
                    imm.hideSoftInputFromWindow(focusEt.getWindowToken(), 2);
                    // The && short-circuits in this order: phone, then password, then code. Only
                    // the first failing check shows its toast, and doRegister runs only when all
                    // three pass, so the cached fields are fresh when it runs.
                    if (checkPhoneNum() && checkPsw() && checkConfirmNum()) {
                        doRegister();
                    }
                    break;
                case R.id.tip_ll:
                    // Opens the protocol page in TravelWebViewActivity, which receives the address
                    // through the "intent_url" extra.
                    Intent intent = new Intent(RegisterActivity.this, TravelWebViewActivity.class);
                    intent.putExtra("intent_url", "http://www.travel-site.example/zc");
                    startActivity(intent);
                    break;
            }
        }
    };

    private boolean checkPhoneNum() {
        phoneNum = mPhoneNumberEt.getText().toString();
        // Only the length is checked, so any text of exactly 11 characters passes. For example, a
        // 10-character entry fails and shows the phone_tips toast.
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11) {
            UIUtils.showToast(getString(R.string.phone_tips), Toast.LENGTH_LONG);
            return false;
        }
        return true;
    }

    private boolean checkPsw() {
        pass = mPswEt.getText().toString();
        // The password must have at least 6 characters. The confirmation must also have at least 6
        // and match exactly; for example, "abc123" against "abc124" fails with the
        // confirm_psw_warn toast.
        if (TextUtils.isEmpty(pass) || pass.length() < 6) {
            UIUtils.showToast(getString(R.string.psw_tips), Toast.LENGTH_LONG);
            return false;
        }

        confirmPsw = mConfirmPswEt.getText().toString();
        if (TextUtils.isEmpty(confirmPsw) || confirmPsw.length() < 6 || !confirmPsw.equals(pass)) {
            UIUtils.showToast(getString(R.string.confirm_psw_warn), Toast.LENGTH_LONG);
            return false;
        }

        return true;
    }

    private boolean checkConfirmNum() {
        confirmNum = mConfirmNumEt.getText().toString();
        // The verification code is checked only for being non-empty; it has no length or format
        // rule here.
        if (TextUtils.isEmpty(confirmNum)) {
            UIUtils.showToast(getString(R.string.confirm_code_warn), Toast.LENGTH_LONG);
            return false;
        }
        return true;
    }


    @Override
    public void onError() {

    }

    private void doSendConfirm(String phone) {
        mPresenter.doSendConfirmNum(phone);
    }

    private void doRegister() {
        // Sends the values cached by the checks that ran just before this call in the register
        // click handler.
        mPresenter.doRegister(phoneNum, pass, confirmNum);
    }

    @Override
    public void onRegisterSuccess(Object registerResponse) {
        // After a successful registration the screen shows a toast and closes with the same
        // transition as the back button, leaving the user to log in elsewhere.
        UIUtils.showToast("注册成功，请前往登陆页面登陆。");
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void onSendConfirmNumSuccess(ResultResponse<String> resultResponse) {
        String msg = resultResponse.msg;
        // A null or empty message, or any message without "已经注册", counts as a successful send. In
        // that case 60 * 1000 = 60000 is passed to the counting view. The null check skips this if
        // the view field has already been cleared.
        if (TextUtils.isEmpty(msg) || !msg.contains("已经注册")) {
            if (mSendConfirmNumBtn != null) {
                mSendConfirmNumBtn.setCountingSeconds(60 * 1000);
            }
        } else {
            // If the number is already registered, the server message is shown as a long toast and
            // the countdown is not started.
            UIUtils.showToast(msg, Toast.LENGTH_LONG);
        }

    }
}
