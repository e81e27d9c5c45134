/*
 * Shows the videos for one topic in a two-column staggered grid, and a tap opens
 * VideoDetailActivity with the video id under KEY_VIDEO_ID. setTopic stores the topic before
 * loading begins. initView creates the HotTopicViewModel, wires the grid, adapter and column
 * spacing, and subscribes to topicVideoData. onFirstLoad then requests that topic's videos, and
 * each result replaces dataList in place before the adapter is notified.
 */
package com.obvoza.cntraveltv.fragment

import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.activity.VideoDetailActivity
import com.obvoza.cntraveltv.adapter.VideoTopicItemAdapter
import com.obvoza.cntraveltv.api.model.ItemBriefInfo
import com.obvoza.cntraveltv.base.AndroidXLazyLoadFragment
import com.obvoza.cntraveltv.listener.BasicChannelItemClickListener
import com.obvoza.cntraveltv.util.dip2px
import com.obvoza.cntraveltv.viewmodel.HotTopicViewModel

class VideoListTopicModeFragment : AndroidXLazyLoadFragment() {

    /**
     * A null topic is sent to the view model as an empty string.
     */
    var currentTopic: String? = ""
    lateinit var topicVm: HotTopicViewModel
    private var dataList: ArrayList<ItemBriefInfo> = ArrayList()

    private lateinit var videoChannelAdapter: VideoTopicItemAdapter

    fun setTopic(topic: String):VideoListTopicModeFragment{
        currentTopic = topic
        return this
    }

    override fun initView(rootView: View) {
        topicVm = ViewModelProvider(this).get(HotTopicViewModel::class.java)

        requireView().findViewById<RecyclerView>(R.id.data_rv).layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // The adapter shares dataList, so the observer refills that list rather than swapping it.
        videoChannelAdapter = VideoTopicItemAdapter(dataList, object : BasicChannelItemClickListener(){
            override fun onVideoClick(videoId: String) {
                val intent = Intent(context, VideoDetailActivity::class.java)
                intent.putExtra("KEY_VIDEO_ID", videoId)
                startActivity(intent)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.data_rv).adapter = videoChannelAdapter

        // Gap to the right of items in the left span
        requireView().findViewById<RecyclerView>(R.id.data_rv).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // A null context leaves outRect unchanged.
                if ((view.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.spanIndex == 0) context?.let { dip2px(it, 5.0f) }?.let { outRect.right = it }
            }
        })

        observeData()
    }

    override fun onFirstLoad() {
        // Needs topicVm, which initView assigns, so initView must run first.
        topicVm.getTopicVideos(topic = currentTopic?:"")
    }

    private fun observeData() {
        topicVm.topicVideoData.observe(viewLifecycleOwner, Observer{
            dataList.clear()
            // Each emission fully replaces the previous items.
            dataList.addAll(it)
            videoChannelAdapter.notifyDataSetChanged()
        })
    }

    override fun provideContentViewId(): Int = R.layout.topic_video_list_fragment
}
