/*
 * Shows one channel section (live, video or news) as a tab bar over a pager of category pages, and
 * requests hot topics for video and news. setCurrentCategory sets the category before the view is
 * built. initView then creates the HotTopicViewModel, sets the title and subscribes to the topic
 * data. On the first lazy load, getCategories fills the pager from a background request, while
 * getTopics asks the view model for topics, which come back through the observers.
 */
package com.obvoza.cntraveltv.fragment

import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.adapter.ChannelPagerAdapter
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.api.model.ChannelCategoryModel
import com.obvoza.cntraveltv.base.AndroidXLazyLoadFragment
import com.obvoza.cntraveltv.constant.ChannelType
import com.obvoza.cntraveltv.viewmodel.HotTopicViewModel
import com.obvoza.cntraveltv.widget.TopActionBar
import com.obvoza.cntraveltv.widget.hottopic.IHotTopic

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class ChannelTabFragment : AndroidXLazyLoadFragment() {


    /**
     * Drives the title, the topic request and the lowercased path segment sent to getCategories,
     * and defaults to LIVE.
     */
    var cateGory : String = ChannelType.LIVE

    private lateinit var topicVm: HotTopicViewModel
    val categoryList = ArrayList<ChannelCategoryModel>()
    override fun provideContentViewId(): Int {
        return R.layout.channel_tab_fragment
    }

    override fun onFirstLoad() {
        getCategories()
        getTopics()
    }


    /**
     * Returns this, so the category can be set in the same expression that creates the fragment.
     */
    fun setCurrentCategory(ca:String): ChannelTabFragment {
        cateGory = ca
        return this
    }

    override fun initView(stateViewRoot: View) {


        topicVm = ViewModelProvider(this).get(HotTopicViewModel::class.java)

        val cateMap = mapOf(
            "${ChannelType.LIVE}" to "直播",
            "${ChannelType.VIDEO}" to "视频",
            "${ChannelType.NEWS}" to "资讯"
        )

        // For a category outside the map, the action bar keeps the title the layout gives it.
        if (cateGory in cateMap.keys){
            stateViewRoot.findViewById<TopActionBar>(R.id.channel_tab_frag_action_bar).setTitle(cateMap[cateGory]!!)
        }

        observeData()



    }

    /**
     * LIVE and any other category request no topics. topicVm is lateinit and set in initView, so
     * this must run after initView or it throws UninitializedPropertyAccessException.
     */
    private fun getTopics(){
        if (cateGory == ChannelType.VIDEO) {
            topicVm.getVideoTopic()
        } else if (cateGory == ChannelType.NEWS) {
            topicVm.getNewsTopic()
        }
    }

    private fun observeData(){
        topicVm.newsTopicData.observe(viewLifecycleOwner, Observer {
            refreshTopic(it)
        })

        topicVm.videoTopicData.observe(viewLifecycleOwner, Observer {
            refreshTopic(it)
        })
    }

    /**
     * Each string becomes an IHotTopic whose name is that string and whose guid is an empty
     * string.
     */
    private fun refreshTopic(ansList : List<String>){


        val topicList = ArrayList<IHotTopic>()
        ansList.forEach {s->
            topicList.add(object : IHotTopic{
                override fun getTopicName(): String? {
                    return s
                }

                override fun getTopicGuid(): String {
                    return ""
                }

            })
        }
    }

    private fun getCategories() {
        doAsync {
            val respCallBack =
                RetrofitManager.instance.service.getCategories(cateGory.toLowerCase())
            try {
                val respJson = respCallBack.execute()
                respJson.body()?.run {
                    // Results are appended to categoryList without clearing it first, so each call
                    // adds to what is already there.
                    categoryList.addAll(this.data ?: emptyList())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The pager is set up even when the request failed, using whatever categoryList holds.
            // The view check skips the update when the fragment's view was destroyed while the
            // request was running.
            uiThread {
                if (view == null) return@uiThread


                requireView().findViewById<ViewPager>(R.id.channel_pager).adapter = ChannelPagerAdapter(categoryList,childFragmentManager,cateGory)
                // Keeps two pages on each side of the current one alive instead of recreating
                // them.
                requireView().findViewById<ViewPager>(R.id.channel_pager).offscreenPageLimit = 2

                requireView().findViewById<TabLayout>(R.id.channel_tab_).setupWithViewPager(requireView().findViewById(R.id.channel_pager))

            }
        }

    }
}
