/*
 * Shows a live's subscribe page: a rich-text description, a countdown to the start, the formatted
 * start time and a count of interested viewers, plus buttons to share and to subscribe. The model
 * is set through setLiveModel before the first load, and onFirstLoad fills the views from it once.
 * The fragment registers on the EventBus when its layout is requested and unregisters in
 * onDestroy. Between those calls, LIVE_STATUS messages for the same live id refresh the viewer
 * count on the main thread.
 */
package com.obvoza.cntraveltv.fragment

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.model.LiveDetailModel
import com.obvoza.cntraveltv.base.AndroidXLazyLoadFragment
import com.obvoza.cntraveltv.constant.ChannelType
import com.obvoza.cntraveltv.manager.VideoLiveNewsCommonData
import com.obvoza.cntraveltv.util.AppUtils
import com.obvoza.cntraveltv.util.DateUtils
import com.obvoza.cntraveltv.util.UIUtils
import com.obvoza.cntraveltv.util.kotDivideStr
import com.obvoza.cntraveltv.websocket.WebSocketMsg
import com.obvoza.cntraveltv.widget.LiveCountingView
import com.obvoza.cntraveltv.widget.LiveShareDialog
import com.obvoza.cntraveltv.widget.roundview.RoundLinearLayout
import com.obvoza.cntraveltv.widget.roundview.RoundTextView
import com.obvoza.cntraveltv.widget.web.RichWebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LiveSubscribeFragment : AndroidXLazyLoadFragment() {
    internal var liveModel: LiveDetailModel? = null

    override fun provideContentViewId(): Int {
        // Runs once per instance, although each new view asks again: EventBus rejects a second
        // register of the same subscriber. It is balanced by the unregister in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        return R.layout.live_subscribe_fragment
    }

    fun setLiveModel(live: LiveDetailModel?): LiveSubscribeFragment {
        liveModel = live
        return this
    }

    override fun initView(rootView: View) {

        requireView().findViewById<RichWebView>(R.id.live_remind_view).setBackgroundColor(Color.TRANSPARENT)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onComments(msg: WebSocketMsg) {
        when (msg.wsNotificationType) {
            "LIVE_STATUS" -> {

                // If both the message data and the model are null, this test passes, but the let
                // below then does nothing.
                if (msg.data?.id == liveModel?.id) {

                    msg.data?.let {
                        refreshSubscribeCountView(it.playNumber)
                    }


                }

            }

        }
    }

    override fun onDestroy() {
        // Unregistering here stops messages from reaching a destroyed fragment whose view lookups
        // would fail.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun initListener() {
        requireView().findViewById<RoundTextView>(R.id.share_view).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // If the fragment is detached, activity is null and the click does nothing.
                activity?.let { LiveShareDialog(it).setLiveDetail(liveModel, it).show() }
            }
        })

        // Subscribe to the live by adding it to the user's collection
        requireView().findViewById<RoundLinearLayout>(R.id.date_now).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mainScope.launch {

                    val param = HashMap<String, Any>()
                    // A missing model sends an empty string as the resource id.
                    param["resourceId"] = liveModel?.id ?: ""
                    param["resourceType"] = ChannelType.LIVE

                    // The request runs on the IO dispatcher, and the toasts below run back in
                    // mainScope's context after it returns.
                    val commonResp = withContext(Dispatchers.IO) {
                        VideoLiveNewsCommonData.addToCollection(param)
                    }

                    // Any nonzero code counts as failure and shows the server message, or an empty
                    // toast if that message is null.
                    if (commonResp.code != 0) {
                        UIUtils.showToast(commonResp.message ?: "")

                    } else {
                        UIUtils.showToast("预约成功!")
                    }
                }
            }
        })
    }

    private fun refreshSubscribeCountView(data: Double) {

        // Called at first load and on every matching LIVE_STATUS message, so the label shows
        // whichever count arrived last.
        requireView().findViewById<TextView>(R.id.number_subscribe_tv).text = "${data.kotDivideStr(1.0, 2)}人想看"
    }

    override fun onFirstLoad() {

        liveModel?.let {

            requireView().findViewById<RichWebView>(R.id.live_remind_view).show = it.description
            // Only the part before the first '.' of the countdown is parsed
            val time = AppUtils.getTime((it.countdown ?: "").split(".")[0]) - System.currentTimeMillis()
            requireView().findViewById<LiveCountingView>(R.id.live_counting_view).setCountingMillSeconds(time)
            refreshSubscribeCountView(it.playNumber.toDouble())

            // Only the start-date label is guarded here. If parsing fails, that label keeps its
            // layout text, while the countdown and the count set above stay in place.
            try {
                val startTime = DateUtils.stringToLong(it.countdown ?: "", "yyyy-MM-dd HH:mm:ss")

                val formatTime = DateUtils.longToString(startTime, "MM月dd日HH:mm")

                requireView().findViewById<TextView>(R.id.start_date_tv).text = "${"距离"}${formatTime}${"开播还有"}"
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


    }
}
