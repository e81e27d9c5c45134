/*
 * Shows a live's description as rich text in a transparent web view the first time the fragment
 * loads. The model must be set through setLiveModel beforehand, and with no model the view is left
 * as the layout defines it.
 */
package com.obvoza.cntraveltv.fragment

import android.graphics.Color
import android.util.Log
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.model.LiveDetailModel
import com.obvoza.cntraveltv.base.AndroidXLazyLoadFragment
import com.obvoza.cntraveltv.widget.web.RichWebView

class LiveRemindFragment : AndroidXLazyLoadFragment() {

    private var liveModel: LiveDetailModel? = null

    /**
     * Returns this for chaining at creation. A later call has no effect once onFirstLoad has run.
     */
    fun setLiveModel(live: LiveDetailModel?): LiveRemindFragment {
        liveModel = live
        return this
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("---", "--- LiveRemindFragment onDestroy")
    }

    override fun provideContentViewId(): Int {
        return R.layout.live_remind_fragment
    }

    override fun onFirstLoad() {

        liveModel?.let {
            requireView().findViewById<RichWebView>(R.id.live_remind_view).show = it.description
            requireView().findViewById<RichWebView>(R.id.live_remind_view).setBackgroundColor(Color.TRANSPARENT)
        }

    }


}
