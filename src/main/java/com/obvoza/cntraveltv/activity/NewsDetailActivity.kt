/*
 * Shows one news article chosen by the "KEY_NEWS_ID" intent extra. The detail is fetched on an
 * Anko background thread and then drawn on the UI thread: title, web content, counts, topic tags,
 * a comments fragment and a related-news list. Follow state and author info come from two
 * ViewModels whose LiveData is observed here. Like, collect and report actions run as coroutines
 * on mainScope, with their requests on Dispatchers.IO, and each success ends in a counts-only
 * reload. A full load (refreshDataOnly false) also starts the author queries, the related-news
 * fetch and the like/collect checks; a counts-only load just rewrites the three counters.
 */
package com.obvoza.cntraveltv.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.activity.old.AuthorInfoActivity
import com.obvoza.cntraveltv.adapter.NewsChannelAdapterV2
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.api.model.CommonResp
import com.obvoza.cntraveltv.api.model.ItemBriefInfo
import com.obvoza.cntraveltv.api.model.NewsDetailModel
import com.obvoza.cntraveltv.base.BaseAppCompatActivity
import com.obvoza.cntraveltv.constant.ChannelType
import com.obvoza.cntraveltv.constant.NewsOriginHelper
import com.obvoza.cntraveltv.constant.ReportTypes
import com.obvoza.cntraveltv.fragment.CommentsFragment
import com.obvoza.cntraveltv.manager.VideoLiveNewsCommonData
import com.obvoza.cntraveltv.util.GlideUtils
import com.obvoza.cntraveltv.util.UIUtils
import com.obvoza.cntraveltv.util.kotDivideStr
import com.obvoza.cntraveltv.util.refreshAuthorBgByAuthorType
import com.obvoza.cntraveltv.util.refreshCollectedTvBySate
import com.obvoza.cntraveltv.util.refreshLikeTvByState
import com.obvoza.cntraveltv.util.setGone
import com.obvoza.cntraveltv.viewmodel.AuthorVm
import com.obvoza.cntraveltv.viewmodel.FocusVm
import com.obvoza.cntraveltv.widget.hottopic.IHotTopic
import kotlinx.android.synthetic.main.news_detail_activity.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.longToast
import org.jetbrains.anko.uiThread
import java.util.ArrayList
import java.util.HashMap

class NewsDetailActivity : BaseAppCompatActivity() {
    /**
     * Starts true, so a tap on the follow button before the ViewModel reports anything sends an
     * unfollow; the focusOrNot LiveData observer overwrites it.
     */
    private var focusState = true
    /**
     * These two flags share their names with the isLiked() and isCollected() functions below; a
     * call with parentheses means the function, and a bare name means the flag.
     */
    @JvmField
    var isLiked = false
    @JvmField
    var isCollected = false
    lateinit var authorVm: AuthorVm
    lateinit var focusVm: FocusVm
    /**
     * Set to "" when the extra is missing; it is used for the detail request and for the comments
     * fragment id.
     */
    var newsId: String? = null
    /**
     * Stays null until the detail task assigns it; a thrown request leaves the previous value,
     * while a null response body sets it to null.
     */
    var nesDetail: NewsDetailModel? = null
    /**
     * The adapter holds this same list, so related news is swapped in place (clear plus addAll)
     * rather than by assigning a new list.
     */
    var relateNewsList: ArrayList<ItemBriefInfo> = ArrayList()
    var relateNewsAdapter: NewsChannelAdapterV2? = null

    override fun getLayoutId(): Int {
        return R.layout.news_detail_activity
    }

