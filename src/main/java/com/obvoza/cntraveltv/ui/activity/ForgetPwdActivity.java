/*
 * Runs a password-reset screen: the user enters a phone number, requests a verification code, then
 * types a new password twice and submits. The check methods copy the inputs into the phoneNum,
 * pass, confirmPsw and confirmNum fields, and the presenter requests read those fields, so each
 * check must run before its request. Results come back through the IForgetPswView callbacks, which
 * either restart the countdown or close the screen.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.base.BaseActivity;
import com.obvoza.cntraveltv.presenter.ForgetPswPresenter;
import com.obvoza.cntraveltv.presenter.view.IForgetPswView;
import com.obvoza.cntraveltv.ui.view.BaseCountingView;
import com.obvoza.cntraveltv.ui.view.ForgetPswCountingView;
import com.obvoza.cntraveltv.ui.widget.statusbar.Eyes;
import com.obvoza.cntraveltv.utils.AppUtils;
import com.obvoza.cntraveltv.utils.UIUtils;

public class ForgetPwdActivity
        extends BaseActivity<ForgetPswPresenter>
        implements IForgetPswView {
    @Bind(R.id.left_btn)
    ImageView mBackBtn;
    @Bind(R.id.phone_num_edit_text)
    EditText mPhoneNumberEt;
    @Bind(R.id.confirm_num_edit_text)
    EditText mConfirmNumEt;
    @Bind(R.id.new_psw_edit_text)
    EditText mPswEt;
    @Bind(R.id.new_psw_confirm_edit_text)
    EditText mConfirmPswEt;
    @Bind(R.id.change_psw_btn)
    Button mChangeBtn;
    @Bind(R.id.counting_view)
    ForgetPswCountingView mSendConfirmNumBtn;

    /**
     * These are written by the check methods and read by doSendConfirm and doChangePsw, so they
     * hold the last checked text, not the live field contents.
     */
    String phoneNum = null;
    String pass;
    String confirmPsw;
    String confirmNum;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vId = v.getId();
            if (vId == R.id.left_btn || vId == R.id.change_psw_btn) {
                if (vId == R.id.left_btn) {
                    finish();
                    overridePendingTransition(R.anim.push_right_in,
                            R.anim.push_right_out);
                } else if (vId == R.id.change_psw_btn) {
                    // The keyboard is closed using the focused field's window token. Later checks
                    // override earlier ones, and the phone field is used when none of the other
                    // three has focus.
                    InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Hide the keyboard from whichever input field currently has focus
                    EditText et = mPhoneNumberEt;
                    if (mPswEt.isFocused()) {
                        et = mPswEt;
                    }
                    if (mConfirmNumEt.isFocused()) {
                        et = mConfirmNumEt;
                    }
                    if (mConfirmPswEt.isFocused()) {
                        et = mConfirmPswEt;
                    }
                    in.hideSoftInputFromWindow(et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Short-circuiting means only the first failing check shows its toast, and
                    // doChangePsw runs only after all three have stored fresh values. For example,
                    // a valid phone with a 5-character password stops at checkPsw, and the code
                    // field is never read.
                    if (checkPhoneNum() && checkPsw() && checkConfirmNum()) {
                        doChangePsw();
                    }
                }
            }
        }
    };

    @Override
    protected ForgetPswPresenter createPresenter() {
        return new ForgetPswPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_forget_psw;
    }

    @Override
    public void initView() {
        // Makes the status bar translucent, then sets the back button's top margin to the status
        // bar height. The cast assumes the button's parent is a RelativeLayout.
        Eyes.translucentStatusBar(this, true);
        int statusBarHeight = AppUtils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams leftBackParams =
                (RelativeLayout.LayoutParams) mBackBtn.getLayoutParams();
        leftBackParams.topMargin = statusBarHeight;
        mBackBtn.setLayoutParams(leftBackParams);
        mBackBtn.setOnClickListener(mOnClickListener);

        mChangeBtn.setOnClickListener(mOnClickListener);
        mSendConfirmNumBtn.setOnCountDownListener(new BaseCountingView.OnSendClickListener() {
            @Override
            public void onSendClick() {
                // A code is requested only if the phone number passes; otherwise the phone tip
                // toast shows and no countdown starts. On success, 60 * 1000L, which is 60000, is
                // passed to the countdown view, with a null check in case the views were unbound.
                boolean b = checkPhoneNum();
                if (!b) {
                    return;
                }
                doSendConfirm(phoneNum);
                if (mSendConfirmNumBtn != null) {
                    mSendConfirmNumBtn.setCountingSeconds(60 * 1000L);
                }
            }
        });
    }

    private void doSendConfirm(String phoneNum) {
        mPresenter.doSendConfirmNum(phoneNum);
    }

    private void doChangePsw() {
        mPresenter.doChangePsw(phoneNum, pass, confirmNum);
    }

    /**
     * Accepts only text of exactly 11 characters, so a 10-character entry shows the phone tip and
     * returns false. Digits are not checked.
     */
    private boolean checkPhoneNum() {
        boolean flag = false;
        phoneNum = mPhoneNumberEt.getText().toString();
        if (TextUtils.isEmpty(phoneNum)
                || phoneNum.length() != 11) {
            UIUtils.showToast(getString(R.string.phone_tips),
                    Toast.LENGTH_LONG);
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * The password needs at least 6 characters; only then is the confirmation read, and it must
     * match exactly, so "abcdef" with "abcdeg" shows the confirm warning.
     */
    private boolean checkPsw() {
        boolean flag = false;
        pass = mPswEt.getText().toString();
        if (TextUtils.isEmpty(pass)
                || pass.length() < 6) {
            UIUtils.showToast(getString(R.string.psw_tips),
                    Toast.LENGTH_LONG);
        } else {
            confirmPsw = mConfirmPswEt.getText().toString();
            if (TextUtils.isEmpty(confirmPsw)
                    || confirmPsw.length() < 6
                    || !confirmPsw.equals(pass)) {
                UIUtils.showToast(getString(R.string.confirm_psw_warn),
                        Toast.LENGTH_LONG);
            } else {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * The flag becomes true only for non-empty code text; length and format are not checked.
     */
    private boolean checkConfirmNum() {
        boolean isEmpty = false;
        confirmNum = mConfirmNumEt.getText().toString();
        if (TextUtils.isEmpty(confirmNum)) {
            UIUtils.showToast(getString(R.string.confirm_code_warn),
                    Toast.LENGTH_LONG);
        } else {
            isEmpty = true;
        }
        return isEmpty;
    }

    @Override
    public void onChangeSuccess(Object o) {
        UIUtils.showToast("修改密码成功，请前往登陆页面登陆。");
        finish();
        overridePendingTransition(R.anim.push_right_in,
                R.anim.push_right_out);
    }

    @Override
    public void onSendConfirmNumSuccess(Object o) {
        if (mSendConfirmNumBtn != null) {
            mSendConfirmNumBtn.setCountingSeconds(60 * 1000L);
        }
    }

    @Override
    public void onError() {

    }
}
