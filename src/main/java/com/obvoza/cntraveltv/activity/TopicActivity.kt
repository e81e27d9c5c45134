/*
 * Shows one topic: a 16:9 cover, its counts, a follow button, tabbed pages of its lives, videos
 * and news, and related topic labels. init reads the topic name from the intent, starts observing
 * HotTopicViewModel and requests the topic summary. Each summary that arrives is stored in
 * topicInfo and drives the screen: the info line, the follow label, the tab pages and the related
 * labels. Following, unfollowing and clicking a related label each lead back to a new summary
 * request, so the screen redraws through that same observer.
 */
package com.obvoza.cntraveltv.activity

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.model.TopicSummaryModel
import com.obvoza.cntraveltv.base.BaseAppCompatActivity
import com.obvoza.cntraveltv.base.MyApp
import com.obvoza.cntraveltv.fragment.LiveListTopicModeFragment
import com.obvoza.cntraveltv.fragment.NewsListTopicModeFragment
import com.obvoza.cntraveltv.fragment.VideoListTopicModeFragment
import com.obvoza.cntraveltv.util.GlideUtils
import com.obvoza.cntraveltv.util.setGone
import com.obvoza.cntraveltv.util.stringToDouble
import com.obvoza.cntraveltv.util.transFormStringToFormatedInt
import com.obvoza.cntraveltv.viewmodel.HotTopicViewModel
import com.obvoza.cntraveltv.widget.hottopic.HotTopicWidget
import com.obvoza.cntraveltv.widget.hottopic.IHotTopic
import com.obvoza.cntraveltv.widget.roundview.RoundTextView

import org.jetbrains.anko.toast

class TopicActivity : BaseAppCompatActivity() {

    /**
     * Name of the topic on screen. It is the key for every summary, follow and page request, and
     * it is replaced when a related label is clicked.
     */
    private var currentTopic = ""
    /**
     * Latest summary. It is null until the first one arrives; until then the counts stay blank and
     * a click on the follow button follows.
     */
    private var topicInfo: TopicSummaryModel? = null
    lateinit var topicVm: HotTopicViewModel

    /**
     * Only the visible page is resumed. Pages and titles are read from fragList and titleList at
     * the same index, so the two lists must stay in step.
     */
    inner class MPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {

            return fragList[position]
        }

