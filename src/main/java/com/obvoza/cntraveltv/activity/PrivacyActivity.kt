/*
 * Shows the registration agreement page in a RichWebView loaded from a fixed web address, and
 * registers no listeners.
 */
package com.obvoza.cntraveltv.activity

import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.base.BaseAppCompatActivity
import com.obvoza.cntraveltv.widget.web.RichWebView

class PrivacyActivity : BaseAppCompatActivity() {

    override fun getLayoutId(): Int = R.layout.privacy_activity

    override fun initListener() {
    }

    override fun init() {
        findViewById<RichWebView>(R.id.privacy_web_view).run {
            loadUrl("http://www.agreement-site.example/RegAgreement.html")
        }
    }
}
