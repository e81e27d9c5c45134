/*
 * Shows the user's scan history as a list and opens the detail screen of a tapped entry. init
 * starts the fetch and binds MyAdapter to historyList. The fetch runs off the main thread and
 * keeps only LIVE and VIDEO records. Back on the UI thread it replaces the contents of historyList
 * and refreshes the adapter. Clicks index historyList by position, so the list and the adapter
 * rows must stay in the same order.
 */
package com.obvoza.cntraveltv.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.api.model.ScanHistory
import com.obvoza.cntraveltv.base.BaseAppCompatActivity
import com.obvoza.cntraveltv.constant.ChannelType
import com.obvoza.cntraveltv.util.GlideUtils
import kotlinx.android.synthetic.main.history_activity.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class ScanHistoryActivity : BaseAppCompatActivity() {
    /**
     * Backing list read by both the adapter and the click handler; its contents are only swapped
     * on the UI thread, never the instance itself.
     */
    val historyList = ArrayList<ScanHistory>()
    var adapter: MyAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.history_activity
    }

    override fun init() {
        getScanHistory()
        video_rv.layoutManager = LinearLayoutManager(this)
        adapter = MyAdapter(historyList)
        video_rv.adapter = adapter
    }

    override fun initListener() {
        adapter?.setOnItemClickListener { _, _, position ->
            val record = historyList[position]
            // Any other resource type does nothing on tap.
            when (record.resourceType) {
                ChannelType.LIVE -> {
                    val intent = Intent(this@ScanHistoryActivity, LiveDetailActivity::class.java)
                    intent.putExtra("KEY_LIVE_ID", record.resourceId)
                    startActivity(intent)
                }
                ChannelType.VIDEO -> {
                    val intent = Intent(this@ScanHistoryActivity, VideoDetailActivity::class.java)
                    intent.putExtra("KEY_VIDEO_ID", record.resourceId)
                    startActivity(intent)
                }
                else -> {
                    //do nothing
                }
            }
        }
    }

    private fun getScanHistory() {
        showWaitDialog()
        this.doAsync {
            val fetched = ArrayList<ScanHistory>()
            try {
                // A blocking call is fine here because it runs on the doAsync worker; a null body
                // or null data becomes an empty list.
                val b = RetrofitManager.getInstance().service.getHistories().execute().body()
                val list: List<ScanHistory> = (b?.data)?:emptyList()
                list.map {
                    if (it.resourceType == "LIVE" || it.resourceType == "VIDEO") {
                        fetched.add(it)
                    }
                }
            } catch (e: Exception) {
                // If the request throws, fetched stays empty, so the UI step below still closes
                // the wait dialog and leaves an empty list.
                e.printStackTrace()
            }
            uiThread {
                cancleWaitDialog()
                // Clear then addAll keeps the same list instance the adapter was built with while
                // replacing what it holds.
                historyList.clear()
                historyList.addAll(fetched)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    inner class MyAdapter(dataList: List<ScanHistory>) : BaseQuickAdapter<ScanHistory, BaseViewHolder>(R.layout.video_recycler_item, dataList) {
        /**
         * Binds one row; the view count is always shown as "--".
         */
        override fun convert(helper: BaseViewHolder, item: ScanHistory) {
            helper.setText(R.id.subject, item.title)
            helper.setText(R.id.time, item.createTime)
            helper.setText(R.id.view_count, "--")
            // Only the first comma-separated cover entry is used, so "a.jpg,b.jpg" gives "a.jpg";
            // a null cover passes an empty string to getImgAbsolutUrl.
            GlideUtils.loadInLowQuality(
                    context,
                    ApiUtil.getImgAbsolutUrl(item.cover?.split(",")?.get(0) ?: ""), helper.getView<View>(R.id.video_ic) as ImageView)
        }
    }
}
