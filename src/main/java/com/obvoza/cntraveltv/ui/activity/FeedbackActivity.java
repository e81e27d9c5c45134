/*
 * Shows the activity_feedback layout with a colored status bar and creates no presenter. The back
 * button and the commit view share one click handler, which closes the screen with a slide-right
 * transition.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.base.BaseActivity;
import com.obvoza.cntraveltv.base.BasePresenter;
import com.obvoza.cntraveltv.ui.widget.statusbar.Eyes;
import com.obvoza.cntraveltv.utils.UIUtils;

public class FeedbackActivity extends BaseActivity {

    @Bind(R.id.btn_back)
    ImageView mBack;
    @Bind(R.id.commit_tv)
    TextView mCommitBtn;

    private View.OnClickListener mOnClickListener = v -> {
        int vId = v.getId();
        // Both ids take the same path, so pressing commit only closes the screen. The transition
        // call comes right after finish so the exit uses the push-right pair.
        if (vId == R.id.btn_back || vId == R.id.commit_tv){
            finish();
            overridePendingTransition(R.anim.push_right_in,
                    R.anim.push_right_out);
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        Eyes.setStatusBarColor(this, UIUtils.getColor(R.color.cor_5f));
    }

    @Override
    public void initListener() {
        mCommitBtn.setOnClickListener(mOnClickListener);
        mBack.setOnClickListener(mOnClickListener);
    }
}
