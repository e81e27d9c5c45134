/*
 * Shows a subject page whose layout comes from a JSON description in the server's subject
 * response, with comments appended at the end. `init` reads the subject id, wires the comment
 * observers and adapter, then calls `getSubjectDetail`. That method fetches and parses the layout,
 * prefetches live and news details into `liveMap` and `newsMap` on the IO dispatcher, and only
 * afterwards requests comments. The comments observer then runs `buildView`, which rebuilds
 * `subjectList` from frames, function blocks and comments, so the prefetched maps are already
 * filled when rows are built. EventBus handlers post new comments and route taps on rich-web
 * links.
 */
package com.obvoza.cntraveltv.activity

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import cn.addapp.pickers.util.ConvertUtils
import com.google.gson.Gson
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.adapter.subjectadapterv2.SubjectDetailAdapterV2
import com.obvoza.cntraveltv.adapter.subjectadapterv2.SubjectDivider
import com.obvoza.cntraveltv.adapter.subjectadapterv2.SubjectNewsReader
import com.obvoza.cntraveltv.adapter.subjectadapterv2.SubjectRichWebView
import com.obvoza.cntraveltv.adapter.subjectadapterv2.SubjectVideoPlayerBean
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.api.model.CommentsModel
import com.obvoza.cntraveltv.api.model.ItemBriefInfo
import com.obvoza.cntraveltv.api.model.LiveDetailModel
import com.obvoza.cntraveltv.api.model.NewsDetailModel
import com.obvoza.cntraveltv.api.model.SubjectModel
import com.obvoza.cntraveltv.api.model.subjectdetail.SubjectBeanV2
import com.obvoza.cntraveltv.api.model.subjectdetail.SubjectTypesV2
import com.obvoza.cntraveltv.base.BaseAppCompatActivity
import com.obvoza.cntraveltv.constant.ChannelType
import com.obvoza.cntraveltv.event.MakeSubjectEvent
import com.obvoza.cntraveltv.event.OnSubjectRichWebClick
import com.obvoza.cntraveltv.event.SubjectLoadMoreEvent
import com.obvoza.cntraveltv.inter.IBanner
import com.obvoza.cntraveltv.model.SubjectDetailModel
import com.obvoza.cntraveltv.router.AdsRouter
import com.obvoza.cntraveltv.util.GlideUtils
import com.obvoza.cntraveltv.util.dip2px
import com.obvoza.cntraveltv.util.kotDivideStr
import com.obvoza.cntraveltv.util.UIUtils
import com.obvoza.cntraveltv.viewmodel.CommentsVm
import com.obvoza.cntraveltv.widget.share.CommonShareDialog
import kotlinx.android.synthetic.main.subject_detail_v2.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class SubjectDetailActivityV2 : BaseAppCompatActivity() {
    private lateinit var mAdapter: SubjectDetailAdapterV2
    /**
     * Set by `buildFrame` from the sideFloat frame and read by the go-to-top button; it stays null
     * until frames are built, so earlier taps do nothing.
     */
    private var sideFloatBean: SubjectDetailModel.FrameBean? = null
    /**
     * Survives every `buildView` run, so a floating layer the user closed is not shown again when
     * comments refresh.
     */
    private var middleFloatClosed = false

    private lateinit var commentsVm: CommentsVm

    /**
     * Server response for the subject, used for the page title, for sharing and for the load-more
     * event; it stays null until the fetch succeeds.
     */
    private var subjectModel: SubjectModel? = null

    /**
     * Taken from the intent extra, or an empty string if the extra is absent; it is sent with
     * every comment request and post.
     */
    var subjectId: String = ""

    /**
     * Keyed by frame type; a later frame with the same type overwrites an earlier one, and the map
     * is never cleared between rebuilds.
     */
    private val frameMap = hashMapOf<String, SubjectDetailModel.FrameBean>()

    /**
     * Keyed by frame link, so `onRickWebClick` can tell whether a tapped link belongs to a frame.
     */
    private val frameLinkMap = hashMapOf<String, SubjectDetailModel.FrameBean>()

    /**
     * Keyed by function type and filled only by `loadDataFromAsset`; a later duplicate type
     * replaces the earlier one.
     */
    private val functionMap: HashMap<String, SubjectDetailModel.FunctionBean> = hashMapOf()

    /**
     * Backing list of the adapter; `buildView` clears and refills it, with function rows first and
     * comment rows last.
     */
    val subjectList: ArrayList<SubjectBeanV2> = arrayListOf()

    /**
     * In dp; `appendDivider` converts it to pixels with `dip2px`.
     */
    private val modelDividerHeight = 8f

    override fun getLayoutId(): Int {
        return R.layout.subject_detail_v2
    }


    /**
     * Filled on the IO dispatcher during `getSubjectDetail` and read on the main thread by
     * `buildFunctionItem`, keyed by item id; a missing entry makes that block be skipped.
     */
    private val newsMap: HashMap<String, NewsDetailModel> = hashMapOf()
    private val liveMap: HashMap<String, LiveDetailModel> = hashMapOf()

    /**
     * `initData` must run before `getSubjectDetail`, because the fetch uses `subjectId`;
     * `mAdapter` must be assigned before comments arrive, because `buildView` calls
     * `notifyDataSetChanged` on it.
     */
    override fun init() {
        EventBus.getDefault().register(this)
        commentsVm = ViewModelProvider(this).get(CommentsVm::class.java)
        initData()
        observeData()
        mAdapter = SubjectDetailAdapterV2(subjectList)
        recycler_content.adapter = mAdapter
        getSubjectDetail()
    }


    override fun onStop() {
        // Releasing all player instances here stops video playback once the page is no longer
        // visible.
        GSYVideoManager.releaseAllVideos()
        super.onStop()
    }

    override fun onDestroy() {
        // Pairs with the `register` call in `init`, so the handlers below stop receiving events
        // after destroy.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun initListener() {
        // When the side frame has `backTop` set, the button scrolls the list to the top; otherwise
        // it opens the frame's `url` through `AdsRouter`, with an empty image URL because only the
        // link matters.
        go_to_top_iv.setOnClickListener {
            sideFloatBean?.apply {
                if (backTop) {
                    recycler_content.smoothScrollToPosition(0)
                } else {
                    AdsRouter.onAdsClick(this@SubjectDetailActivityV2,
                        object : IBanner {
                            override val routerLink: String get() {
                                return this@apply.url
                            }

                            override val imgUrl: String get() {
                                return ""
                            }
                        }
                    )
                }
            }
        }

        // Hides the floating layer and records the choice for later rebuilds.
        floating_delete.setOnClickListener {
            middleFloatClosed = true
            floating_lay.visibility = View.GONE
        }

        // Does nothing until `subjectModel` has loaded.
        share_btn.setOnClickListener {
            subjectModel?.also {
                CommonShareDialog(this)
                    .setLiveDetail(it, this, ChannelType.SUBJECT)
                    .show()
            }

        }
    }

    private fun initData() {
        subjectId = intent.getStringExtra("KEY_SUBJECT_ID") ?: ""
    }

    /**
     * Rejects blank text with a toast saying the comment cannot be empty, and otherwise posts it
     * as a TO_SUBJECT comment on this subject; the result arrives through `makeCommentsRespData`.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun makeSubjectComments(event: MakeSubjectEvent) {
        if (TextUtils.isEmpty(event.comments)) {
            UIUtils.showToast("评论内容不能为空!")
            return
        }
        val map = HashMap<String, Any?>()
        map["content"] = event.comments
        map["objectId"] = subjectId
        map["type"] = "TO_SUBJECT"

        commentsVm.makeComments(map)
    }

    private fun observeData() {
        // Replaces the held comments, reverses the server's order and rebuilds the whole list; a
        // null result is treated as an empty list.
        commentsVm.commentsData.observe(this, {
            commentsList.clear()
            commentsList.addAll(it ?: emptyList())
            commentsList.reverse()
            buildView()
        })

        // Only the exact response "OK" triggers a refetch, and that refetch leads to a full
        // rebuild through the observer above.
        commentsVm.makeCommentsRespData.observe(this, {
            if (it == "OK") {
                commentsVm.getComments("TO_SUBJECT", subjectId)
            }
        })
    }

    /**
     * Frames are handled first because they update views outside the list; `notifyDataSetChanged`
     * is used because the whole list is replaced.
     */
    private fun buildView() {
        subjectList.clear()
        buildFrame()
        buildFunction()
        buildComments()
        mAdapter.notifyDataSetChanged()
    }

    private fun buildFunction() {
        subjectDetail?.functionContent?.forEach {
            buildFunctionItem(it)
        }
    }

    /**
     * A link that matches a frame's link posts a sticky `SubjectLoadMoreEvent` and opens
     * `SubjectLoadMore`, so the new screen can read the event after it starts. This requires the
     * frame, `subjectModel` and `subjectDetail` to be non-null, or nothing happens. Any other link
     * goes to `AdsRouter`.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRickWebClick(clickInfo: OnSubjectRichWebClick) {
        if (frameLinkMap.containsKey(clickInfo.link)) {
            frameLinkMap[clickInfo.link]?.also { frameModel ->
                subjectModel?.also { model ->
                    subjectDetail?.also { detailModel ->
                        EventBus.getDefault().postSticky(
                            SubjectLoadMoreEvent(
                                frameModel,
                                model, detailModel
                            )
                        )
                        startActivity<SubjectLoadMore>()
                    }
                }
            }
        } else {
            AdsRouter.onAdsClick(this@SubjectDetailActivityV2,
                object : IBanner {
                    override val routerLink: String get() {
                        return clickInfo.link
                    }

                    override val imgUrl: String get() {
                        return ""
                    }
                }
            )
        }

    }


    /**
     * Besides filling both frame maps, this loads the frame images into the fixed views; each
     * frame type that is absent simply leaves its view untouched.
     */
    private fun buildFrame() {
        subjectDetail?.frameContent?.also {
            for (bean in it) {
                frameMap[bean.type] = bean
                frameLinkMap[bean.link] = bean
            }

            frameMap[SubjectDetailModel.DataType.middleFloat.name]?.apply {
                // The image is still loaded when the layer was closed, so only its visibility
                // depends on `middleFloatClosed`.
                if (!middleFloatClosed) {
                    floating_lay.visibility = View.VISIBLE
                }
                GlideUtils.loadV22(
                    this@SubjectDetailActivityV2,
                    ApiUtil.getImgAbsolutUrl(src),
                    middle_floating_iv
                )

                middle_floating_iv.setOnClickListener {
                    AdsRouter.onAdsClick(this@SubjectDetailActivityV2,
                        object : IBanner {
                            override val routerLink: String get() {
                                return this@apply.url
                            }

                            override val imgUrl: String get() {
                                return ""
                            }
                        }
                    )
                }

                // An empty listener still makes the layer clickable, so taps on it are consumed
                // rather than reaching the views behind it.
                floating_lay.setOnClickListener {

                }
            }


            frameMap[SubjectDetailModel.DataType.topFloat.name]?.apply {
                GlideUtils.loadV22(
                    this@SubjectDetailActivityV2,
                    ApiUtil.getImgAbsolutUrl(src),
                    top_iv
                )
            }

            frameMap[SubjectDetailModel.DataType.sideFloat.name]?.apply {
                // Kept for the go-to-top click handler in `initListener`.
                sideFloatBean = this
                GlideUtils.load(
                    this@SubjectDetailActivityV2,
                    ApiUtil.getImgAbsolutUrl(src),
                    go_to_top_iv
                )
            }

            frameMap[SubjectDetailModel.DataType.bcImage.name]?.apply {
                GlideUtils.load(
                    this@SubjectDetailActivityV2,
                    ApiUtil.getImgAbsolutUrl(src),
                    bg_iv
                )
            }
        }
    }

    /**
     * Held across rebuilds and replaced only by the comments observer.
     */
    private var commentsList = arrayListOf<CommentsModel>()
    /**
     * One MAKE_COMMENTS row is always added, even when there are no comments, followed by one row
     * per comment in list order.
     */
    private fun buildComments() {
        subjectList.add(SubjectBeanV2(SubjectTypesV2.MAKE_COMMENTS))
        commentsList.forEach {
            subjectList.add(SubjectBeanV2(SubjectTypesV2.COMMENTS_ITEM, it))
        }
    }

    /**
     * Turns one function block into list rows according to its type; a type not listed here adds
     * nothing.
     */
    private fun buildFunctionItem(function: SubjectDetailModel.FunctionBean) {
        when (function.type) {
            SubjectDetailModel.DataType.text.name -> {
                subjectList.add(
                    SubjectBeanV2(
                        SubjectTypesV2.RICH_WEB,
                        SubjectRichWebView.SubjectRichWebBean(function.content, jumpLink = function.link)
                    )
                )
            }
            SubjectDetailModel.DataType.newReader.name -> {
                // Only the first item is used, and only if `getNewsDetail` stored its details;
                // otherwise neither the row nor its divider is added.
                if (function.list.isNotEmpty()) {
                    val itemBriefInfo = function.list[0]
                    newsMap[itemBriefInfo.id]?.also {
                        subjectList.add(
                            SubjectBeanV2(
                                SubjectTypesV2.NEWS_READER,
                                SubjectNewsReader.SubjectNewsBean(it.content ?: ""),
                                function.showBorder
                            )
                        )
                        appendDivider(modelDividerHeight)
                    }
                }
            }
            SubjectDetailModel.DataType.livePlay.name -> {
                // Only the first item is used, and only if its live details were prefetched; the
                // URL depends on the live status through `findLiveUrl`, and `playNumber` is
                // formatted by `kotDivideStr`.
                if (function.list.isNotEmpty()) {
                    val itemBriefInfo = function.list[0]
                    liveMap[itemBriefInfo.id]?.also {
                        subjectList.add(
                            SubjectBeanV2(
                                SubjectTypesV2.SUBJECT_VIDEO_PLAY,
                                SubjectVideoPlayerBean(
                                    findLiveUrl(it),
                                    it.cover ?: "",
                                    kotDivideStr(it.playNumber, 1.00, 2)
                                ),
                                function.showBorder
                            )
                        )
                        appendDivider(modelDividerHeight)
                    }
                }
            }
            SubjectDetailModel.DataType.videoPlay.name -> {
                // Unlike livePlay, this needs no prefetch and uses the first item's own URL and
                // cover, with empty strings for nulls.
                if (function.list.isNotEmpty()) {
                    val videoPlayInfo = function.list[0]
                    subjectList.add(
                        SubjectBeanV2(
                            SubjectTypesV2.SUBJECT_VIDEO_PLAY,
                            SubjectVideoPlayerBean(videoPlayInfo.url ?: "", videoPlayInfo.cover ?: ""),
                            function.showBorder
                        )
                    )
                    appendDivider(modelDividerHeight)
                }
            }
            //两个设计的一致 content里
            SubjectDetailModel.DataType.videosList.name, SubjectDetailModel.DataType.videosFrameList.name -> {
                // Groups items two per row: with 5 items, `i` is 0, 2 and 4, giving rows [0,1],
                // [2,3] and [4]. The `lastIndex` check keeps the odd last item from reading past
                // the end. Each row is followed by a divider.
                for (i in function.list.indices step 2) {
                    val data = arrayListOf<ItemBriefInfo>()
                    data.add(function.list[i])
                    if (i < function.list.lastIndex) {
                        data.add(function.list[i + 1])
                    }

                    subjectList.add(
                        SubjectBeanV2(
                            SubjectTypesV2.VIDEO_LIST,
                            data,
                            function.showBorder
                        )
                    )
                    appendDivider(modelDividerHeight)
                }
            }

            SubjectDetailModel.DataType.livesList.name, SubjectDetailModel.DataType.livesFrameList.name -> {
                // Same pairing as the video lists: 3 items give rows [0,1] and [2], each followed
                // by a divider.
                for (i in function.list.indices step 2) {
                    val data = arrayListOf<ItemBriefInfo>()
                    data.add(function.list[i])
                    if (i < function.list.lastIndex) {
                        data.add(function.list[i + 1])
                    }
                    subjectList.add(
                        SubjectBeanV2(
                            SubjectTypesV2.LIVE_LIST,
                            data,
                            function.showBorder
                        )
                    )
                    appendDivider(modelDividerHeight)
                }
            }
            SubjectDetailModel.DataType.newsList.name, SubjectDetailModel.DataType.newsFrameList.name -> {
                // Each news item gets its own row and its own divider.
                function.list.forEach {
                    subjectList.add(
                        SubjectBeanV2(
                            SubjectTypesV2.NEWS_LIST,
                            it, function.showBorder
                        )
                    )
                    appendDivider(modelDividerHeight)
                }
            }
            SubjectDetailModel.DataType.authUser.name -> {
                // Only the first item is shown, and no divider follows it.
                if (function.list.isNotEmpty()) {
                    subjectList.add(SubjectBeanV2(SubjectTypesV2.AUTHOR_INFO, function.list[0]))
                }
            }
            SubjectDetailModel.DataType.image.name -> {
                // The whole item list goes into a single row, followed by one divider.
                if (function.list.isNotEmpty()) {
                    subjectList.add(SubjectBeanV2(SubjectTypesV2.SIMPLE_IMG, function.list))
                    appendDivider(modelDividerHeight)
                }
            }
        }
    }

    /**
     * Converts the dp height to pixels and appends a divider row built with that height.
     */
    private fun appendDivider(height: Float) {
        subjectList.add(
            SubjectBeanV2(
                SubjectTypesV2.DIVIDER_VIEW,
                SubjectDivider.DividerParam(0, dip2px(height), 0)
            )
        )
    }

    /**
     * Uses a blocking `execute`, so it must run off the main thread, as it does inside
     * `getSubjectDetail`'s IO block. Errors are logged and leave no entry in the map.
     */
    private fun getNewsDetail(newsId: String) {
        val call = RetrofitManager.getInstance().service.getNewsDetail(newsId)
        try {
            val body = call.execute().body()
            body?.data?.also {
                newsMap[newsId] = it
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Blocking like `getNewsDetail`; on failure or a null body, `liveMap` gets no entry and the
     * livePlay block is skipped.
     */
    private fun getLiveDetail(liveId: String) {
        val call = RetrofitManager.getInstance().service.getLiveDetail(liveId)
        try {
            val body = call.execute().body()
            body?.data?.also {
                liveMap[liveId] = it
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Parsed page layout; if the fetch fails it stays null, and `buildView` then adds only the
     * comment rows.
     */
    private var subjectDetail: SubjectDetailModel? = null

    /**
     * Builds the layout from a bundled asset file instead of the network, fills `frameMap` and
     * `functionMap` on the IO dispatcher, and then requests comments, which triggers the same
     * rebuild path.
     */
    private fun loadDataFromAsset() {
        mainScope.launch {
            showWaitDialog()
            withContext(Dispatchers.IO) {
                val open = assets.open("testsubjectdata2.txt")
                val readText = ConvertUtils.toString(open)
                subjectDetail = Gson().fromJson(readText, SubjectDetailModel::class.java)
                subjectDetail?.also {
                    it.frameContent.forEach { frame ->
                        frameMap[frame.type] = frame
                    }

                    it.functionContent.forEach { function ->
                        functionMap[function.type] = function
                    }
                }
            }
            cancleWaitDialog()
            commentsVm.getComments("TO_SUBJECT", subjectId)
        }
    }

    /**
     * The request, the parsing and the sequential detail prefetches all run inside one IO block.
     * Comments are requested only after that block returns, so `buildView` always sees the filled
     * maps. Comments are requested even if the fetch threw.
     */
    private fun getSubjectDetail() {
        mainScope.launch {
            showWaitDialog()
            withContext(Dispatchers.IO) {
                val call = RetrofitManager.getInstance().service.getSubjectDetail(subjectId)
                try {
                    val resp = call.execute()?.body()
                    subjectModel = resp?.data
                    val readText = resp?.data?.content ?: ""
                    // The layout JSON is a string nested in the response's `content` field, so it
                    // is parsed a second time here.
                    subjectDetail = Gson().fromJson(readText, SubjectDetailModel::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Only livePlay and newReader blocks need prefetching, and only for their first
                // item, matching what `buildFunctionItem` reads; blocks with empty lists are
                // skipped.
                subjectDetail?.functionContent?.forEach {
                    if (it.list.isEmpty()) {
                        return@forEach
                    }
                    if (it.type == SubjectDetailModel.DataType.livePlay.name) {
                        // A null id becomes an empty string, so the request still runs and any
                        // result is stored under that key.
                        val newsId = (it.list[0] as ItemBriefInfo).id ?: ""
                        getLiveDetail(newsId)
                    } else if (it.type == SubjectDetailModel.DataType.newReader.name) {
                        val newsId = (it.list[0] as ItemBriefInfo).id ?: ""
                        getNewsDetail(newsId)
                    }
                }
            }
            // Runs back on the main thread, where the view can be updated.
            subjectModel?.apply {
                top_action.setTitle(title)
            }
            cancleWaitDialog()
            commentsVm.getComments("TO_SUBJECT", subjectId)
        }
    }


    /**
     * LIVE plays the `m3u8` stream, LOOK_BACK picks from `lookBacks` and RESERVATION from
     * `previews`; any other status, or a null detail, gives an empty URL.
     */
    private fun findLiveUrl(liveDetail: LiveDetailModel?): String {
        return when (liveDetail?.status) {
            "LIVE" -> {
                liveDetail.m3u8 ?: ""
            }
            "LOOK_BACK" -> {
                getVideoUrl(liveDetail.lookBacks ?: emptyList()) ?: ""
            }
            "RESERVATION" -> {
                getVideoUrl(liveDetail.previews ?: emptyList()) ?: ""
            }
            else -> ""
        }
    }

    /**
     * Returns the URL of the first entry with `autoplay` set, falling back to the first entry's
     * URL, or null for an empty list. For example, [a, b with autoplay] gives b's URL, and [a, b]
     * with neither set gives a's URL.
     */
    private fun getVideoUrl(dataList: List<LiveDetailModel.LookBacksBean>): String? {
        var url: String? = null
        if (dataList.isNotEmpty()) {
            url = dataList[0].url
        }
        dataList.forEach {
            if (it.autoplay) {
                return it.url
            }
        }
        return url
    }
}
