/*
 * Runs the comment panel of a live broadcast. Comment pages are fetched one at a time on a single
 * worker thread and merged with earlier pages. The shown list is then rebuilt with time-separator
 * rows and gift-message rows. A full refresh runs on first load and on each main-thread EventBus
 * WebSocket message of type COMMENT, and dragging to the top and letting go loads the older page.
 * The send button checks the text and posts a comment. Heat-icon taps are queued and drained by a
 * coroutine loop that keeps relaunching itself and uploads the tap count.
 */
package com.obvoza.cntraveltv.fragment

import android.text.TextUtils
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.activity.LiveDetailActivity
import com.obvoza.cntraveltv.adapter.LiveChatMultiAdapter
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.api.model.CommentsModel
import com.obvoza.cntraveltv.api.model.LiveDetailModel
import com.obvoza.cntraveltv.api.model.PresentModel
import com.obvoza.cntraveltv.base.AndroidXLazyLoadFragment
import com.obvoza.cntraveltv.constant.ChannelType
import com.obvoza.cntraveltv.util.DateUtils
import com.obvoza.cntraveltv.websocket.WebSocketMsg
import com.obvoza.cntraveltv.widget.AddHotView
import com.obvoza.cntraveltv.widget.ChargeDialog
import com.obvoza.cntraveltv.widget.GiftPopupWindow
import com.obvoza.cntraveltv.widget.LiveShareDialog
import kotlinx.android.synthetic.main.live_chat_fragment.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.longToast
import org.jetbrains.anko.uiThread
import java.util.LinkedList
import java.util.concurrent.Executors
import kotlin.math.abs

class LiveChatFragment : AndroidXLazyLoadFragment() {

    var liveDetailModel: LiveDetailModel? = null
    /**
     * Returns this so the call can be chained. With a null model, comments count as closed and
     * requests send an empty id.
     */
    fun setLiveModel(live: LiveDetailModel?): LiveChatFragment {
        liveDetailModel = live
        return this
    }

    /**
     * Time in milliseconds of the last accepted send; together with lastStrs it blocks the same
     * text within 30 seconds.
     */
    private var lastTime = 0L

    override
    fun provideContentViewId(): Int {
        // Registration happens here, once per instance although each new view asks again, and is
        // undone in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        return R.layout.live_chat_fragment
    }

