/*
 * Binds the RichWebView with id web_view into LiveTipFragment's mWebView field and clears the
 * field on unbind.
 */
package com.obvoza.cntraveltv.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.widget.web.RichWebView;

public class LiveTipFragment$$ViewBinder<T extends LiveTipFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description appears in the error raised when the layout lacks this view.
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
  }

  @Override
  public void unbind(T target) {
    target.mWebView = null;
  }
}
