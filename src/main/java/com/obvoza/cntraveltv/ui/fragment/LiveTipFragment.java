/*
 * Displays tip content for a live session in a RichWebView without a presenter, and tears the web
 * view down when the fragment is destroyed.
 */
package com.obvoza.cntraveltv.ui.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.base.BasePresenterFragment;
import com.obvoza.cntraveltv.base.BasePresenter;
import com.obvoza.cntraveltv.widget.web.RichWebView;

public class LiveTipFragment extends BasePresenterFragment {
    @Bind(R.id.web_view)
    RichWebView mWebView;
    private String content;


    /**
     * Content is rendered at once only when the web view is already bound and the text is
     * non-empty; otherwise it is just stored in content.
     */
    public void setContent(String content) {
        this.content = content;
        if (mWebView != null && !TextUtils.isEmpty(content)) {
            mWebView.setShow(content);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_live_tip;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView(View view) {

    }

    @Override
    protected void loadData() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clients are detached and JavaScript is disabled before destroy, and mWebView is then
        // nulled so that a later setContent call skips the destroyed view through its null check.
        if (mWebView != null) {
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearCache(true);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }
}