    private var chargeDialog: ChargeDialog? = null
    override fun onResume() {
        super.onResume()
        // Refreshes the balance on resume only while the charge dialog is on screen.
        if (chargeDialog != null && chargeDialog!!.isShowing) {
            chargeDialog?.refreshBalance()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Stops the fetch executor so it takes no new tasks.
        singleThreadPool.shutdown()
        super.onDestroy()
        Log.e("---", "--- LiveChatFragment onDestroy")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onComments(msg: WebSocketMsg) {
        // Only comment notifications refresh the list; other message types are ignored here.
        if (msg.wsNotificationType == "COMMENT") {
            refreshData()
        }
    }

    var chatAdapter: LiveChatMultiAdapter? = null
    val commentsList: ArrayList<CommentsModel> = ArrayList() // 正在显示的评论列表
    val originData: ArrayList<CommentsModel> = ArrayList() // 原始评论列表
    var firstPageIndex: Int = 1
    var currentPage: Int = firstPageIndex
    /**
     * Page size sent with every comment request.
     */
    var size: Int = 15

    override fun onFirstLoad() {
        refreshCommentAble()
        // Starts the heat upload loop, which keeps running on mainScope after this call.
        sendHeat()
        comments_recycler_view.layoutManager = LinearLayoutManager(context)
        // The adapter holds commentsList itself, so rebuilding that list and calling
        // notifyDataSetChanged is how new rows appear.
        chatAdapter = LiveChatMultiAdapter(commentsList)
        comments_recycler_view.adapter = chatAdapter
        //滑动到顶部
        comments_recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var firstCompletelyVisibleItemPosition = 0
            // Gathers every scroll state since the last idle, so a gesture counts as a pull to the
            // top only if the user dragged during it.
            var stateSet = HashSet<Int>()

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                firstCompletelyVisibleItemPosition =
                        layoutManager.findFirstCompletelyVisibleItemPosition()
                Log.e("--", "-------------- first position=$firstCompletelyVisibleItemPosition")
            }

            override
            fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                stateSet.add(newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // A finger drag that ends with item 0 fully visible gives DRAGGING, SETTLING,
                    // IDLE and loads the older page. A programmatic smoothScrollToPosition(0)
                    // gives only SETTLING and IDLE, so it loads nothing.
                    if (stateSet.contains(RecyclerView.SCROLL_STATE_DRAGGING) && firstCompletelyVisibleItemPosition == 0) {
                        loadMore()
                    }
                    stateSet.clear()
                }
                Log.e("----", "---- onScrollStateChanged state = $newState")
            }
        })

        refreshData()
    }

    override fun initListener() {
        share_btn.setOnClickListener {
            activity?.let {
                LiveShareDialog(it).setLiveDetail(liveDetailModel, it).show()
            }
        }
        gift_btn.setOnClickListener {
            EventBus.getDefault().post(LiveDetailActivity.SendPresentEvent())
        }
        send_iv.setOnClickListener {
            // Does nothing, with no toast, when comments are closed or no model is set.
            if (liveDetailModel?.commentAble != true) return@setOnClickListener
            val text = review_edit_text.editableText.toString()
            if (TextUtils.isEmpty(text)) {
                context?.longToast("评论内容不能为空!")
                return@setOnClickListener
            } else if (text.length > 100) {
                context?.longToast("评论内容不能超过100个字符!")
                return@setOnClickListener
            }
            val params: HashMap<String, Any> = HashMap()
            params["content"] = text
            params["objectId"] = liveDetailModel?.id ?: ""
            params["type"] = "TO_LIVE"
            val now = System.currentTimeMillis()
            // Sending the same text at 0 s and again at 20 s is rejected, while at 31 s it is
            // accepted and lastTime moves to 31 s. Different text always passes. The record is
            // updated before the server answers.
            if (text == lastStrs && now - lastTime < 30 * 1000) {
                context?.longToast("30秒内不能发送相同内容!")
                return@setOnClickListener
            } else {
                lastStrs = text
                lastTime = now
            }
            makeComments(params)
        }
        // 点击发送热力值
        add_hot_view.lis = object : AddHotView.OnHotClickListener {
            override fun onHotIconClick() {
                // Each tap adds one entry, so the queue size is the click count sendHeat uploads.
                // The lock is needed because taps arrive on the main thread while the loop drains
                // the queue on an IO thread.
                synchronized(heatLinkList) {
                    heatLinkList.offer(1)
                }
            }
        }
    }

    // 刷新评论列表并滚动到指定位置
    fun refreshCommentsView(offset: Int) {
        // Redraws the whole list, then smooth-scrolls to offset, an index into commentsList that
        // counts separator rows.
        chatAdapter?.notifyDataSetChanged()
        comments_recycler_view.smoothScrollToPosition(offset)
    }

    private fun refreshData() {
        getLiveComments(true)
    }

    private fun loadMore() {
        getLiveComments(false)
    }

    private val singleThreadPool = Executors.newSingleThreadExecutor()
    private fun getLiveComments(isRefresh: Boolean = false) {
        // The single-thread executor runs fetches one at a time, so overlapping refreshes and page
        // loads never change originData together.
        // A refresh asks for the newest page (null minId). A page load passes the id of the
        // oldest shown comment, which is always a real comment because separators are only
        // added after index 0.
        val minId = if (commentsList.isEmpty() || isRefresh) {
            null
        } else {
            commentsList[0].id
        }
        doAsync(executorService = singleThreadPool) {
            val commentsDeepCall = RetrofitManager.getInstance().service.getCommentsDeep(
                    "TO_LIVE", liveDetailModel?.id ?: "", size, minId)

            val newDatas = mutableListOf<CommentsModel>()
            try {
                // A thrown error or a null body leaves newDatas empty. On a refresh, originData is
                // still cleared, so the shown list becomes empty.
                val commentsResp = commentsDeepCall.execute().body()
                commentsResp?.apply {
                    newDatas.addAll(data ?: emptyList())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // 最终数据集合
            val newData = mutableListOf<CommentsModel>()

            // A refresh drops all earlier pages, so only the newest page remains.
            if (isRefresh) {
                originData.clear()
            }

            // 原始数据
            newData.addAll(originData)

            // 最新数据集合
            for (comments in newDatas) {
                // Prepending items one at a time reverses the batch and puts it in front of what
                // was already loaded. For example, batch [c, b, a] on top of [x, y] gives [a, b,
                // c, x, y].
                newData.add(0, comments)
                originData.add(0, comments)
            }

            uiThread {
                // The result can arrive after the activity is gone, so the UI work is skipped
                // then.
                if (!isActivityAlive()) {
                    return@uiThread
                }
                commentsList.clear()
                // 如果超过1小时，显示时间
                var size = newData.size
                for (i in 0 until size) {
                    if (i > 0) {
                        // 大于1小时，显示时间
                        if (compareDate(newData[i].createTime, newData[i - 1].createTime)) {
                            val commentsModel = CommentsModel()
                            commentsModel.itemShowType = 1
                            commentsModel.createTime = newData[i].createTime
                            commentsList.add(commentsModel)
                        }
                    }
                    if (isPresentComments(newData[i])) {
                        // The type is set again on every rebuild, because the same objects from
                        // originData are reused each time.
                        newData[i].itemShowType = 2
                    } else {
                        newData[i].itemShowType = 0
                    }
                    commentsList.add(newData[i])
                }

                if (newDatas.isNotEmpty()) {
                    // A refresh scrolls to the newest comment at the end (time rows shift it); a page
                    // load to the last fetched one, e.g. 15 fetched gives position 14.
                    // Nothing moves when the fetch returned nothing.
                    refreshCommentsView(if (isRefresh) commentsList.size - 1 else newDatas.size - 1)
                }
            }
        }
    }

    fun isPresentComments(commentModel: CommentsModel?): Boolean {
        return if (commentModel == null) {
            false
        } else {
            // Counts as a gift message only when the content holds the sender's username ("--"
            // when the username is null) and all three fixed phrases. A null content gives false.
            var isPresentComments =
                    commentModel.content?.contains(commentModel.username ?: "--") == true &&
                            commentModel.content?.contains("打赏了") == true &&
                            commentModel.content?.contains("个") == true &&
                            commentModel.content?.contains("直播间热力值增加") == true
            isPresentComments
        }
    }

    /**
     * Returns true when the two times differ by more than an hour in either direction. A null time
     * is parsed as an empty string, and any parse exception gives false, so no separator is added.
     */
    fun compareDate(dt1: String?, dt2: String?): Boolean {
        // 大于1小时，显示时间
        val interval = 60 * 60 * 1000
        return try {
            val time1: Long = DateUtils.stringToLong(dt1 ?: "", "yyyy-MM-dd HH:mm:ss")
            val time2: Long = DateUtils.stringToLong(dt2 ?: "", "yyyy-MM-dd HH:mm:ss")
            // 10:00:00 against 11:00:01 differ by 3,601,000 ms, which is more than 3,600,000, so
            // true. Exactly one hour apart gives false.
            abs(time1 - time2) > interval
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private var mPopupWindow: GiftPopupWindow? = null

    private var currentSendingPresent: PresentModel? = null
    private var currentSendingPresentCount: Int = 0

    private val prensentsList = ArrayList<PresentModel>()

    private var lastStrs = ""
    private var heatLinkList: LinkedList<Int> = LinkedList()
    private fun sendHeat() {
        // Each run either uploads the queued taps and relaunches at once, or waits 5 seconds and
        // relaunches. For example, three taps during a wait go out as one request with clickCount
        // 3.
        mainScope.launch(Dispatchers.IO) {
            if (heatLinkList.isNotEmpty()) {
                // Reading the size and clearing happen under one lock, so a tap cannot land
                // between them and be lost. The count is taken before the request, so a failed
                // upload drops it.
                val clickCount = synchronized(heatLinkList) {
                    val count = heatLinkList.size
                    heatLinkList.clear()
                    count
                }
                // 上传点赞
                val params = HashMap<String, Any>()
                params["clickCount"] = clickCount
                params["resourceId"] = liveDetailModel?.id ?: ""
                params["resourceType"] = ChannelType.LIVE
                val heatCall = RetrofitManager.getInstance().service.heatUp(params)
                try {
                    heatCall.execute()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                sendHeat()
            } else {
                delay(5000)
                sendHeat()
            }
        }
    }

    private fun makeComments(param: HashMap<String, Any>) {
        doAsync {
            // Sends a copy of the parameter map.
            val makeCom = RetrofitManager.getInstance().service.makeComments(HashMap(param))
            var msg = ""
            try {
                // msg stays empty when the call throws or the body has no message.
                msg = makeCom.execute().body()?.message ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Thread.sleep(300);
            uiThread {
                // Only a server message of exactly "OK" clears the input. Otherwise the text
                // stays, but resending it within 30 seconds is still blocked by lastStrs.
                if (msg == "OK") {
                    review_edit_text?.setText("")
                }
            }
        }
    }

    private fun refreshCommentAble() {
        if (liveDetailModel?.commentAble != true) {
            review_edit_text.hint = "评论已关闭!"
            // With no key listener and the field disabled, typing is blocked.
            review_edit_text.keyListener = null
            review_edit_text.isEnabled = false
        } else {
            // When comments are open, the field is cleared and enabled.
            review_edit_text.setText("")
            review_edit_text.isEnabled = true
        }
    }
}
