/*
 * Shows one live broadcast: it fetches the broadcast detail, picks a video source and a set of
 * tabs from the broadcast status, and plays the video. Detail and fan-count requests run one after
 * another on a single background thread, and their results come back to the main thread. WebSocket
 * status messages arrive through EventBus; they update the watcher count and fetch the detail
 * again when the status changes. A gift popup sends presents to the server; each successful send
 * posts a chat comment, refreshes the balance, heat rank and bag, and shows a banner. EventBus
 * registration in getLayoutId is undone in onDestroy, together with closing the socket and
 * stopping the executor.
 */
package com.obvoza.cntraveltv.activity

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.api.model.CommonResp
import com.obvoza.cntraveltv.api.model.LiveDetailModel
import com.obvoza.cntraveltv.api.model.PresentModel
import com.obvoza.cntraveltv.base.BaseVideoDetailActivity
import com.obvoza.cntraveltv.event.FansCountEvent
import com.obvoza.cntraveltv.event.LiveDetailSwitchVideoUrlEvent
import com.obvoza.cntraveltv.fragment.LiveChatFragment
import com.obvoza.cntraveltv.fragment.LiveFinishFragment
import com.obvoza.cntraveltv.fragment.LiveHeatFragment
import com.obvoza.cntraveltv.fragment.LiveLookBackFragment
import com.obvoza.cntraveltv.fragment.LiveRemindFragment
import com.obvoza.cntraveltv.fragment.LiveSubscribeFragment
import com.obvoza.cntraveltv.fragment.LiveUserInfoFragment
import com.obvoza.cntraveltv.manager.DataManager
import com.obvoza.cntraveltv.player.CusGsyVideoPlayer
import com.obvoza.cntraveltv.util.AppUtils
import com.obvoza.cntraveltv.util.FileUtil
import com.obvoza.cntraveltv.util.GlideUtils
import com.obvoza.cntraveltv.util.UIUtils
import com.obvoza.cntraveltv.util.kotDivideStr
import com.obvoza.cntraveltv.util.loadImageNoCrop
import com.obvoza.cntraveltv.util.setGone
import com.obvoza.cntraveltv.viewmodel.CommentsVm
import com.obvoza.cntraveltv.viewmodel.PresentsVm
import com.obvoza.cntraveltv.websocket.WebSocketManager
import com.obvoza.cntraveltv.websocket.WebSocketMsg
import com.obvoza.cntraveltv.widget.ChargeDialog
import com.obvoza.cntraveltv.widget.GiftPopupWindow
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.android.synthetic.main.live_detail_activity.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.longToast
import org.jetbrains.anko.uiThread

class LiveDetailActivity : BaseVideoDetailActivity<CusGsyVideoPlayer>() {
    override fun getLayoutId(): Int {
        // commentsVm and presentsVm are lateinit, so they must be assigned here before observeData
        // or sendPresents read them, or an UninitializedPropertyAccessException is thrown.
        EventBus.getDefault().register(this)
        commentsVm = ViewModelProvider(this).get(CommentsVm::class.java)
        presentsVm = ViewModelProvider(this).get(PresentsVm::class.java)
        return R.layout.live_detail_activity
    }

    internal lateinit var commentsVm: CommentsVm
    internal lateinit var presentsVm: PresentsVm
    /**
     * These hold the last present and count chosen in the popup; sendPresents reads them after the
     * response arrives to build the comment text and the banner.
     */
    internal var currentSendingPresentCount = 0
    internal var currentSendingPresent: PresentModel? = null
    private var videoUrl = ""
    private var coverUrl = ""
    internal var liveDetailModel: LiveDetailModel? = null
    internal var id = ""
    private var fragList = arrayListOf<Fragment>()
    private var titleList = arrayListOf<String>()
    /**
     * A single thread runs getVideoDetail and getFansCount tasks strictly in submission order, so
     * the fan-count request queued from the detail callback always runs after the detail request
     * has finished.
     */
    private val netWorkThreadPool: ExecutorService = Executors.newSingleThreadExecutor()
    override fun init() {
        // A missing extra leaves id empty; that empty id is then used for the detail request, the
        // socket and the status-message filter.
        id = intent.getStringExtra("KEY_LIVE_ID") ?: ""
        observeData()
        getVideoDetail()
        startWebSocket()
    }


