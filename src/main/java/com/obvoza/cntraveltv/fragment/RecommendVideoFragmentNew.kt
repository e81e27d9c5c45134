/*
 * Shows a banner of carousel posters above a vertical list in which each row presents two videos
 * from a random-videos request. onFirstLoad starts the list load and the banner load
 * independently. loadData fetches on a background thread, then on the UI thread replaces
 * videoShowList, stops the refresh indicators and redraws the list. RecyclerAdapter reads
 * videoShowList for its count and rows. Each row's refresh control calls loadData again, and the
 * banner is started and stopped along with the fragment.
 */
package com.obvoza.cntraveltv.fragment

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.activity.VideoDetailActivity
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.api.model.ItemBriefInfo
import com.obvoza.cntraveltv.api.model.RandomItemContainer
import com.obvoza.cntraveltv.constant.PosterTypes
import com.obvoza.cntraveltv.util.kotDivideStr
import com.obvoza.cntraveltv.viewmodel.PosterManager
import com.obvoza.cntraveltv.widget.RecommendVideoWidget
import com.youth.banner.Banner

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class RecommendVideoFragmentNew : BaseChannelFragment() {
    private lateinit var listAdapter: RecyclerView.Adapter<*>
    /**
     * Each element becomes one list row; the list is mutated only inside loadData's uiThread
     * block, so the adapter always reads it on the main thread.
     */
    var videoShowList = ArrayList<RandomItemContainer>()
    /**
     * Private and never reassigned in this class, so every row's category header is shown.
     */
    private var showItemCategory = true

    override fun initView(rootView: View) {
        super.initView(rootView)
        listAdapter = RecyclerAdapter()
        contentRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        contentRecyclerView.adapter = listAdapter
        // getRandomVideos takes no paging argument, so load-more is turned off and loadMore is
        // left empty.
        refreshLay.setEnableLoadMore(false)
    }

    override fun onStart() {
        // The view is non-null between onCreateView and onDestroyView, a span that covers onStart
        // and onStop, so the !! holds here.
        view!!.findViewById<Banner<*, *>>(R.id.ads_banner).start()
        super.onStart()
    }

    override fun onStop() {
        view!!.findViewById<Banner<*, *>>(R.id.ads_banner).stop()
        super.onStop()
    }

    /**
     * The two loads run independently and may finish in either order.
     */
    override fun onFirstLoad() {
        loadData()
        loadBannerData()
    }

    override fun loadMore() {

    }

    override fun refreshData() {
        super.refreshData()
        loadData()
    }

    override fun loadBannerData() {
        mainScope.launch {
            // The poster lookup runs on the IO dispatcher, and refreshBanner runs back in
            // mainScope's context.
            val bannerData = withContext(Dispatchers.IO) {
                PosterManager.getPosterData(PosterTypes.VIDEO_CAROUSEL.name)
            }
            refreshBanner(bannerData)
        }
    }

    internal fun loadData() {
        doAsync {
            val service = RetrofitManager.getInstance().service
            val call = service.getRandomVideos()
            // Stays null if the call throws, so the old rows are kept; a response with a null body
            // or null data becomes an empty list and clears every row.
            var newItems: List<RandomItemContainer>? = null
            try {
                val resp = call.execute().body()
                newItems = resp?.data ?: listOf()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            uiThread {
                newItems?.let {
                    videoShowList.clear()
                    videoShowList.addAll(it)
                }
                // Both indicators are stopped whether the request succeeded or failed, so a failed
                // refresh does not leave the spinner running.
                refreshLay.finishLoadMore()
                refreshLay.finishRefresh()
                listAdapter?.notifyDataSetChanged()
            }
        }
    }

    inner class RecHolder(itemView: View) :  RecyclerView.ViewHolder(itemView) {

        var videoCategoryTxt: TextView? = itemView.findViewById<View>(R.id.channel_category_txt) as TextView
        var topItem: RecommendVideoWidget? = itemView.findViewById<View>(R.id.top_item) as RecommendVideoWidget
        var leftItem: RecommendVideoWidget? = itemView.findViewById<View>(R.id.left_item) as RecommendVideoWidget
        var rightItem: RecommendVideoWidget? = itemView.findViewById<View>(R.id.right_item) as RecommendVideoWidget
        var refreshLay: LinearLayout? = itemView.findViewById<View>(R.id.refresh_lay_1) as LinearLayout
        var categoryView: RelativeLayout? = itemView.findViewById<View>(R.id.category_view) as RelativeLayout
    }

    inner class RecyclerAdapter : RecyclerView.Adapter<RecHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecHolder {
            var view = LayoutInflater.from(parent.context).inflate(R.layout.item_recycler_recommend_video, parent, false) as LinearLayout
            // Clears any padding the inflated layout defines, so rows sit flush against each
            // other.
            view.setPadding(0, 0, 0, 0)
            return RecHolder(view)
        }

        override fun getItemCount(): Int {
            return videoShowList.size
        }



        override fun onBindViewHolder(holder: RecHolder, position: Int) {
            val item = videoShowList.get(position)
            // Both branches hide topItem and show the first two videos of the container. A row
            // with fewer than two videos hides left and right.
            val hasPair = (item.videos ?: listOf()).size > 1
            holder.leftItem?.visibility = if (hasPair) View.VISIBLE else View.GONE
            holder.rightItem?.visibility = if (hasPair) View.VISIBLE else View.GONE
            if (position == 0 && (item.videos?: listOf()).size > 2) {
                holder.topItem?.visibility = View.GONE
                item.videos?.let {
                    bindChannel(holder.leftItem, it.get(0))
                    bindChannel(holder.rightItem, it.get(1))
                }

            } else {
                holder.topItem?.visibility = View.GONE
                // Rows with zero or one video skip binding; their recycled widgets may keep an
                // earlier video's content, but the visibility set above hides them.
                if ((item.videos?: listOf()).size > 1) {
                    item.videos?.let {
                        bindChannel(holder.leftItem, it.get(0))
                        bindChannel(holder.rightItem, it.get(1))
                    }
                }
            }
            // The category name is set on every bind, even when the header is hidden.
            holder.videoCategoryTxt?.text = item.categoryName
            if (showItemCategory) {
                holder.categoryView?.visibility = android.view.View.VISIBLE
            } else {
                holder.categoryView?.visibility = android.view.View.GONE
            }
            // Reloads the whole list, not only this row, and replaces the rows of every other
            // container too.
            holder.refreshLay?.setOnClickListener {
                loadData()
            }
        }

        /**
         * Fills one widget from a brief video record, turning the cover path into an absolute URL
         * and hiding the avatar, reply icon and comment-count views.
         */
        private fun bindChannel(videoWidget: RecommendVideoWidget?, videoModel: ItemBriefInfo) {
            videoWidget?.setVideoImg(ApiUtil.getImgAbsolutUrl(videoModel.cover))
            videoWidget?.findViewById<ImageView>(R.id.author_avatar_img)?.visibility = android.view.View.GONE
            videoWidget?.findViewById<ImageView>(R.id.icon_one_reply)?.visibility = android.view.View.GONE
            videoWidget?.findViewById<TextView>(R.id.comments_count_txt)?.visibility = android.view.View.GONE
            videoWidget?.setVideoTitle(videoModel.playNumber.kotDivideStr(1.0))
            videoWidget?.setVideoDuration(null)
            videoWidget?.setCommentsCount(videoModel.commentNumber.toString())
            videoWidget?.setVideoAuthor(videoModel.title)

            // The listener is replaced on every bind, so a recycled widget opens the video it
            // currently shows; the id is passed under the key "KEY_VIDEO_ID".
            videoWidget?.setOnClickListener {
                val intent = Intent(activity, VideoDetailActivity::class.java)
                intent.putExtra("KEY_VIDEO_ID", videoModel.id)
                startActivity(intent)
            }
        }
    }
}