    override fun init() {
        authorVm = ViewModelProvider(this).get(AuthorVm::class.java)
        focusVm = ViewModelProvider(this).get(FocusVm::class.java)
        newsId = intent.getStringExtra("KEY_NEWS_ID") ?: ""
        this.related_news_rv.layoutManager = LinearLayoutManager(this)
        this.relateNewsAdapter = NewsChannelAdapterV2(relateNewsList)
        this.related_news_rv.adapter = relateNewsAdapter
        this.dowanload_tv.visibility = View.GONE
        this.tag_wt.setDescribe("标签：")
        // getNewsDetail only posts background work, so the observers below are registered before
        // any result reaches the UI thread.
        getNewsDetail()
        observeData()
        //监听scroll变化
        scroll_nv.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, oldScrollY: Int ->
            refreshGoToTop(oldScrollY - scrollY > 0)
        }
    }

    private fun refreshGoToTop(up: Boolean) {
        setGone(this.go_to_top, up)
        setGone(this.go_to_bottom, !up)
        // Every scroll event starts its own 5-second job and none is cancelled, so both buttons
        // are hidden 5 seconds after each event, counted from that event.
        this.mainScope.launch {
            delay(5000)
            this@NewsDetailActivity.go_to_top.visibility = View.GONE
            this@NewsDetailActivity.go_to_bottom.visibility = View.GONE
        }
    }

    private fun observeData() {
        this.focusVm.focusOrNot.observe(this, Observer {
            focusState = it
            refreshFollowState(this.subscribe_btn, focusState)
        })
        // The author may be null; each field then falls back through safe calls, and the avatar
        // load is given default_logo.
        authorVm.authorInfoData.observe(this, Observer {
            this.tag_tv.text = it?.tag
            this.tag_tv.refreshAuthorBgByAuthorType(it?.tag)
            setGone(this.tag_tv, !TextUtils.isEmpty(it?.tag))
            this.author_name.text = it?.username
            GlideUtils.circleLoad(
                this,
                ApiUtil.getImgAbsolutUrl(it?.avatar),
                this.author_avatar,
                R.drawable.default_logo
            )
        })
    }

    private fun refreshFollowState(tv: TextView, focus: Boolean) {
        if (focus) {
            tv.text = "已关注"
        } else {
            tv.text = "+ 关注"
        }
    }

    /**
     * focus is the current state, so true sends unFollow and false sends follow; the label changes
     * only when focusOrNot LiveData emits.
     */
    private fun focusOrNot(focus: Boolean, s: String) {
        if (focus) {
            focusVm.unFollow(s)
        } else {
            focusVm.follow(s)
        }
    }

    private fun addLikes() {
        mainScope.launch {
            addLikesJob(this@NewsDetailActivity)
        }
    }

    private fun addCollections() {
        mainScope.launch {
            addCollectionsJob(this@NewsDetailActivity)
        }
    }

    /**
     * Reads only the two flags, so it must run after they are updated; it sets both the top text
     * views and the bottom icons.
     */
    fun refreshLikeCollectView() {
        refreshCollectedTvBySate(this.collect_tv, isCollected)
        refreshLikeTvByState(this.add_likes_tv, isLiked)
        this.bottom_add_likes.setImageResource(VideoLiveNewsCommonData.getLikeIconRes(isLiked))
        this.bottom_collect.setImageResource(VideoLiveNewsCommonData.getCollectIconRes(isCollected))
    }

    /**
     * The last sent comment text and its send time, used by the 30-second duplicate guard in the
     * send button listener.
     */
    private var lastStrs: String = ""
    private var lastTime: Long = 0
    fun isCollected() {
        mainScope.launch {
            checkCollectedJob(this@NewsDetailActivity)
        }
    }

    fun isLiked() {
        mainScope.launch {
            checkLikedJob(this@NewsDetailActivity)
        }
    }

    /**
     * Files a JUNK_MESSAGE report for the loaded news id, or "" if nothing is loaded; a response
     * code of 0 means success and triggers a counts-only reload.
     */
    private fun report() {
        this.mainScope.launch {
            showWaitDialog()
            val newsId = this@NewsDetailActivity.nesDetail?.id ?: ""
            val params = hashMapOf<String, Any>(
                Pair("resourceId", newsId),
                Pair("resourceType", ChannelType.NEWS),
                Pair("type", ReportTypes.JUNK_MESSAGE.name)
            )
            val resp: CommonResp<String?> = withContext(Dispatchers.IO) {
                reportRequest(params)
            }
            cancleWaitDialog()
            if (resp.code != 0) {
                UIUtils.showToast(resp.message ?: "")
            } else {
                this@NewsDetailActivity.getNewsDetail(true)
                UIUtils.showToast("举报成功!")
            }
        }
    }

    /**
     * Each label becomes one topic item, and the click listener is set again on every call.
     */
    private fun refreshTopic(ansList: List<String>) {
        val topicList = ArrayList<IHotTopic>()
        ansList.forEach { topicList.add(topicItem(it)) }
        this.tag_wt.setData(topicList)
        this.tag_wt.setOnTopicClickListener(topicClickListener(this))
    }

    override fun initListener() {
        this.go_to_top.setOnClickListener {
            this@NewsDetailActivity.scroll_nv.smoothScrollTo(0, 0)
        }
        this.go_to_bottom.setOnClickListener {
            // Passes the height of the scroll view's first child as the target y, which scrolls to
            // the end of the content.
            this@NewsDetailActivity.scroll_nv.smoothScrollTo(
                0,
                this.scroll_nv.getChildAt(0).height
            )
        }
        this.subscribe_btn.setOnClickListener {
            // Uses an empty author id when the detail has not loaded yet.
            focusOrNot(focusState, this@NewsDetailActivity.nesDetail?.authorId ?: "")
        }
        this.add_likes_tv.setOnClickListener {
            addLikes()
        }
        this.bottom_add_likes.setOnClickListener {
            addLikes()
        }
        this.collect_tv.setOnClickListener {
            addCollections()
        }
        this.bottom_collect.setOnClickListener {
            addCollections()
        }
        this.shaer_tv.setOnClickListener(shareTextListener(this))
        this.report_tv.setOnClickListener {
            report()
        }
        this.author_lay.setOnClickListener {
            // A sticky post stays on the bus, so AuthorInfoActivity can read the author id and
            // category after it is created.
            EventBus.getDefault().postSticky(
                AuthorInfoActivity.AuthorInfoEvent(
                    this.nesDetail?.authorId ?: "",
                    this.nesDetail?.categoryId
                )
            )
            this.startActivity(
                Intent(
                    this@NewsDetailActivity,
                    AuthorInfoActivity::class.java
                )
            )
        }
        this.share_icon.setOnClickListener(shareIconListener(this))
        // Opens the tapped related item in a new instance of this activity and finishes the
        // current one, so the back stack does not grow with each hop.
        relateNewsAdapter?.setOnItemClickListener { _, _, i ->
            this.startActivity(
                Intent(
                    this@NewsDetailActivity,
                    NewsDetailActivity::class.java
                ).putExtra(
                    "KEY_NEWS_ID", this.relateNewsList[i].id ?: ""
                )
            )
            this.finish()
        }
        this.send_comments.setOnClickListener {
            // Checks run in this order: detail loaded and commentable, then non-empty text, then
            // at most 100 characters, then the duplicate guard. Example: "hi" sent at 0 ms and
            // again at 20000 ms is blocked because 20000 < 30000; at 31000 ms it is sent and
            // lastTime moves to 31000. The guard values are stored before the request runs,
            // whatever its outcome.
            if (this.nesDetail != null && this.nesDetail?.commentAble == true) {
                val commonsStr = this@NewsDetailActivity.comments_txt.editableText.toString()
                if (TextUtils.isEmpty(commonsStr)) {
                    this.longToast("评论内容不能为空!")
                } else {
                    if (commonsStr.length > 100) {
                        this.longToast("评论字数不能超过100个!")
                    } else {
                        val params = hashMapOf<String, Any?>(
                            Pair("content", commonsStr),
                            Pair("objectId", this.nesDetail?.id ?: ""),
                            Pair("type", "TO_NEWS")
                        )
                        val nowTime = System.currentTimeMillis()
                        if (commonsStr == lastStrs) {
                            if ((nowTime - lastTime) < 30000)
                                this.longToast("30秒内不能发送相同内容!")
                            else {
                                lastStrs = commonsStr
                                lastTime = nowTime
                                this.makeComments(params)
                            }
                        } else {
                            lastStrs = commonsStr
                            lastTime = nowTime
                            this.makeComments(params)
                        }
                    }
                }
            }
        }
    }

    private fun makeComments(param: HashMap<String, Any?>) {
        this.showWaitDialog(false)
        doAsync(task = makeCommentsTask(this, param))
    }

    /**
     * The default false does a full load; true only updates the like, collect and share counts.
     */
    fun getNewsDetail(refreshDataOnly: Boolean = false) {
        doAsync {
            this.getNewsDetailTask(this@NewsDetailActivity, refreshDataOnly)
        }
    }

    fun getRecentlyNews() {
        doAsync {
            this.getRecentlyNewsTask(this@NewsDetailActivity)
        }
    }

    /**
     * Open comments get an emptied, enabled field. Closed ones get a hint, a null key listener and
     * a disabled field, so no text can be typed.
     */
    private fun refreshCommentAble() {
        if (this.nesDetail != null && this.nesDetail?.commentAble == true) {
            this.comments_txt.setText("")
            this.comments_txt.isEnabled = true
        } else {
            this.comments_txt.hint = "评论已关闭!"
            this.comments_txt.keyListener = null
            this.comments_txt.isEnabled = false
        }
    }

    /**
     * Called only on a full load; each call adds a new CommentsFragment to comments_frag_lay, even
     * when nesDetail is null.
     */
    fun refreshNewsView() {
        nesDetail?.let {
            this.news_title.text = it.title
            this.new_web_view.show = it.content
            refreshCommentAble()
            this.read_number_tv.text = "${kotDivideStr(it.readNumber, 1.0, 2)}" + " 阅读"
            //来源类型: 来源名称
            if (!TextUtils.isEmpty(it.originName) && it.showOrigin) {
                this.author_tv.text =
                    NewsOriginHelper.getOriginNameByType(it.origin) + ": ${it.originName}"
            }
            refreshDataView(it)
            val title = StringBuilder()
            title.append(it.categoryName).append("  ")
            // Only the part of createTime before the first space is used; the line becomes the
            // category name, two spaces, that part, then "  发布".
            it.createTime?.split(" ")?.get(0)?.let { day ->
                title.append(day).append("  发布")
            }
            this.fans_tv.text = title.toString()
            it.topicLabels?.let { ansList ->
                refreshTopic(ansList)
            }
        }
        val fragment = CommentsFragment()
        fragment.setCommnetsTypeAndId("TO_NEWS", this.newsId ?: "")
        val fragTra = supportFragmentManager.beginTransaction()
        fragTra.add(R.id.comments_frag_lay, fragment)
        fragTra.commit()
    }


    /**
     * The parameter shadows the nesDetail field; a null argument leaves the counters unchanged.
     */
    fun refreshDataView(nesDetail: NewsDetailModel?) {
        nesDetail?.let {
            this.add_likes_tv.text = "${kotDivideStr(it.likeNumber, 1.0, 2)}"
            this.collect_tv.text = "${kotDivideStr(it.collectionNumber, 1.0, 2)}"
            this.shaer_tv.text = "${kotDivideStr(it.shareNumber, 1.0, 2)}"
        }
    }

    /**
     * Runs in GlobalScope on the main dispatcher, so it is not cancelled with the activity; after
     * 3000 ms it does a counts-only reload.
     */
    private fun delayThenRefresh() {
        GlobalScope.launch(Dispatchers.Main) {
            delay(3000L)
            getNewsDetail(true)
        }
    }
}

