/*
 * Shows either an about-us or a contact-us text page, chosen by an int extra in the launching
 * Intent. initView reads the extra, sets the matching title, and loads the matching raw text
 * resource into the content view. initListener attaches a listener to the back button that closes
 * the page with a right-slide animation. createPresenter returns null, so no presenter backs this
 * screen.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.base.BaseActivity;
import com.obvoza.cntraveltv.base.BasePresenter;
import com.obvoza.cntraveltv.ui.widget.statusbar.Eyes;
import com.obvoza.cntraveltv.utils.ResourceInitUtil;
import com.obvoza.cntraveltv.utils.UIUtils;

public class AboutUsActivity extends BaseActivity {
    /**
     * Intent extra key that a caller sets to TYPE_ABOUT_US or TYPE_CONTACT_US to pick the page
     * content.
     */
    public static final String FROM_TYPE = "from_type";
    public static final int TYPE_ABOUT_US = 0;
    public static final int TYPE_CONTACT_US = 1;
    @Bind(R.id.middle_title_tv)
    TextView mTitleTv;
    @Bind(R.id.left_btn)
    ImageView mBack;
    @Bind(R.id.content_tv)
    TextView mContentTv;
    /**
     * Holds the page type read in initView; it defaults to about-us when the extra is missing.
     */
    private int mType = TYPE_ABOUT_US;
    /**
     * A single shared listener dispatches on the clicked view's id; only the back button is
     * handled here.
     */
    private View.OnClickListener mOnClickListener = (View v) -> {
        switch (v.getId()) {
            case R.id.left_btn:
                this.finish();
                // overridePendingTransition takes effect only when called right after finish, so
                // this order is what gives the close its right-slide animation.
                this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
        }
    };

    @Override
    public void initView() {
        Eyes.setStatusBarColor(this, UIUtils.getColor(R.color.cor_5f));
        Intent intent = getIntent();
        // Any value other than 0 takes the else branch: an extra of 1 shows contact-us, and so
        // would an unexpected value such as 5.
        mType = intent.getIntExtra(FROM_TYPE, TYPE_ABOUT_US);
        if (mType == TYPE_ABOUT_US) {
            mTitleTv.setText(R.string.about_us);
            String content = ResourceInitUtil.loadListFile(getResources().openRawResource(R.raw.about_us));
            // TextUtils.isEmpty is true for both null and empty text, so in either case the
            // content view keeps whatever text the layout gives it.
            if (!TextUtils.isEmpty(content)) {
                mContentTv.setText(content);
            }
        } else {
            mTitleTv.setText(R.string.contact_us);
            String content = ResourceInitUtil.loadListFile(getResources().openRawResource(R.raw.contact_us));
            if (!TextUtils.isEmpty(content)) {
                mContentTv.setText(content);
            }
        }
    }

    @Override
    public void initListener() {
        mBack.setOnClickListener(mOnClickListener);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_about_us;
    }
}
