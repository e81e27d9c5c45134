/*
 * Opens a cooperation item's link in a rich web view. The item comes from a sticky EventBus event
 * that is delivered when the activity registers.
 */
package com.obvoza.cntraveltv.activity

import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.base.BaseAppCompatActivity
import com.obvoza.cntraveltv.event.OnCooperationEvent
import com.obvoza.cntraveltv.widget.web.RichWebView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CooperationDetailActivity : BaseAppCompatActivity() {
    /**
     * Only onEvent sets this. If no sticky event has been delivered by the time init reads it, the
     * read throws UninitializedPropertyAccessException.
     */
    lateinit var currentEvent: OnCooperationEvent
    override fun getLayoutId(): Int {
        // Registering delivers any already-posted sticky OnCooperationEvent at once.
        EventBus.getDefault().register(this)
        return R.layout.cooperation_detail_activity
    }

    /**
     * 事件接收函数
     *
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnCooperationEvent) {
        currentEvent =event

    }

    override fun init() {
        var richWebView:RichWebView=this.findViewById(R.id.rich_web)
        richWebView.loadUrl(currentEvent.data.link)
    }

    override fun initListener() {
    }

    override fun onDestroy() {
        // Unregistering before super stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