// Toggles the collection state of the current news item, then refreshes the detail data.
private suspend fun addCollectionsJob(activity: NewsDetailActivity) = with(activity) {
    showWaitDialog()

    val params = HashMap<String, Any>()
    params.put("resourceId", nesDetail?.id ?: "")
    params.put("resourceType", ChannelType.NEWS)
    // isCollected is read before the request, so it picks removal for an already-collected item
    // and addition otherwise; the call isCollected() below runs whatever code comes back.
    val body = withContext(Dispatchers.IO) {
        if (isCollected) {
            VideoLiveNewsCommonData.removeCollection(params)
        } else {
            VideoLiveNewsCommonData.addToCollection(params)
        }
    }
    isCollected()
    cancleWaitDialog()
    if (body.code != 0) {
        UIUtils.showToast(body.message ?: "")
    } else {
        getNewsDetail(true)
    }
}

// Toggles the like state of the current news item, then refreshes the detail data.
private suspend fun addLikesJob(activity: NewsDetailActivity) = with(activity) {
    showWaitDialog()

    val params = HashMap<String, Any>()
    params.put("resourceId", nesDetail?.id ?: "")
    params.put("resourceType", ChannelType.NEWS)
    // As with collections, the isLiked flag picks removeLike or addLike, and isLiked() is
    // relaunched before the response code is checked.
    val body = withContext(Dispatchers.IO) {
        if (isLiked) {
            VideoLiveNewsCommonData.removeLike(params)
        } else {
            VideoLiveNewsCommonData.addLike(params)
        }
    }
    isLiked()
    cancleWaitDialog()
    if (body.code != 0) {
        UIUtils.showToast(body.message ?: "")
    } else {
        getNewsDetail(true)
    }
}

