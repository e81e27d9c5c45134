/*
 * Provides the shared base for channel list screens. It binds a recycler view, a pull-to-refresh
 * layout, a top banner and a hot-topic tag strip from channel_fragment, then fills the banner and
 * the tags from network calls. Callers set the category ID, name, author ID and tag ID through
 * chained setters before the fragment is shown, because initView reads categoryId and
 * categoryName. Loading runs in mainScope coroutines that switch to Dispatchers.IO for requests
 * and back to the main thread to update views. Subclasses supply loadMore and may override
 * refreshData, the banner and tag loaders, and the showTag and showCategoryType switches.
 */
package com.obvoza.cntraveltv.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.adapter.HomeBannerAdapter
import com.obvoza.cntraveltv.activity.TopicActivity
import com.obvoza.cntraveltv.activity.old.SearchActivity
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.api.base.PageParam
import com.obvoza.cntraveltv.api.model.ItemBriefInfo
import com.obvoza.cntraveltv.base.AndroidXLazyLoadFragment
import com.obvoza.cntraveltv.base.MyApp
import com.obvoza.cntraveltv.inter.IBanner
import com.obvoza.cntraveltv.listener.ChannelItemClickListener
import com.obvoza.cntraveltv.util.dip2px
import com.obvoza.cntraveltv.util.setGone
import com.obvoza.cntraveltv.util.stringToDouble
import com.obvoza.cntraveltv.viewmodel.PosterManager
import com.obvoza.cntraveltv.widget.hottopic.HotTopicWidget
import com.obvoza.cntraveltv.widget.hottopic.IHotTopic
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseChannelFragment : AndroidXLazyLoadFragment(), ChannelItemClickListener {

    /**
     * 分类 ID
     */
    protected var categoryId: String? = null

    /**
     * 分类名称
     */
    protected var categoryName: String? = null

    /**
     * 作者 ID
     */
    var authorId: String? = null
        protected set

    val channelItemList = arrayListOf<ItemBriefInfo>()
    protected lateinit var contentRecyclerView: RecyclerView
    lateinit var refreshLay: SmartRefreshLayout
        protected set
    protected lateinit var banner: Banner<IBanner, HomeBannerAdapter>
    protected lateinit var topicWt: HotTopicWidget

    private lateinit var bannerAdapter: HomeBannerAdapter

    /**
     * This same list instance is handed to HomeBannerAdapter in initView, and refreshBanner
     * refills it in place.
     */
    private var bannerList: ArrayList<IBanner> = arrayListOf()

    var pageParam: PageParam = PageParam(0, 10)
        protected set

    /**
     * 标签 ID
     */
    protected var TAG_ID = ""

    /**
     * Returns this so it can be chained with setCatId, withAuthorId and withCategoryName when the
     * fragment is created.
     */
    fun setTagId(tag: String): BaseChannelFragment {
        TAG_ID = tag
        return this
    }

    override fun provideContentViewId(): Int {
        return R.layout.channel_fragment
    }

    open fun showCategoryType(): Boolean {
        return false
    }

    /**
     * 有没有标签
     */
    open fun showTag(): Boolean {
        return false
    }

    fun setCatId(cateId: String?): BaseChannelFragment {
        categoryId = cateId
        return this
    }

    fun withAuthorId(authorId: String?): BaseChannelFragment {
        this.authorId = authorId
        return this
    }

    /**
     * banner is lateinit and is assigned only in bindView, so this needs initView to have run
     * first. Autoplay starts here and stops in onStop, so it runs only while the fragment is
     * visible.
     */
    override fun onStart() {
        banner.start()
        super.onStart()
    }

    override fun onStop() {
        banner.stop()
        super.onStop()
    }

    fun withCategoryName(name: String): BaseChannelFragment {
        categoryName = name
        return this
    }

    /**
     * bindView must run first because every later step touches the lateinit views. The adapter
     * must exist before loadBannerData, since refreshBanner calls setDatas on it.
     */
    override fun initView(rootView: View) {
        bindView(rootView)
        bannerAdapter = HomeBannerAdapter(bannerList)
        banner.setAdapter(bannerAdapter)
        resizeBanner()
        loadBannerData()
        loadTagData()
        val categoryTv = requireView().findViewById<TextView>(R.id.category_tv)
        setGone(categoryTv, showCategoryType())
        // The name is shown only when a subclass turns on showCategoryType. A null categoryName
        // leaves the text empty.
        if (showCategoryType()) {
            val categoryTv = requireView().findViewById<TextView>(R.id.category_tv)
            categoryTv.text = categoryName
        }
    }

    /**
     * The banner keeps a 16:9 ratio across the screen width minus two 10 dp margins. With a 1080
     * px screen and 30 px margins, the width is 1020 and the height is 1020*9/16 = 573 after
     * integer division.
     */
    open fun resizeBanner() {
        val lineSpace = 10F.dip2px()
        val bannerWidth = MyApp.mDisplayMetrics.widthPixels - lineSpace * 2
        val targetHeight = bannerWidth * 9 / 16
        banner.layoutParams.height = targetHeight
    }

    open fun loadTagData() {
        // When tags are off, no request is made and topicWt keeps the visibility set in its
        // layout.
        if (!showTag()) {
            return
        }
        topicWt.visibility = View.VISIBLE
        mainScope.launch {
            val list = withContext(Dispatchers.IO) {
                val tagList = arrayListOf<IHotTopic>()
                // Uses an empty string when there is no category. The call is executed
                // synchronously, which is allowed because this block runs on the IO dispatcher.
                val labelsCall = RetrofitManager.getInstance().service.getLabels(categoryId ?: "")
                try {
                    // A missing body or data gives an empty list. Exceptions are caught below, so
                    // the widget receives whatever labels were added before the failure.
                    val tags = labelsCall
                        .execute()
                        .body()
                        ?.data ?: listOf()

                    for (tag in tags) {
                        // Each label string is wrapped as a topic with an empty guid, since only
                        // the name is used when a topic is clicked.
                        tagList.add(object : IHotTopic {
                            override fun getTopicName(): String? = tag
                            override fun getTopicGuid(): String = ""
                        })
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                tagList
            }
            topicWt.setData(list)
            // The listener is set again on every tag load, replacing the previous one.
            topicWt.setOnTopicClickListener(
                object : HotTopicWidget.OnTopicClickListener {
                    override fun onTopicClicked(topic: IHotTopic) {
                        mainScope.launch {
                            val topicName = topic.getTopicName() ?: ""
                            var topicCount = 0.0
                            // The wait dialog is cancelled after the IO block on both paths,
                            // because exceptions are caught inside the block.
                            showWaitDialog()
                            withContext(Dispatchers.IO) {
                                try {
                                    val body = RetrofitManager.getInstance().service.getTopicSummary(topicName).execute().body()
                                    val data = body?.data
                                    if (data != null) {
                                        // The three counts are summed. For example, if they
                                        // convert to 3, 2 and 0, topicCount is 5.0 and the topic
                                        // screen opens.
                                        topicCount = data.videoNumber.stringToDouble() +
                                                data.newsNumber.stringToDouble() +
                                                data.liveNumber.stringToDouble()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            cancelDialog()
                            // A zero total, missing data or a failed request all leave topicCount
                            // at 0.0, so the search screen opens with the tag name as its keyword.
                            if (topicCount > 0) {
                                val intent = Intent(requireContext(), TopicActivity::class.java)
                                intent.putExtra("TOPIC_KEY", topicName)
                                startActivity(intent)
                            } else {
                                val intent = Intent(requireContext(), SearchActivity::class.java)
                                intent.putExtra("DEFAULT_SEARCH_KEY_WORD", topicName)
                                startActivity(intent)
                            }
                        }
                    }

                }
            )


        }
    }

    open fun loadBannerData() {
        mainScope.launch {
            // When categoryId is null or empty, no poster request is made and the banner keeps its
            // current items.
            if (TextUtils.isEmpty(categoryId)) {
                return@launch
            }
            val bannerList = withContext(Dispatchers.IO) {
                PosterManager.getCategoryPosters(categoryId ?: "")
            }
            refreshBanner(bannerList)
        }
    }

    /**
     * Replaces the banner contents. An empty result is swapped for a single fixed item, so the
     * banner always has at least one page.
     */
    protected fun refreshBanner(dataList: List<IBanner>) {
        bannerList.clear()
        bannerList.addAll(dataList)
        if (bannerList.isEmpty()) {
            bannerList.add(object : IBanner {
                override val imgUrl: String = "http://images.example:9081/upload/20201018/216029941192390.jpg"
                override val routerLink: String = ""
            })
        }
        bannerAdapter.setDatas(bannerList)
    }

    override fun initListener() {
        // Pulling down calls refreshData, and pulling up at the end calls the subclass's loadMore.
        refreshLay.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshData()
            }

        })
    }

    abstract fun loadMore()

    /**
     * A non-empty authorId takes priority and hides the category, so this returns null in author
     * mode.
     */
    open fun getCateId(): String? {
        if (!TextUtils.isEmpty(authorId)) return null

        return this.categoryId
    }

    /**
     * These click handlers do nothing by default. Subclasses override the ones they need.
     */
    override fun onVideoClick(videoId: String) {}
    override fun onNewsClick(newsId: String) {}
    override fun onLiveClick(liveId: String) {}
    override fun onSubjectClick(subjectId: String) {}
    override fun onRefreshClick() {}

    private fun bindView(rootView: View) {
        contentRecyclerView = rootView.findViewById(R.id.channel_recycler_view)
        refreshLay = rootView.findViewById(R.id.refresh_lay)
        banner = rootView.findViewById(R.id.banner)
        topicWt = rootView.findViewById(R.id.topic_wt)
    }


    /**
     * Reloads only the banner and the tags. Subclasses override this to reload their list content
     * as well.
     */
    open fun refreshData() {
        loadBannerData()
        loadTagData()
    }
}
