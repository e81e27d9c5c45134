/*
 * Shows the finished state of a live broadcast: its description, a watcher count and a share
 * button. The model is passed in through setLiveModel before loading, and onFirstLoad fills the
 * views from it. Later LIVE_STATUS messages for the same live id arrive through EventBus on the
 * main thread and update the count.
 */
package com.obvoza.cntraveltv.fragment

import android.graphics.Color
import android.view.View

import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.model.LiveDetailModel
import com.obvoza.cntraveltv.base.AndroidXLazyLoadFragment
import com.obvoza.cntraveltv.util.kotDivideStr
import com.obvoza.cntraveltv.websocket.WebSocketMsg
import com.obvoza.cntraveltv.widget.LiveShareDialog

import kotlinx.android.synthetic.main.live_finish_fragment.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LiveFinishFragment : AndroidXLazyLoadFragment() {
    private var liveModel: LiveDetailModel? = null
    override fun provideContentViewId(): Int {
        // Registration happens when the layout is first requested and is paired with the
        // unregister in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        return R.layout.live_finish_fragment
    }

    /**
     * Returns this so the call can be chained after construction; a null model leaves the views
     * unfilled.
     */
    fun setLiveModel(_live:LiveDetailModel?):LiveFinishFragment{
        this.liveModel = _live
        return this
    }

    override fun initView(rootView: View) {
        live_remind_view.setBackgroundColor(Color.TRANSPARENT)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onComments(msg: WebSocketMsg) {
        // Messages of other types, or for other live ids, are ignored.
        if (msg.wsNotificationType == "LIVE_STATUS" && msg.data?.id == liveModel?.id) {
            msg.data?.let { refreshCountView(it.playNumber) }
        }
    }

    private fun refreshCountView(count: Double) {
        // Without a model nothing is written, which also covers a message whose null id matched a
        // null model id.
        if (liveModel != null) {
            watcher_count.text = "${kotDivideStr(count, 1.0, 2)}观看"
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun initListener() {
        share_view.setOnClickListener {
            // The dialog needs an Activity, so a click while the fragment is detached does
            // nothing.
            activity?.let { it1 -> LiveShareDialog(it1).setLiveDetail(liveModel, it1).show() }
        }
    }

    override fun onFirstLoad() {
        liveModel?.let {
            live_remind_view.setShow(it.description)
            refreshCountView(it.playNumber.toDouble())
        }
    }
}