/**
 * Runs off the main thread, with a blocking execute(); exceptions are printed and swallowed, so
 * the UI step still runs with whatever nesDetail then holds.
 */
private fun AnkoAsyncContext<NewsDetailActivity>.getNewsDetailTask(activity: NewsDetailActivity, refreshDataOnly: Boolean) = with(activity) {
    try {
        val body = RetrofitManager.instance.service.getNewsDetail(newsId ?: "").execute().body()
        nesDetail = body?.data
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    uiThread {
        if (refreshDataOnly) {
            refreshDataView(nesDetail)
            return@uiThread
        }

        // Full-load order: follow state and author info requests, the view refresh, the
        // related-news fetch, then the like and collect checks, all using "" when authorId is
        // missing.
        focusVm.focusOrNot(nesDetail?.authorId ?: "")
        authorVm.getAuthorInfo(nesDetail?.authorId ?: "")
        refreshNewsView()
        getRecentlyNews()

        isLiked()
        isCollected()
    }
}

private fun AnkoAsyncContext<NewsDetailActivity>.getRecentlyNewsTask(activity: NewsDetailActivity) = with(activity) {
    val fetched = ArrayList<ItemBriefInfo>()
    var replace = false
    try {
        // replace becomes true once execute returns without throwing, even if the body is null, so
        // a body without data empties the related list. Only the news of the first data element is
        // used.
        val response = RetrofitManager.instance.service.getNewsRecently(2).execute()
        replace = true
        val body = response.body()
        body?.data?.get(0)?.news?.let {
            fetched.addAll(it)
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    uiThread {
        if (replace) {
            relateNewsList.clear()
            relateNewsList.addAll(fetched)
        }
        // The adapter is notified even when the fetch failed and the list was left as it was.
        relateNewsAdapter?.notifyDataSetChanged()
    }
}
