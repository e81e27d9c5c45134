package com.obvoza.cntraveltv.widget.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView that shows HTML content passed as text (setShow) or a page by URL (loadUrl).
 */
public class RichWebView extends WebView {
    private String show;
    /** When true, touches are left to the parent, so a row's own click listener gets them. */
    private boolean interC;

    public RichWebView(Context context) {
        super(context);
        init();
    }

    public RichWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RichWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // Links open inside this view instead of an outside browser.
        setWebViewClient(new WebViewClient());
    }

    public String getShow() {
        return show;
    }

    /** Renders the HTML fragment, with images and tables kept to the view's width. */
    public void setShow(String html) {
        show = html;
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img,video,table{max-width:100%;height:auto;}</style></head><body>"
                + (html == null ? "" : html) + "</body></html>";
        loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }

    public void setInterC(boolean interC) {
        this.interC = interC;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !interC && super.onTouchEvent(event);
    }
}
