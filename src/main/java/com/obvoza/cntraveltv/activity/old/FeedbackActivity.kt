/*
 * A feedback screen whose commit button only closes the activity with a slide-right transition; no
 * input is read or sent.
 */
package com.obvoza.cntraveltv.activity.old

import android.widget.TextView
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.base.BaseAppCompatActivity

class FeedbackActivity : BaseAppCompatActivity() {
    override fun getLayoutId(): Int = R.layout.activity_feedback

    override fun init() {
    }

    override fun initListener() {

        findViewById<TextView>(R.id.commit_tv).setOnClickListener {
            finish()
            // Called right after finish so the exit uses these animations instead of the default
            // ones.
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        }
    }
}
