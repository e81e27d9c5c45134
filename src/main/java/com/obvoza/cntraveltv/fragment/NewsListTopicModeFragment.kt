/*
 * Lazily loads news for one topic through HotTopicViewModel and shows it in a list. setTopic has
 * to be called before the first load, since onFirstLoad sends currentTopic, with null sent as an
 * empty string. Each value published on topicNewsData replaces the whole list.
 */
package com.obvoza.cntraveltv.fragment

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.adapter.NewsChannelAdapter
import com.obvoza.cntraveltv.api.model.ItemBriefInfo
import com.obvoza.cntraveltv.base.AndroidXLazyLoadFragment
import com.obvoza.cntraveltv.viewmodel.HotTopicViewModel
import kotlinx.android.synthetic.main.topic_video_list_fragment.*

class NewsListTopicModeFragment : AndroidXLazyLoadFragment() {

    var currentTopic: String? = ""


    private lateinit var newsAdapter: NewsChannelAdapter

    private var dataList = arrayListOf<ItemBriefInfo>()

    lateinit var topicVm: HotTopicViewModel

    // Returns the fragment itself so the topic can be set right after construction.
    fun setTopic(topic: String): NewsListTopicModeFragment {
        currentTopic = topic
        return this
    }

    override fun initView(rootView: View) {
        topicVm = ViewModelProvider(this).get(HotTopicViewModel::class.java)
        super.initView(rootView)
        data_rv.layoutManager = LinearLayoutManager(context)
        newsAdapter = NewsChannelAdapter(dataList)
        data_rv.adapter = newsAdapter

        observeData()
    }

    override fun onFirstLoad() {
        topicVm.getTopicNews(topic = currentTopic ?: "")

    }

    private fun observeData() {
        // Bound to the view lifecycle, so updates stop once the view is destroyed.
        topicVm.topicNewsData.observe(viewLifecycleOwner, Observer {
            dataList.clear()
            dataList.addAll(it)
            newsAdapter.notifyDataSetChanged()
        })
    }

    override fun provideContentViewId(): Int {
        return R.layout.topic_video_list_fragment
    }


}
