/*
 * Shows a pull-to-refresh list of recommended video rows beneath a 16:9 poster carousel that plays
 * only while the fragment is started. On first lazy load it fetches random video groups on an Anko
 * background thread and carousel posters through a coroutine on the IO dispatcher. Each fetch
 * replaces its backing list in place and then notifies that list's adapter on the main thread.
 * Pull-to-refresh and the refresh control in every row re-run the same video fetch. Tapping a
 * video opens the detail screen with that video's id.
 */
package com.obvoza.cntraveltv.fragment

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

import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.activity.VideoDetailActivity
import com.obvoza.cntraveltv.adapter.HomeBannerAdapter
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.api.model.ItemBriefInfo
import com.obvoza.cntraveltv.api.model.RandomItemContainer
import com.obvoza.cntraveltv.base.AndroidXLazyLoadFragment
import com.obvoza.cntraveltv.base.MyApp
import com.obvoza.cntraveltv.constant.PosterTypes
import com.obvoza.cntraveltv.inter.IBanner
import com.obvoza.cntraveltv.util.dip2px
import com.obvoza.cntraveltv.viewmodel.PosterManager
import com.obvoza.cntraveltv.widget.RecommendVideoWidget
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter

import kotlinx.android.synthetic.main.recommend_video_fragment.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class RecommendVideoFragmentNewBak : AndroidXLazyLoadFragment() {

    /**
     * Null until initView runs, so loadData's safe call skips the notify when the adapter does not
     * exist yet.
     */
    internal var videoRecAdapter : RecyclerAdapter?=null

    /**
     * The adapter reads this list directly, so it must change only on the main thread and right
     * before notifyDataSetChanged.
     */
    internal var videoShowList = ArrayList<RandomItemContainer>()

    /**
     * Read for every bound row and nowhere set to false here, so category headers stay visible.
     */
    private var showItemCategory = true

    protected lateinit var banner:Banner<Any,BannerAdapter<Any,*>>
    private lateinit var bannerAdapter:BannerAdapter<IBanner,*>
    /**
     * This same instance goes to HomeBannerAdapter, so loadBanner clears and refills it instead of
     * reassigning it.
     */
    private var bannerList = ArrayList<IBanner>()

    /**
     * Both requests run at once, and their results may land in either order.
     */
    override fun onFirstLoad() {
        loadData()
        loadBanner()
    }

    /**
     * bannerAdapter is lateinit, so this needs initView to have run before the coroutine resumes.
     */
    private fun loadBanner(){
        mainScope.launch {
            val banner =withContext(Dispatchers.IO){
                PosterManager.getPosterData(PosterTypes.VIDEO_CAROUSEL.name)
            }
            bannerList.clear()
            bannerList.addAll(banner)
            bannerAdapter.notifyDataSetChanged()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
    }

    override fun initListener() {
        video_swip_refresh.setOnRefreshListener {
                loadData()
        }
    }

    /**
     * Starts the carousel's auto-scroll only while the fragment is visible and stops it in onStop.
     */
    override fun onStart() {
        ads_banner.start()
        super.onStart()
    }

    override fun onStop() {
        ads_banner.stop()
        super.onStop()
    }



    private fun initView(){
        videoRecAdapter = RecyclerAdapter()
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        video_recycler_view.layoutManager=linearLayoutManager
        video_recycler_view.adapter = videoRecAdapter
        bannerAdapter = HomeBannerAdapter(bannerList)
        // 16:9 banner spanning the screen width minus the side padding
        val padding=dip2px(10.0F)
        // For example, with a 1080 px screen and a padding of 30 px, the width is 1020 px and the
        // height is 1020*9/16 = 573 px, after integer division drops .75.
        val bannerWidth=MyApp.mDisplayMetrics.widthPixels-padding*2
        val bannerHeight=bannerWidth*9/16
        ads_banner.layoutParams.height=bannerHeight
        (ads_banner as Banner<IBanner, BannerAdapter<IBanner, *>>).setAdapter(bannerAdapter)
    }

    fun loadData(){
        doAsync {
            // Stays null when the request throws, so the old rows are kept. A response with a null
            // body or null data becomes an empty list, which clears every row.
            var newList: List<RandomItemContainer>? = null
             try {
                val resp=RetrofitManager.getInstance().service.getRandomVideos().execute().body()
                newList = resp?.data ?: emptyList()
            }catch (e:Exception){
                e.printStackTrace()
            }
            uiThread {
                newList?.let {
                    videoShowList.clear()
                    videoShowList.addAll(it)
                }
                // The synthetic view can be null if the view was destroyed before the response
                // arrived.
                if (video_swip_refresh!=null){
                    if (video_swip_refresh.isRefreshing){
                        video_swip_refresh.isRefreshing=false
                    }
                }
                videoRecAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun provideContentViewId(): Int {
        return R.layout.recommend_video_fragment
    }


    inner class RecyclerAdapter : RecyclerView.Adapter<RecHolder>(){
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecHolder {
            return RecHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_recycler_recommend_video,parent,false))
        }

        override fun getItemCount(): Int {
            return videoShowList.size
        }

        override fun onBindViewHolder(holder: RecHolder, position: Int) {
            val recItem = videoShowList.get(position)
            // Only the first row, and only when it has three or more videos, fills the top, left
            // and right widgets from indices 0, 1 and 2. Any further videos are ignored, so with
            // five videos, indices 3 and 4 go unshown.
            if (position == 0&& (recItem.videos ?: emptyList()).size>2){
                holder.topItem?.visibility=View.VISIBLE
                holder.leftItem?.visibility=View.VISIBLE
                holder.rightItem?.visibility=View.VISIBLE
                recItem.videos?.let {
                    bindChannel(holder.topItem,it[0])
                    bindChannel(holder.leftItem,it[1])
                    bindChannel(holder.rightItem,it[2])
                }
            }else {
                // Here a first row with exactly two videos shows them left and right, the same as
                // any later row.
                holder.topItem?.visibility=View.GONE
                // Rows with fewer than two videos hide left and right.
                if ((recItem.videos ?: emptyList()).size>1){
                    holder.leftItem?.visibility=View.VISIBLE
                    holder.rightItem?.visibility=View.VISIBLE
                    recItem.videos?.let {
                        bindChannel(holder.leftItem,it[0])
                        bindChannel(holder.rightItem,it[1])
                    }
                }else{
                    holder.leftItem?.visibility=View.GONE
                    holder.rightItem?.visibility=View.GONE
                }
            }

            holder.videoCategoryTxt?.text=recItem.categoryName
            if (showItemCategory){
                holder.categoryView?.visibility=View.VISIBLE
            }else{
                holder.categoryView?.visibility=View.GONE
            }

            // Tapping refresh in any row reloads the whole list, not just that row.
            holder.refreshLay?.setOnClickListener{
                loadData()
            }
        }

        /**
         * Sets every field and the click listener on each bind, so a recycled widget never keeps
         * the previous video's data or target. The duration is always cleared by passing null.
         */
        private fun bindChannel(videoWidget:RecommendVideoWidget?,videoModel:ItemBriefInfo){
            videoWidget?.setVideoImg(ApiUtil.getImgAbsolutUrl(videoModel.cover))
            videoWidget?.setVideoTitle(videoModel.title)
            videoWidget?.setVideoDuration(null)
            videoWidget?.setCommentsCount(videoModel.commentNumber.toString())
            videoWidget?.setVideoAuthor(videoModel.authorName)
            videoWidget?.setAuthorAvatar(ApiUtil.getImgAbsolutUrl(videoModel.authorAvatar))
            videoWidget?.setOnClickListener {
                val intent = Intent(activity,VideoDetailActivity::class.java)
                // The detail screen reads the video id under this extra key.
                intent.putExtra("KEY_VIDEO_ID",videoModel.id)
                startActivity(intent)
            }
        }
    }

    /**
     * Each lookup is cast as non-null, so a layout without one of these ids throws when the holder
     * is created, even though the fields are nullable.
     */
    inner class RecHolder(itemView:View) : RecyclerView.ViewHolder(itemView){
        var videoCategoryTxt: TextView? = itemView.findViewById<View>(R.id.channel_category_txt) as TextView

        var topItem:RecommendVideoWidget? = itemView.findViewById<View>(R.id.top_item) as RecommendVideoWidget

        var leftItem:RecommendVideoWidget? = itemView.findViewById<View>(R.id.left_item) as RecommendVideoWidget

        var rightItem:RecommendVideoWidget? = itemView.findViewById<View>(R.id.right_item) as RecommendVideoWidget

        var refreshLay:LinearLayout? = itemView.findViewById<View>(R.id.refresh_lay_1) as LinearLayout

        var categoryView:RelativeLayout? = itemView.findViewById<View>(R.id.category_view) as RelativeLayout
    }


}
