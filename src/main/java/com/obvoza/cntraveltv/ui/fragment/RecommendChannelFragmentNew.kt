/*
 * Shows recommended live channels as a vertical list of category rows. Loading happens the first
 * time the fragment becomes visible, and again on swipe-to-refresh or a tap on a row's refresh
 * area. loadData fetches a category-to-channels map on a background thread, filters it through the
 * fixed category order set up in initData, and hands the result to the UI thread, which replaces
 * channelShowList and channelHashMap. RecyclerAdapter reads channelShowList directly, so that list
 * is only swapped on the UI thread, just before notifyDataSetChanged. Each row fills up to three
 * RecommendLiveWidget cells, and tapping a cell opens LiveDetailActivity for that channel.
 */
package com.obvoza.cntraveltv.ui.fragment

import android.app.Activity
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
import com.obvoza.cntraveltv.api.ApiRetrofit
import com.obvoza.cntraveltv.base.LazyLoadFragment
import com.obvoza.cntraveltv.model.entity.LiveListItemModel
import com.obvoza.cntraveltv.ui.activity.LiveDetailActivity
import com.obvoza.cntraveltv.ui.widget.view.RecommendLiveWidget
import com.obvoza.cntraveltv.utils.transFormStringToFormatedInt
import com.obvoza.cntraveltv.utils.UIUtils

import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.recommend_channel_new.*

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import retrofit2.Call
import retrofit2.Response

class RecommendChannelFragmentNew : LazyLoadFragment() {

    /**
     * Compared with LiveListItemModel.status in getStatus; any other value gets the waiting label.
     */
    private val WAIT_LIVE = "0"
    private val IN_LIVE = "1"
    private val SEE_BACK = "2"

    private var channelRecAdapter: RecyclerAdapter ?= null
    /**
     * This list's order decides row order on screen, and a category absent from the response gets
     * no row at all.
     */
    private val totalChannelCategoryList: ArrayList<String> = ArrayList()
    private var channelShowList: ArrayList<ChannelInfoShowModel> = ArrayList()

    /**
     * Full response from the last successful load, including keys outside
     * totalChannelCategoryList; it is cleared and refilled only on the UI thread.
     */
    private var channelHashMap: HashMap<String, ArrayList<LiveListItemModel>> = HashMap()

