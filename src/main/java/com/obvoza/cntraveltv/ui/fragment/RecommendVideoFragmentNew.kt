/*
 * Shows a vertical list of recommended videos grouped by category, one row per category, fetched
 * from a recommendation endpoint. The list reloads on a swipe or when a row's refresh area is
 * tapped. onViewCreated fixes the category order, attaches the RecyclerView adapter and the swipe
 * listener, then starts the first load. loadData runs the network call off the main thread, groups
 * the response into ItemInfoModel rows in that fixed order, then swaps videoShowList and notifies
 * the adapter on the UI thread. RecyclerAdapter reads videoShowList and showItemCategory at bind
 * time, and each video card opens VideoDetailActivity with that video's id.
 */
package com.obvoza.cntraveltv.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.ApiRetrofit
import com.obvoza.cntraveltv.api.ApiService
import com.obvoza.cntraveltv.base.BaseActivity
import com.obvoza.cntraveltv.base.LazyLoadFragment
import com.obvoza.cntraveltv.model.entity.VideoListItemModel
import com.obvoza.cntraveltv.ui.activity.VideoDetailActivity
import com.obvoza.cntraveltv.ui.widget.view.RecommendVideoWidget

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class RecommendVideoFragmentNew : LazyLoadFragment() {
    /**
     * 推荐视频 recyclerview china
     * 带热门推荐
     */
    private var videoRecAdapter: RecyclerAdapter? = null

    /**
     * Fixed display order of categories: rows appear in this order, and only for keys listed here.
     */
    private val totalVideoCategoryList = ArrayList<String>()
    /**
     * Replaced as a whole on the UI thread after a successful load, never edited in place, so the
     * adapter only ever sees a complete list.
     */
    private var videoShowList = ArrayList<ItemInfoModel>()
    /**
     * Latest raw response keyed by category name; it is cleared before each refill so categories
     * missing from a new response don't linger.
     */
    private var videoHashMap = hashMapOf<String, ArrayList<VideoListItemModel>>()
    /**
     * Read on every bind to show or hide each row's category header.
     */
    private var showItemCategory = true


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.recommend_video_fragment, container, false)
    }

    override fun onFragmentFirstVisible() {

    }

    /**
     * Order matters: categories must exist before loadData groups by them, and the adapter must be
     * attached before loadData's notify has anything to refresh.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView()
        initListener()
        loadData()
    }

    /**
     * Returns this so it can be chained when the fragment is built; it only affects rows bound
     * afterward, since it just flips the flag read in onBindViewHolder.
     */
    fun hideItemCategoryView(): RecommendVideoFragmentNew {
        showItemCategory = false
        return this
    }

    private fun initData() {
        totalVideoCategoryList.clear()
        totalVideoCategoryList.add("旅游")
        totalVideoCategoryList.add("环球")
        totalVideoCategoryList.add("美食")
        totalVideoCategoryList.add("户外")
        totalVideoCategoryList.add("航拍")
        totalVideoCategoryList.add("访谈")
        totalVideoCategoryList.add("趣拍")
    }

    /**
     * Pulling down re-runs loadData, which also clears the spinner when the result arrives.
     */
    private fun initListener() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.video_swip_refresh).setOnRefreshListener(object :
            SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                loadData()
            }
        })
    }

    private fun initView() {
        videoRecAdapter = RecyclerAdapter()
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.video_recycler_view).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.video_recycler_view).adapter = videoRecAdapter
    }

    /**
     * Also called from the swipe listener and from each row's refresh area; every call issues a
     * fresh request on a background thread.
     */
    fun loadData() {
        doAsync {
            val apiServer: ApiService = ApiRetrofit.getInstance().getApiService()
            val call = apiServer.getRecommendRandomVideoListNew()
            var newShowList: ArrayList<ItemInfoModel>? = null
            try {
                // execute() blocks until the response arrives, which is why this runs inside
                // doAsync.
                val res = call.execute().body()
                videoHashMap.clear()
                videoHashMap.putAll(res)
                val rows = ArrayList<ItemInfoModel>()
                // Iterating the fixed list rather than the map keeps rows in display order; a
                // response holding only the third and first keys yields two rows, first key then
                // third.
                totalVideoCategoryList.forEach {
                    if (videoHashMap.containsKey(it)) {
                        val info = ItemInfoModel()
                        info.videoCategory = it
                        info.videoList.addAll(videoHashMap[it]!!)
                        rows.add(info)
                    }
                }
                // Set only after the whole grouping finishes; if the request or the grouping
                // throws, it stays null and the UI thread keeps the previous rows.
                newShowList = rows
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            uiThread {
                // Stops the swipe spinner whether the load succeeded or failed.
                if (null != requireView().findViewById<SwipeRefreshLayout>(R.id.video_swip_refresh) && requireView().findViewById<SwipeRefreshLayout>(R.id.video_swip_refresh).isRefreshing) {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.video_swip_refresh)?.isRefreshing = false
                }
                newShowList?.let { videoShowList = it }
                videoRecAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * One row: a category name with its videos in response order.
     */
    inner class ItemInfoModel {
        var videoCategory: String? = null
        var videoList: ArrayList<VideoListItemModel> = ArrayList()
    }

    inner class RecyclerAdapter : RecyclerView.Adapter<RecHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecHolder {
            val recHolder =
                RecHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_recycler_recommend_video, parent, false))
            return recHolder
        }

        override fun getItemCount(): Int {
            return videoShowList.size
        }

        /**
         * Card layout depends on position and list size: row 0 with 3 or more videos shows top,
         * left and right cards from indices 0, 1 and 2. Any other row with 2 or more videos shows
         * left and right from indices 0 and 1. A row with one or no video hides all three cards.
         */
        override fun onBindViewHolder(holder: RecHolder, position: Int) {
            val itemInfoModel = videoShowList[position]
            val hasPair = itemInfoModel.videoList.size > 1
            holder.leftItem?.visibility = if (hasPair) View.VISIBLE else View.GONE
            holder.rightItem?.visibility = if (hasPair) View.VISIBLE else View.GONE

            // Row 0 with exactly 2 videos falls to the else branch and shows two cards without the
            // top one.
            if (position == 0 && itemInfoModel.videoList.size > 2) {
                holder.topItem?.visibility = View.VISIBLE
                bindChannel(holder.topItem, itemInfoModel.videoList[0])
                bindChannel(holder.leftItem, itemInfoModel.videoList[1])
                bindChannel(holder.rightItem, itemInfoModel.videoList[2])
            } else {
                holder.topItem?.visibility = View.GONE
                // Same test as hasPair, so cards are bound only when they are visible.
                if (itemInfoModel.videoList.size > 1) {
                    bindChannel(holder.leftItem, itemInfoModel.videoList[0])
                    bindChannel(holder.rightItem, itemInfoModel.videoList[1])
                }
            }

            holder.videoCategoryTxt?.text = itemInfoModel.videoCategory

            if (showItemCategory) {
                holder.categoryView?.visibility = View.VISIBLE
            } else {
                holder.categoryView?.visibility = View.GONE
            }

            // A new listener is set on each bind because holders are reused across rows; a tap
            // reloads the whole list, not just this row.
            holder.refreshLay?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    loadData()
                }
            })
        }

        /**
         * view binding
         */
        private fun bindChannel(videoWidget: RecommendVideoWidget?, videoModel: VideoListItemModel) {
            // Image and avatar paths in the model are relative and get the media host prefixed.
            videoWidget?.setVideoImg("http://media-host.example:8000" + videoModel.img)
            videoWidget?.setVideoTitle(videoModel.title)
            videoWidget?.setVideoDuration(videoModel.duration)
            videoWidget?.setCommentsCount(videoModel.comments.toString())
            videoWidget?.setVideoAuthor(videoModel.author)
            videoWidget?.setAuthorAvatar("http://media-host.example:8000" + videoModel.icon)
            videoWidget?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Passes the model's id under "video_id" for the detail screen to read.
                    val intent = Intent(activity, VideoDetailActivity::class.java)
                    intent.putExtra("video_id", videoModel.id)
                    activity!!.startActivity(intent)
                    (activity as BaseActivity<*>).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                }

            })
        }
    }

    /**
     * Looks up each child view once per holder, so binding doesn't repeat findViewById.
     */
    inner class RecHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var videoCategoryTxt: TextView? = null
        var topItem: RecommendVideoWidget? = null
        var leftItem: RecommendVideoWidget? = null
        var rightItem: RecommendVideoWidget? = null
        var refreshLay: LinearLayout? = null
        var categoryView: RelativeLayout? = null

        init {
            videoCategoryTxt = itemView.findViewById<View>(R.id.channel_category_txt) as TextView
            topItem = itemView.findViewById<View>(R.id.top_item) as RecommendVideoWidget
            leftItem = itemView.findViewById<View>(R.id.left_item) as RecommendVideoWidget
            rightItem = itemView.findViewById<View>(R.id.right_item) as RecommendVideoWidget
            refreshLay = itemView.findViewById<View>(R.id.refresh_lay_1) as LinearLayout
            categoryView = itemView.findViewById<View>(R.id.category_view) as RelativeLayout
        }
    }
}