        override fun getCount(): Int {
            return fragList.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titleList[position]
        }
    }

    private var fragList = ArrayList<Fragment>()
    private var titleList = ArrayList<String>()

    override fun init() {


        // If reading the extra throws, the error is printed and currentTopic stays empty.
        try {

            currentTopic = intent.getStringExtra("TOPIC_KEY")
        } catch (e: Exception) {
            e.printStackTrace()
        }


        topicVm = ViewModelProvider(this).get(HotTopicViewModel::class.java)
        // Cover height for a 16:9 image at full screen width. For example, 1080 px wide gives 1080
        // * 9 / 16 = 607 px after integer division.
        val bgHeight = MyApp.mDisplayMetrics.widthPixels * 9 / 16
        findViewById<ImageView>(R.id.topic_bg_iv).layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, bgHeight)

        findViewById<HotTopicWidget>(R.id.hot_topic_wt).showDescribe(false)

        refreshTopicNameView()

        observeData()
        loadData()
    }

    private fun refreshFrag() {
        // The tabs are rebuilt from scratch on each summary. A tab is added only for a content
        // type whose count parses above zero, in the order live, video, news, and each page is
        // bound to currentTopic.
        fragList.clear()
        titleList.clear()
        topicInfo?.let {
            if (it.liveNumber.stringToDouble() > 0) {
                titleList.add("直播")
                fragList.add(LiveListTopicModeFragment().setTopic(currentTopic))
            }
            if (it.videoNumber.stringToDouble() > 0) {
                titleList.add("视频")
                fragList.add(VideoListTopicModeFragment().setTopic(currentTopic))
            }
            if (it.newsNumber.stringToDouble() > 0) {
                titleList.add("资讯")
                fragList.add(NewsListTopicModeFragment().setTopic(currentTopic))
            }

        }

        findViewById<ViewPager>(R.id.live_bottom_pager).apply {
            // A new adapter is set on each rebuild so the pager picks up the refilled lists.
            adapter = MPagerAdapter(supportFragmentManager)
        }
        findViewById<TabLayout>(R.id.live_tab).setupWithViewPager(
            findViewById<ViewPager>(R.id.live_bottom_pager))

        findViewById<TabLayout>(R.id.live_tab).setGone(fragList.size > 1)
    }

    private fun loadData() {
        topicVm.getTopicSummary(currentTopic)
    }

    private fun observeData() {
        topicVm.topicSummary.observe(this, Observer {

            topicInfo = it



            refreshTopicInfoView()
            topicVm.getVideoTopic()

            refreshFrag()



            // Null labels are passed on as an empty list.
            refreshTopic(it.labels ?: emptyList())

        })

        topicVm.videoTopicData.observe(this, Observer {

        })

        // A code of 0 means success, and the summary is then fetched again so the follow label and
        // counts update. Otherwise the server message is shown, or an empty toast if there is
        // none.
        topicVm.followTopicAnsData.observe(this, Observer {

            it?.let { resp ->
                if (resp.code == 0) {

                    topicVm.getTopicSummary(currentTopic)
                } else {
                    toast(resp.message.orEmpty())
                }
            }
        })

        topicVm.unFollowTopicAnsData.observe(this, Observer {
            it?.let { resp ->
                if (resp.code == 0) {

                    topicVm.getTopicSummary(currentTopic)
                } else {
                    toast(resp.message.orEmpty())
                }
            }
        })
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            onBackPressed()
        }

        findViewById<RoundTextView>(R.id.focus_rtv).setOnClickListener {

            // Toggles based on the last known state; if no summary has loaded yet, the click
            // follows.
            if (topicInfo?.focused == true) {
                topicVm.unfollow(currentTopic)
            } else {
                topicVm.followTopic(currentTopic)
            }
        }
    }

    override fun getLayoutId() = R.layout.topic_activity

    private fun refreshTopic(ansList: List<String>) {

        val list = ArrayList<IHotTopic>()
        for (n in ansList) {
            // Each label becomes a topic entry named by that label, with an empty guid.
            val hot = object : IHotTopic {
                override fun getTopicName() = n

                override fun getTopicGuid() = ""

            }
            list.add(hot)
        }
        findViewById<HotTopicWidget>(R.id.hot_topic_wt).setData(list)
        findViewById<HotTopicWidget>(R.id.hot_topic_wt).setOnTopicClickListener(
            object : HotTopicWidget.OnTopicClickListener {
                // Switches the screen to the clicked label. The name updates at once; everything
                // else updates when the new summary arrives.
                override fun onTopicClicked(topic: IHotTopic) {
                    currentTopic = topic.getTopicName() ?: ""
                    topicVm.getTopicSummary(currentTopic)
                    refreshTopicNameView()
                }

            })

    }

    private fun refreshTopicNameView() {
        findViewById<TextView>(R.id.topic_name_tv).text = currentTopic
    }

    private fun refreshTopicInfoView() {
        // Builds the line of live, video, news and click counts, separated by bars and each
        // formatted by transFormStringToFormatedInt. With no summary the line is empty.
        val buffer = StringBuilder()

        topicInfo?.apply {
            buffer.append(transFormStringToFormatedInt(this.liveNumber) + "个直播 |")
            buffer.append("${transFormStringToFormatedInt(topicInfo?.videoNumber)}个视频 |")
            buffer.append(" ${transFormStringToFormatedInt(topicInfo?.newsNumber)}篇资讯 |")
            buffer.append(" ${transFormStringToFormatedInt(topicInfo?.clickNumber)}次点击")
        }

        refreshFocusView()

        topicInfo?.let {
            // The cover is loaded only when it is non-empty, so an empty cover leaves the previous
            // image in place.
            if (!TextUtils.isEmpty(it.cover))
                GlideUtils.load(this,
                    ApiUtil.getImgAbsolutUrl(topicInfo?.cover),
                    findViewById<ImageView>(R.id.topic_bg_iv))
        }

        findViewById<TextView>(R.id.topic_info_tv).text = buffer.toString()
    }

    private fun refreshFocusView() {
        // The followed label shows only when focused is exactly true; null or false shows the
        // follow prompt.
        if (topicInfo?.focused == true) {
            findViewById<RoundTextView>(R.id.focus_rtv).text = "已关注"
        } else {
            findViewById<RoundTextView>(R.id.focus_rtv).text = "+ 关注话题"
        }
    }
}
