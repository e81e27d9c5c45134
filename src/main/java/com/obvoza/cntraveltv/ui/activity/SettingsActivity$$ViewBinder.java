/*
 * Binds the twelve views of the settings screen by id into the matching fields of the activity:
 * two switches, the rows for security, messages, contact, feedback, version check, cache clearing
 * and sharing, the back button, the sign-out text and the version label. bind looks up and casts
 * each one, and unbind sets all twelve fields to null so the activity no longer holds the views.
 */
package com.obvoza.cntraveltv.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obvoza.cntraveltv.R;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView call fails with the quoted field description if the id is absent,
        // so a layout missing any one of these ids stops binding at that point.
        view = finder.findRequiredView(source, R.id.wifi_tip_button, "field 'mWifiTipBtn'");
        // castView casts to the declared field type, so the views under the two switch ids must be
        // switch buttons.
        target.mWifiTipBtn = finder.castView(view, R.id.wifi_tip_button, "field 'mWifiTipBtn'");
        view = finder.findRequiredView(source, R.id.wifi_tip_auto_button, "field 'mWifiAutoTipBtn'");
        target.mWifiAutoTipBtn = finder.castView(view, R.id.wifi_tip_auto_button, "field 'mWifiAutoTipBtn'");
        view = finder.findRequiredView(source, R.id.security_rl, "field 'mAccountSecurityRl'");
        target.mAccountSecurityRl = finder.castView(view, R.id.security_rl, "field 'mAccountSecurityRl'");
        view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
        target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
        view = finder.findRequiredView(source, R.id.msg_rl, "field 'mMsgLayout'");
        target.mMsgLayout = finder.castView(view, R.id.msg_rl, "field 'mMsgLayout'");
        view = finder.findRequiredView(source, R.id.contact_rl, "field 'mContactRL'");
        target.mContactRL = finder.castView(view, R.id.contact_rl, "field 'mContactRL'");
        view = finder.findRequiredView(source, R.id.feedback_rl, "field 'mFeedbackRl'");
        target.mFeedbackRl = finder.castView(view, R.id.feedback_rl, "field 'mFeedbackRl'");
        view = finder.findRequiredView(source, R.id.check_rl, "field 'mCheckRl'");
        target.mCheckRl = finder.castView(view, R.id.check_rl, "field 'mCheckRl'");
        view = finder.findRequiredView(source, R.id.clear_rl, "field 'mClearRl'");
        target.mClearRl = finder.castView(view, R.id.clear_rl, "field 'mClearRl'");
        view = finder.findRequiredView(source, R.id.sign_out, "field 'mLogout'");
        target.mLogout = finder.castView(view, R.id.sign_out, "field 'mLogout'");
        view = finder.findRequiredView(source, R.id.share_rl, "field 'mShareRl'");
        target.mShareRl = finder.castView(view, R.id.share_rl, "field 'mShareRl'");
        // The version label is bound like the rows, though no listener is set on it; the activity
        // only writes its text.
        view = finder.findRequiredView(source, R.id.version_name, "field 'versionName'");
        target.versionName = finder.castView(view, R.id.version_name, "field 'versionName'");
    }

    @Override
    public void unbind(T target) {
        target.mWifiTipBtn = null;
        target.mWifiAutoTipBtn = null;
        target.mAccountSecurityRl = null;
        target.backBtn = null;
        target.mMsgLayout = null;
        target.mContactRL = null;
        target.mFeedbackRl = null;
        target.mCheckRl = null;
        target.mClearRl = null;
        target.mLogout = null;
        target.mShareRl = null;
        target.versionName = null;
    }
}