    /**
     * Read at bind time, so a change only affects rows bound after it.
     */
    private var showItemCategory: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.recommend_channel_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before initListener so the adapter exists before any refresh can notify
        // it; the list stays empty until onFragmentFirstVisible loads data.
        initData()
        initView()
        initListener()
    }

    private fun initData(){
        totalChannelCategoryList.clear()
        totalChannelCategoryList.add("文化")
        totalChannelCategoryList.add("娱乐")
        totalChannelCategoryList.add("体育")
        totalChannelCategoryList.add("社会")
        totalChannelCategoryList.add("商业")
    }

    private fun initListener(){
        channel_swip_refresh.setOnRefreshListener {
            this.loadData()
        }
    }

    private fun initView(){
        channelRecAdapter = RecyclerAdapter()
        val linearLay = LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false)
        channel_recycler_view.layoutManager = linearLay
        channel_recycler_view.adapter = channelRecAdapter
    }

    /**
     * Returns this so the call can be chained where the fragment is created; rows already bound
     * keep their category bar until they are rebound.
     */
    fun hideItemCategoryView():RecommendChannelFragmentNew{
        showItemCategory = false
        return this
    }


    override fun onFragmentFirstVisible() {
        loadData()
    }

    private fun loadData(){
        doAsync {

            val apiService = ApiRetrofit.getInstance().apiService
            val call: Call<Map<String, ArrayList<LiveListItemModel>>> = apiService.getRecommendLiveListNew()
            // These stay null if the request or parsing throws, so a failed load leaves the
            // previous rows on screen.
            var loadedMap: Map<String, ArrayList<LiveListItemModel>>? = null
            var loadedShowList: ArrayList<ChannelInfoShowModel>? = null

            try{
                val response: Response<Map<String, ArrayList<LiveListItemModel>>> = call.execute()
                // body() is null for an error status; the !! then throws, the catch below handles
                // it, and the old data is kept.
                val channelMap: Map<String, ArrayList<LiveListItemModel>> = response.body()!!

                // keep only the categories we show, in their fixed order
                val showList: ArrayList<ChannelInfoShowModel> = ArrayList()
                for(tmpCategory:String in totalChannelCategoryList){
                    if(channelMap.containsKey(tmpCategory)){
                        val newModel:ChannelInfoShowModel = ChannelInfoShowModel()
                        newModel.channelCategory = tmpCategory
                        (newModel.channelList).addAll(channelMap.get(tmpCategory)!!)
                        showList.add(newModel)
                    }
                }
                loadedMap = channelMap
                loadedShowList = showList

            }catch (ex:Exception){
                ex.printStackTrace()
            }

            uiThread {
                // The synthetic lookup gives null once the fragment's view is gone, so the spinner
                // is only touched while the view exists.
                if(channel_swip_refresh != null && channel_swip_refresh.isRefreshing){
                    channel_swip_refresh?.isRefreshing = false
                }
                val newShowList = loadedShowList
                val newMap = loadedMap
                // Both values are set together only on success, so a partial result is never
                // shown.
                if(newShowList != null && newMap != null){
                    channelHashMap.clear()
                    channelHashMap.putAll(newMap)
                    channelShowList = newShowList
                }
                channelRecAdapter?.notifyDataSetChanged()
            }

        }
    }

    inner class RecyclerAdapter :RecyclerView.Adapter<RecHolder>(){
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_recycler_recommend_channel, parent, false)
            return RecHolder(view)
        }

        override fun getItemCount(): Int {
            return channelShowList.size
        }

        override fun onBindViewHolder(holder: RecHolder, position: Int) {
            val model: ChannelInfoShowModel = channelShowList.get(position)
            // Both cells are reset here because a recycled holder may still have them hidden from
            // a row with fewer than two channels.
            holder.leftChannelItem?.visibility = View.VISIBLE
            holder.rightChannelItem?.visibility = View.VISIBLE
            // Only the first row with three or more channels gets the top cell, binding indices 0,
            // 1 and 2. Every other row binds indices 0 and 1 with the top cell hidden. A row with
            // zero or one channel hides both cells, so a lone channel is not displayed.
            if(position == 0 && model.channelList.size > 2){
                holder.topChannelItem?.visibility = View.VISIBLE
                bindChannel(holder.topChannelItem, model.channelList.get(0))
                bindChannel(holder.leftChannelItem, model.channelList.get(1))
                bindChannel(holder.rightChannelItem, model.channelList.get(2))
            }else{
                holder.topChannelItem?.visibility = View.GONE
                if(model.channelList.size > 1){
                    bindChannel(holder.leftChannelItem, model.channelList.get(0))
                    bindChannel(holder.rightChannelItem, model.channelList.get(1))
                }else{
                    holder.leftChannelItem?.visibility = View.GONE
                    holder.rightChannelItem?.visibility = View.GONE
                }
            }

            holder.channelCategoryTxt?.text = model.channelCategory

            if(showItemCategory){
                holder.categoryView?.visibility = View.VISIBLE
            }else{
                holder.categoryView?.visibility = View.GONE
            }

            // Set again on every bind; a tap reloads every category, not just this row.
            holder.refreshLay?.setOnClickListener {
                loadData()
            }

        }

        private fun bindChannel(liveWidget: RecommendLiveWidget?, liveModel: LiveListItemModel){
            // liveModel.img is appended to a fixed base address to form the full image URL.
            liveWidget?.setChannelImg("http://media-server.example:8000"+liveModel.img)
            liveWidget?.setChannelStatus(getStatus(liveModel.status))
            liveWidget?.setTitle(liveModel.title)
            // The Popularity string resource is used as a format pattern, filled with show_plcount
            // after transFormStringToFormatedInt converts it.
            liveWidget?.setWatcherCount(String.format(UIUtils.findStrByResId(R.string.Popularity), transFormStringToFormatedInt(liveModel.show_plcount)))
            // The listener captures this liveModel, and rebinding replaces it, so a recycled
            // widget opens the channel it currently shows.
            liveWidget?.setOnClickListener {
                val intent = Intent(activity, LiveDetailActivity::class.java)
                intent.putExtra("live_id", liveModel.id)
                activity?.startActivity(intent)
                (activity as Activity).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
            }
        }
    }

    /**
     * Turns a status code into a display label via UIUtils string lookup. For example, "1" gives
     * the living label, and "3" or an empty string gives the waiting label.
     */
    private fun getStatus(status:String):String{
        return when(status){
            WAIT_LIVE -> {UIUtils.findStrByResId(R.string.waiting_live)}
            IN_LIVE -> {UIUtils.findStrByResId(R.string.living)}
            SEE_BACK -> {UIUtils.findStrByResId(R.string.seeback)}
            else -> {UIUtils.findStrByResId(R.string.waiting_live)}
        }
    }

    /**
     * One list row: the category label plus the channels copied from the response for that key.
     */
    inner class ChannelInfoShowModel(){
        var channelCategory:String ?= null
        var channelList:ArrayList<LiveListItemModel> = ArrayList()
    }

    /**
     * The six views are looked up once, when the holder is created.
     * item_recycler_recommend_channel must contain all six ids with these view types, because each
     * cast is to a non-null type and throws otherwise.
     */
    inner class RecHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        var channelCategoryTxt:TextView ?= null
        var topChannelItem:RecommendLiveWidget ?= null
        var leftChannelItem:RecommendLiveWidget ?= null
        var rightChannelItem:RecommendLiveWidget ?= null
        var refreshLay:LinearLayout ?= null
        var categoryView:RelativeLayout ?= null

        init {
            channelCategoryTxt = itemView.findViewById<View>(R.id.channel_category_txt) as TextView
            topChannelItem = itemView.findViewById<View>(R.id.top_channel_item) as RecommendLiveWidget
            leftChannelItem = itemView.findViewById<View>(R.id.left_channel_item) as RecommendLiveWidget
            rightChannelItem = itemView.findViewById<View>(R.id.right_channel_item) as RecommendLiveWidget
            refreshLay = itemView.findViewById<View>(R.id.refresh_lay_1) as LinearLayout
            categoryView = itemView.findViewById<View>(R.id.live_category_lay) as RelativeLayout
        }
    }

}
