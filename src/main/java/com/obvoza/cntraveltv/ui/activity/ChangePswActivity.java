/*
 * Two-page password change screen kept within one activity: a change form and a success page,
 * switched by toggling their visibility. The next-step button hides the form and shows the success
 * page. The back button and the finish button both close the activity with a right-slide
 * animation. No presenter is created.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.base.BaseActivity;
import com.obvoza.cntraveltv.base.BasePresenter;
import com.obvoza.cntraveltv.ui.widget.statusbar.Eyes;
import com.obvoza.cntraveltv.util.UIUtils;

public class ChangePswActivity extends BaseActivity {
    @Bind(R.id.middle_title_tv)
    TextView mTitleTv;
    @Bind(R.id.left_btn)
    ImageView mLeftBtn;
    @Bind(R.id.page_change_psw)
    RelativeLayout mPageChangePsw;
    @Bind(R.id.page_change_success)
    RelativeLayout mPageChangeSuccess;
    @Bind(R.id.next_step_btn_psw)
    TextView mNextPswTv;
    @Bind(R.id.finish_btn)
    TextView mBackBtn;
    /**
     * Id-based dispatch lets three buttons share one listener; left_btn and finish_btn fall
     * through to the same close action.
     */
    private View.OnClickListener mOnClickListener = (View v) -> {
        switch (v.getId()) {
            case R.id.next_step_btn_psw:
                // Setting GONE rather than INVISIBLE removes the form from layout, so the success
                // page is the only page left on screen.
                mPageChangePsw.setVisibility(View.GONE);
                mPageChangeSuccess.setVisibility(View.VISIBLE);
                break;
            case R.id.left_btn:
            case R.id.finish_btn:
                this.finish();
                // Called right after finish so that the close uses the right-slide animation
                // instead of the default.
                this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
        }
    };

    @Override
    public void initView() {
        Eyes.setStatusBarColor(this, UIUtils.getColor(R.color.cor_5f));
    }

    @Override
    public void initListener() {
        // Only these three views receive the listener, so the title and the two page containers do
        // not react to clicks.
        mNextPswTv.setOnClickListener(mOnClickListener);
        mBackBtn.setOnClickListener(mOnClickListener);
        mLeftBtn.setOnClickListener(mOnClickListener);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_change_psw;
    }
}
