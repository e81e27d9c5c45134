/*
 * Shows a withdraw screen whose only actions close it. initListener routes both the back arrow and
 * the withdraw text to one listener, which finishes the activity with a slide-out animation; the
 * layout comes from activity_withdraw.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.base.BaseActivity;
import com.obvoza.cntraveltv.base.BasePresenter;

public class WithDrawActivity extends BaseActivity {

    @Bind(R.id.head_back)
    ImageView mBack;
    @Bind(R.id.with_draw_tv)
    TextView mWithdrawTv;

    private View.OnClickListener mOnClickListener = v -> {
      switch (v.getId()) {
          // The withdraw case falls through to the back case, so tapping withdraw only leaves the
          // screen.
          case R.id.with_draw_tv:
          case R.id.head_back:
              finish();
              overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
              break;
      }
    };

    @Override
    public void initListener() {
        mBack.setOnClickListener(mOnClickListener);
        mWithdrawTv.setOnClickListener(mOnClickListener);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_withdraw;
    }

    /**
     * Returning null leaves this screen without a presenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
