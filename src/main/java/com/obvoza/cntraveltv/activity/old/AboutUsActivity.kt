/*
 * Shows either the about-us text or the contact-us text, chosen by an int intent extra, by loading
 * a raw text resource into one TextView under a matching title.
 */
package com.obvoza.cntraveltv.activity.old

import android.text.TextUtils
import android.widget.TextView
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.base.BaseAppCompatActivity
import com.obvoza.cntraveltv.utils.ResourceInitUtil
import com.obvoza.cntraveltv.widget.TopActionBar

class AboutUsActivity : BaseAppCompatActivity() {

    companion object {
        const val FROM_TYPE = "from_type"
        const val TYPE_ABOUT_US = 0
        const val TYPE_CONTACT_US = 1
    }

    private var mType: Int = 0

    override fun getLayoutId(): Int = R.layout.about_us_activity

    override fun init() {
        // A missing extra defaults to 0, the about-us screen; any other value, not only
        // TYPE_CONTACT_US, gives contact-us.
        mType = intent.getIntExtra(FROM_TYPE, 0)
        if (mType == 0) {
            findViewById<TopActionBar>(R.id.top_action).setTitle(getString(R.string.about_us))
            val inputStream = resources.openRawResource(R.raw.about_us)
            var str = ResourceInitUtil.loadListFile(inputStream)
            // An empty file leaves whatever text the layout already shows.
            if (!TextUtils.isEmpty(str)) {
                findViewById<TextView>(R.id.content_tv).text = str
            }
        } else {
            findViewById<TopActionBar>(R.id.top_action).setTitle(getString(R.string.contact_us))
            val inputStream = resources.openRawResource(R.raw.contact_us)
            var str = ResourceInitUtil.loadListFile(inputStream)
            if (!TextUtils.isEmpty(str)) {
                findViewById<TextView>(R.id.content_tv).text = str
            }
        }
    }

    override fun initListener() {

    }
}