    private fun observeData() {
        // The bag list is copied into the local list and pushed into the popup at once if the
        // popup exists; the normal list is only copied and reaches the popup on the next
        // showPopupWindow.
        presentsVm.bagPresentList.observe(this) {
            bagPresentList.clear()
            bagPresentList.addAll(it)
            mPopupWindow?.refreshPackage(bagPresentList)
        }
        presentsVm.normalPresentList.observe(this) {
            prensentsList.clear()
            prensentsList.addAll(it)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        WebSocketManager.closeWebsocket()
        netWorkThreadPool.shutdown()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * An empty marker event; posting one on EventBus opens the gift popup through sendPresentEvent
     * on the main thread.
     */
    class SendPresentEvent

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun sendPresentEvent(event: SendPresentEvent) {
        showPopupWindow()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onFansCount(event: FansCountEvent) {
        // Sticky delivery means the last count posted by getFansCount reaches this method even if
        // it was posted before registration; the text is the formatted count followed by the fans
        // suffix.
        fans_cont_view?.text = kotDivideStr(event.count, 1.0, 2) + "粉丝"

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onComments(msg: WebSocketMsg) {
        // Only LIVE_STATUS messages for this broadcast id count. Every such message updates the
        // watcher count, but the detail is fetched again only when the status differs from the
        // loaded one, for example RESERVATION to LIVE, which rebuilds the player source and tabs.
        if (msg.wsNotificationType == "LIVE_STATUS") {
            if (msg.data?.id == id && msg.data != null) {
                video_player?.refreshWatcherCount(msg.data!!.playNumber)
                if (msg.data!!.status != liveDetailModel?.status) {
                    getVideoDetail()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun switchVideoUrl(event: LiveDetailSwitchVideoUrlEvent) {
        // The current stream is released before the new URL is set up; setUp is passed false, so
        // the new URL is not cached while it plays.
        gsyVideoPlayer.release()
        gsyVideoPlayer.setUp(event.videoUrl, false, "")
        gsyVideoPlayer.startPlayLogic()
    }


    private fun startWebSocket() {
        // startLive runs off the main thread through doAsync; the socket it opens is closed in
        // onDestroy.
        doAsync {
            WebSocketManager.startLive(id)
        }
    }

    override fun getDetailOrientationRotateAuto() = true

    override fun initListener() {
        // The player's own back button behaves like the system back key.
        gsyVideoPlayer.backButton.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * 设置TextView 的滚动
     *
     */
    private fun setTextMarquee(textView: TextView?) {
        // A marquee scrolls only while the TextView is single-line and selected; the focus flags
        // are set as well so the scrolling can start.
        textView?.let {
            it.setEllipsize(TextUtils.TruncateAt.MARQUEE)
            it.setSingleLine(true)
            it.isSelected = true
            it.setFocusable(true)
            it.setFocusableInTouchMode(true)
        }

    }

    internal fun refreshVideoInfoView() {
        liveDetailModel?.let {
            marqueen_view?.setGone(!TextUtils.isEmpty(it.scrollingText))
            if (!TextUtils.isEmpty(it.scrollingText)) {
                marqueen_view?.text = it.scrollingText
                setTextMarquee(marqueen_view)
            }
            video_player.showLogoView(it.showLeftStationLogo, it.showRightStationLogo)
            video_player?.refreshWatcherCount(it.playNumber.toDouble())

            // The status decides the video source: LIVE uses the m3u8 stream, RESERVATION a
            // preview with the cover image as a fallback, LOOK_BACK a replay. Any other status
            // leaves videoUrl as it was.
            when (it.status) {
                "LIVE" -> {
                    videoUrl = it.m3u8 ?: ""
                    cover_img.visibility = View.GONE
                }
                "RESERVATION" -> {
                    // With no usable preview, videoUrl becomes empty and the cover image is shown
                    // in place of the player.
                    videoUrl = getVideoUrl(it.previews ?: emptyList()) ?: ""
                    if (TextUtils.isEmpty(videoUrl)) {
                        cover_img.visibility = View.VISIBLE
                        loadImageNoCrop(cover_img, ApiUtil.getImgAbsolutUrl(it.cover))
                    } else {
                        cover_img.visibility = View.GONE
                    }
                }
                "LOOK_BACK" -> {
                    videoUrl = getVideoUrl(it.lookBacks ?: emptyList()) ?: ""
                    cover_img.visibility = View.GONE
                }
            }

            fans_cont_view?.setGone(!it.showFansNumber)
            // coverUrl and videoUrl must be set before loadVideo, because getGSYVideoOptionBuilder
            // reads both fields when the player is configured.
            coverUrl = it.cover ?: ""
            loadVideo()
            loadFrags(it)
            GlideUtils.circleLoad(this, ApiUtil.getImgAbsolutUrl(it.authorAvatar), user_icon_iv, R.drawable.default_logo)
        }
    }

    /**
     * Returns the URL of the first entry marked autoplay, or else the first entry's URL; an empty
     * list gives null. Example: [a(false), b(true), c(true)] gives b.
     */
    private fun getVideoUrl(dataList: List<LiveDetailModel.LookBacksBean>): String? {
        var url: String? = null
        if (dataList.isNotEmpty()) {
            url = dataList[0].url
            for (bean in dataList) {
                if (bean.autoplay) {
                    url = bean.url
                    break
                }
            }
        }
        return url
    }


    internal var mPopupWindow: GiftPopupWindow? = null
    private var chargeDialog: ChargeDialog? = null
    private val prensentsList = arrayListOf<PresentModel>()
    private val bagPresentList = arrayListOf<PresentModel>()
    /**
     * Logged-out users get a toast and no popup. The popup and its listener are created once and
     * reused; each later show resets it, loads the current normal and bag lists, and anchors it to
     * the bottom pager.
     */
    private fun showPopupWindow() {
        if (!AppUtils.isLogin()) {
            Toast.makeText(
                this,
                R.string.pls_login_first,
                Toast.LENGTH_LONG
            ).show()
            return
        }
        if (null == mPopupWindow) {
            mPopupWindow = GiftPopupWindow(this)
            mPopupWindow?.setmOnGiftClickListener(object :
                GiftPopupWindow.OnBtnClickListener {
                override fun showChargeDialog() {
                    if (!AppUtils.isLogin()) {
                        Toast.makeText(
                            this@LiveDetailActivity,
                            R.string.pls_login_first,
                            Toast.LENGTH_LONG
                        ).show()
                        return
                    }
                    // The charge dialog is created lazily on first use and reused afterwards.
                    if (chargeDialog == null) {
                        chargeDialog = ChargeDialog(this@LiveDetailActivity)
                        chargeDialog?.activCtx = this@LiveDetailActivity
                    }
                    chargeDialog?.show()
                }

                override fun sendPresent(presentModel: PresentModel?, count: Int, usePackage: Boolean) {
                    if (!AppUtils.isLogin()) {
                        QMUIDialog.MessageDialogBuilder(this@LiveDetailActivity)
                            .setSkinManager(QMUISkinManager.defaultInstance(this@LiveDetailActivity))
                            .setMessage("请登录后操作")
                            .addAction(
                                "取消"
                            ) { dialog, index -> dialog.dismiss() }
                            .create(R.style.QMUI_Dialog).show()
                        return
                    }

                    currentSendingPresent = presentModel
                    currentSendingPresentCount = count
                    // Request body: number is the count, presentId falls back to empty when the
                    // model or its id is null, resourceId is this broadcast, and usePackage says
                    // whether the present comes from the bag.
                    val map: HashMap<String, Any> = HashMap()
                    val presentId: String = presentModel?.id?:""
                    map.put("number", count)
                    map.put("presentId", presentId)
                    map.put("resourceId", id)
                    map.put("resourceType", "LIVE")
                    map.put("usePackage", usePackage)
                    sendPresents(map)
                }

            })
        }
        mPopupWindow?.resetData()
        mPopupWindow?.refreshDatas(prensentsList, bagPresentList)
        mPopupWindow?.show(live_bottom_pager)
    }

    private fun sendPresents(params: HashMap<String, Any>) {
        doAsync {
            // If the body is null or the call throws, resp stays a fresh CommonResp, so its
            // message is not "OK" and the failure branch shows that message as a toast.
            var resp = CommonResp<String>()
            val call = RetrofitManager.getInstance().service.sendPresents(params)
            try {
                resp = call.execute().body() ?: resp
            } catch (e: Exception) {
                e.printStackTrace()
            }
            uiThread {
                if (resp.message == "OK") {
                    // The comment text fills the resource string with the username, the count, the
                    // present name and the heat total. Example: count 3 with heat 10.0 gives 30.0,
                    // which is formatted by kotDivideStr with 0 digits.
                    val content = String.format(
                        getString(R.string.str_send_commends),
                        DataManager.userInfoModel?.username ?: "",
                        currentSendingPresentCount.toString(),
                        currentSendingPresent?.name ?: "",
                        kotDivideStr(currentSendingPresentCount * (currentSendingPresent?.heat ?: 0.0), 1.0, 0).toString()
                    )
                    val commentParams: HashMap<String, Any?> = HashMap()
                    commentParams["content"] = content
                    commentParams["objectId"] = liveDetailModel?.id ?: ""
                    commentParams["type"] = "TO_LIVE"
                    commentsVm.makeComments(commentParams)
                    // After a successful send, the balance, heat rank and bag are refreshed so the
                    // popup shows what the send spent.
                    refreshBalance()
                    //刷新热力榜
                    EventBus.getDefault().post(LiveHeatFragment.RefreshHeatRankEvent())

                    //展示礼物赠送情况
                    CoroutineScope(Dispatchers.Main).launch {

                        // The banner stays up for 5000 ms; delay suspends the coroutine rather
                        // than blocking the main thread.
                        mPopupWindow?.showGiftSending(
                            DataManager.userInfoModel?.username,
                            "送出了${currentSendingPresent?.name}",
                            currentSendingPresentCount,
                            currentSendingPresent?.img
                        )
                        delay(5000)
                        mPopupWindow?.hideGiftSending()
                    }
                    //刷新背包
                    presentsVm.getBagPresents()
                } else {
                    UIUtils.showToast(resp.message)
                }
            }
        }
    }

    /**
     * The user info is reloaded in the background, and the popup's balance is updated on the UI
     * thread only after that reload completes.
     */
    fun refreshBalance() {
        doAsync {
            DataManager.refreshUserInfo()
            uiThread {
                mPopupWindow?.refreshMoney()
            }
        }
    }

    private fun getVideoDetail() {
        // The wait dialog is cancelled in the uiThread block whether the request succeeded or not.
        showWaitDialog(false)
        doAsync(null, netWorkThreadPool) {
            val detail = RetrofitManager.getInstance().service.getLiveDetail(id)
            try {
                // On an exception, liveDetailModel keeps its previous value, which is null on the
                // first load. refreshVideoInfoView then does nothing for null, but the fan-count
                // and present requests still run with empty ids.
                liveDetailModel = detail.execute().body()?.data
            } catch (e: Exception) {
                e.printStackTrace()
            }
            uiThread {
                cancleWaitDialog()
                refreshVideoInfoView()
                // Queued on netWorkThreadPool, so this request waits until the current detail task
                // has returned.
                getFansCount(liveDetailModel?.authorId ?: "")
                presentsVm.getNormalPresents(liveDetailModel?.presentGroupId ?: "")
                presentsVm.getBagPresents()
            }
        }
    }

    internal fun getFansCount(authorId: String) {
        doAsync(null, netWorkThreadPool) {
            val call = RetrofitManager.getInstance().service.getFansCount(authorId)
            try {
                val resp = call.execute().body()
                val fansCount = (resp?.data ?: 0)
                // The count is posted sticky for onFansCount. Any exception is swallowed, so a
                // failed request leaves the shown count unchanged; a missing body posts 0.
                EventBus.getDefault().postSticky(FansCountEvent(fansCount))
            } catch (e: Exception) {
            }
        }
    }

    private fun loadFrags(detail: LiveDetailModel) {
        // Titles and fragments are parallel lists indexed by the same pager position, so both
        // getDescribesByStatus and getFragsByStatus must return the same length and order for a
        // status: RESERVATION gives 4 of each, and the other statuses give 5.
        titleList.clear()
        titleList.addAll(getDescribesByStatus(detail.status ?: ""))
        fragList.clear()
        fragList.addAll(getFragsByStatus(detail.status ?: ""))
        // A new adapter is set on every detail refresh. With an offscreen limit of 4, all 5 pages
        // of the longest tab set stay alive once created.
        live_bottom_pager.adapter = MPagerAdapter(this@LiveDetailActivity.supportFragmentManager)
        live_bottom_pager.offscreenPageLimit = 4
        live_tab.setupWithViewPager(live_bottom_pager)
    }

    /**
     * Only the visible fragment is moved to RESUMED; the other pages stay at STARTED.
     */
    inner class MPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            return fragList[position]
        }

        override fun getCount(): Int {
            return fragList.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titleList[position]
        }
    }

    private fun getDescribesByStatus(status: String): List<String> {
        val respList = when (status) {
            "RESERVATION" -> {
                arrayListOf("预约", "聊天互动", "热力榜", "播主")
            }
            "LIVE" -> {
                arrayListOf("聊天互动", "热力榜", "直播介绍", "往期回看", "播主")
            }
            "LOOK_BACK" -> {
                arrayListOf("已结束", "聊天互动", "热力榜", "往期回看", "播主")
            }

            else -> {
                // Unknown statuses get the same tabs as LIVE.
                arrayListOf("聊天互动", "热力榜", "直播介绍", "往期回看", "播主")
            }
        }
        return respList
    }

    /**
     * Every fragment is built with the liveDetailModel current at this call; the local fragList
     * shadows the field of the same name.
     */
    private fun getFragsByStatus(status: String): List<Fragment> {
        val fragList = when (status) {
            "RESERVATION" -> {
                arrayListOf(
                    LiveSubscribeFragment().setLiveModel(liveDetailModel),
                    LiveChatFragment().setLiveModel(liveDetailModel),
                    LiveHeatFragment().setLiveModel(liveDetailModel),
                    LiveUserInfoFragment().setLiveModel(liveDetailModel)

                )
            }
            "LIVE" -> {
                arrayListOf(
                    LiveChatFragment().setLiveModel(liveDetailModel),
                    LiveHeatFragment().setLiveModel(liveDetailModel),
                    LiveRemindFragment().setLiveModel(liveDetailModel),
                    LiveLookBackFragment().setLiveDetail(liveDetailModel),
                    LiveUserInfoFragment().setLiveModel(liveDetailModel)
                )
            }
            "LOOK_BACK" -> {
                arrayListOf(
                    LiveFinishFragment().setLiveModel(liveDetailModel),
                    LiveChatFragment().setLiveModel(liveDetailModel),
                    LiveHeatFragment().setLiveModel(liveDetailModel),
                    LiveLookBackFragment().setLiveDetail(liveDetailModel),
                    LiveUserInfoFragment().setLiveModel(liveDetailModel)
                )
            }

            else -> {
                arrayListOf(
                    LiveChatFragment().setLiveModel(liveDetailModel),
                    LiveHeatFragment().setLiveModel(liveDetailModel),
                    LiveRemindFragment().setLiveModel(liveDetailModel),
                    LiveLookBackFragment().setLiveDetail(liveDetailModel),
                    LiveUserInfoFragment().setLiveModel(liveDetailModel)
                )
            }
        }
        return fragList
    }

    private fun loadVideo() {
        this.initVideoBuilderMode()
        // On Wi-Fi, playback starts after a 500 ms delay and only when videoUrl is not empty. On
        // mobile data, the warning toast and autoplay each depend on a saved flag that defaults to
        // false, and autoplay there does not check videoUrl.
        if (AppUtils.isWifi(this)) {
            if (!TextUtils.isEmpty(videoUrl)) {
                gsyVideoPlayer.postDelayed({
                    gsyVideoPlayer.startPlayLogic()
                }, 500)
            }
        } else {
            if (FileUtil.loadBoolean("tell_me_without_wifi", false)) {
                longToast("当前正使用流量，请注意")
            }
            if (FileUtil.loadBoolean("auto_play_without_wifi", false)) {
                gsyVideoPlayer.startPlayLogic()
            }
        }
    }

    /**
     * The thumbnail is a new ImageView loaded with the cover and stretched to fit; the builder
     * takes videoUrl and coverUrl as they are at the time of this call.
     */
    override fun getGSYVideoOptionBuilder(): GSYVideoOptionBuilder {
        val imageView = ImageView(this)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        GlideUtils.load(this, ApiUtil.getImgAbsolutUrl(coverUrl), imageView)
        return GSYVideoOptionBuilder()
            .setThumbImageView(imageView).setUrl(videoUrl).setCacheWithPlay(true).setVideoTitle(" ")
            .setIsTouchWiget(true).setRotateViewAuto(false).setLockLand(false)
            .setShowFullAnimation(false).setNeedLockFull(true).setSeekRatio(1F)
    }

    override fun getGSYVideoPlayer(): CusGsyVideoPlayer {
        // The player is the video_player view from the layout.
        return video_player
    }


    /**
     * The override is left empty, so a full-screen click does nothing in this class.
     */
    override fun clickForFullScreen() {
    }
}
