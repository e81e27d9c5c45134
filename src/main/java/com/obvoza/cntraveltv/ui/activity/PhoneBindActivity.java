/*
 * Runs the phone-binding flow as four stacked page layouts that are stepped through by hiding one
 * page and showing the next. The order is bind phone, then bind success, then change password,
 * then change success. The counting view's send action first checks the typed number and only then
 * starts counting. The back arrow and finish button close the screen with a push-right animation.
 * No presenter is created, so no network call appears in this class.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.base.BaseActivity;
import com.obvoza.cntraveltv.base.BasePresenter;
import com.obvoza.cntraveltv.widget.BaseCountingView;
import com.obvoza.cntraveltv.ui.view.BindPhoneCountingView;
import com.obvoza.cntraveltv.ui.widget.statusbar.Eyes;
import com.obvoza.cntraveltv.util.UIUtils;

/**
 * 手机号码绑定页面
 */
public class PhoneBindActivity extends BaseActivity {

    @Bind(R.id.phone_etv)
    EditText mPhoneNumberEt;
    @Bind(R.id.middle_title_tv)
    TextView mTitleTv;
    @Bind(R.id.counting_view)
    BindPhoneCountingView mCountingView;

    @Bind(R.id.page_bind_phone)
    RelativeLayout mPageBindPhone;
    @Bind(R.id.page_bind_success)
    RelativeLayout mPageBindSuccess;
    @Bind(R.id.page_change_psw)
    RelativeLayout mPageChangePsw;
    @Bind(R.id.page_change_success)
    RelativeLayout mPageChangeSuccess;

    @Bind(R.id.next_step_btn)
    TextView mNextTv;
    @Bind(R.id.change_psw_btn)
    TextView mChangePswBtn;
    @Bind(R.id.next_step_btn_psw)
    TextView mNextPswTv;
    @Bind(R.id.finish_btn)
    TextView mBackBtn;
    @Bind(R.id.iv_back_arrow)
    ImageView mLeftBtn;

    /**
     * Filled by checkPhoneNum each time the send action runs, holding the last text read from the
     * phone input.
     */
    private String phoneNum;

    private String confirmCode;


    /**
     * This screen works without a presenter, so null is returned to the base class.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_phone_bind;
    }


    @Override
    public void initView() {
        Eyes.setStatusBarColor(this, UIUtils.getColor(R.color.cor_5f));
    }

    @Override
    public void initListener() {

        // The count starts only when the number passes checkPhoneNum, so an invalid entry shows a
        // toast and leaves the counting view idle.
        mCountingView.setOnCountDownListener(new BaseCountingView.OnSendClickListener() {
            public void onSendClick() {
                if (checkPhoneNum()) {
                    // The null check covers a callback that arrives after the view fields have
                    // been cleared by unbind.
                    if (mCountingView != null) {
                        mCountingView.setCountingSeconds(60000);
                    }
                }
            }
        });

        mNextTv.setOnClickListener(mOnClickListener);
        mChangePswBtn.setOnClickListener(mOnClickListener);
        mNextPswTv.setOnClickListener(mOnClickListener);
        mBackBtn.setOnClickListener(mOnClickListener);
        mLeftBtn.setOnClickListener(mOnClickListener);
    }


    /**
     * Each forward button hides its own page and shows the next one, so exactly one page stays
     * visible as long as the buttons are pressed in order. Back and finish share one case.
     */
    View.OnClickListener mOnClickListener = (View v) -> {
        switch (v.getId()) {
            case R.id.next_step_btn:
                mPageBindPhone.setVisibility(View.GONE);
                mPageBindSuccess.setVisibility(View.VISIBLE);
                break;
            case R.id.change_psw_btn:
                mPageBindSuccess.setVisibility(View.GONE);
                mPageChangePsw.setVisibility(View.VISIBLE);
                break;
            case R.id.next_step_btn_psw:
                mPageChangePsw.setVisibility(View.GONE);
                mPageChangeSuccess.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_back_arrow:
            case R.id.finish_btn:
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;

        }
    };

    /**
     * Reads the input into phoneNum and accepts it only when it is non-empty and exactly 11
     * characters long; only the length is checked. For example, "12345" fails and shows the
     * phone_tips toast, while any 11-character entry passes.
     */
    private boolean checkPhoneNum() {
        phoneNum = mPhoneNumberEt.getText().toString();
        boolean result = !TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11;
        if (!result) {
            UIUtils.showToast(getString(R.string.phone_tips), Toast.LENGTH_LONG);
        }
        return result;

    }

}
