/*
 * Shows one media account's profile above four tabbed pages: live, video, info and topics. The
 * profile layout stays hidden behind the empty view until a background request returns a non-null
 * profile.
 */
package com.obvoza.cntraveltv.ui.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.ApiRetrofit
import com.obvoza.cntraveltv.base.MyApp
import com.obvoza.cntraveltv.model.entity.Category
import com.obvoza.cntraveltv.model.entity.MediaAuthorInfo
import com.obvoza.cntraveltv.ui.fragment.InfoChanelFragment
import com.obvoza.cntraveltv.ui.fragment.LiveChanelFragment
import com.obvoza.cntraveltv.ui.fragment.TopTopicFragment
import com.obvoza.cntraveltv.ui.fragment.VideoChanelFragment
import com.obvoza.cntraveltv.util.AppUtils
import com.obvoza.cntraveltv.util.GlideUtils
import kotlinx.android.synthetic.main.media_detail_activity.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * 媒体详情页
 */
class MediaDetailActivity : AppCompatActivity() {
    private var adapter: PagerAdapter? = null
    /**
     * initData fills fragList and titleList in matching order, and the adapter pairs page i with
     * title i.
     */
    private var fragList = arrayListOf<Fragment>()
    private var titleList = arrayListOf<String>()

    //当前影像志信息
    var currentAuthorInfo: MediaAuthorInfo? = null

    //当前媒体信息 （由前一页面传过来）
    var currentAccount = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the app isn't running, MyApp.reInitApp is called and the activity finishes before any
        // layout is set.
        if (!AppUtils.isAppRunning()) {
            MyApp.reInitApp()
            finish()
            return
        }
        setContentView(R.layout.media_detail_activity)
        // initData must run first so that the pager is attached with all four pages and
        // currentAccount is set before the profile request.
        initData()
        initView()
        getMediaAuthorInfo()
        initListener()
    }

    private fun initListener() {
        back_btn.setOnClickListener {
            onBackPressed()
        }
    }

    private fun initView() {
        layout_coordinator_lay.visibility = View.GONE
        no_data_view.visibility = View.VISIBLE
        adapter = PagerAdapter(supportFragmentManager)
        frag_pager.adapter = adapter
        // A limit of 4 covers the other three pages, so switching tabs keeps every page alive.
        frag_pager.offscreenPageLimit = 4
        media_type_tab.setupWithViewPager(frag_pager)
    }

    fun refreshAuthorInfoView() {
        no_data_view.visibility = View.GONE
        layout_coordinator_lay.visibility = View.VISIBLE
        author_name.text = currentAuthorInfo?.nickname
        author_description.text = currentAuthorInfo?.description
        // img is treated as a path appended to a fixed host prefix.
        GlideUtils.circleLoad(this, "http://www.img-server.example:8000" + currentAuthorInfo?.img, author_avatar, R.drawable.default_logo)
    }

    private fun initData() {
        try {
            // If the extra is missing, the exception from !! is swallowed and currentAccount keeps
            // its initial value.
            currentAccount = intent.getStringExtra("AUTHOR_ACCOUNT")!!
        } catch (e: Exception) {
        }
        val liveFragment = LiveChanelFragment()
        // The live and video tabs share this one Category, whose id is -100.
        val category = Category().apply {
            id = -100
            name = ""
        }
        liveFragment.setCategory(category)
        fragList.add(liveFragment)
        val categoryFragment = VideoChanelFragment()
        categoryFragment.setCategory(category)
        fragList.add(categoryFragment)
        fragList.add(InfoChanelFragment().apply { setMainMode(true) })
        fragList.add(TopTopicFragment())
        titleList.apply {
            add("直播")
            add("视频")
            add("资讯")
            add("专题")
        }
    }

    private fun getMediaAuthorInfo() {
        doAsync {
            val call = ApiRetrofit.getInstance().apiService.getMediaAuthorInfo(currentAccount)
            try {
                val resp = call.execute()
                // A failed call or a null body is caught here, so currentAuthorInfo stays null and
                // the empty view remains.
                currentAuthorInfo = resp.body()!!.result
            } catch (e: Exception) {
                e.printStackTrace()
            }
            uiThread {
                if (currentAuthorInfo != null) {
                    refreshAuthorInfoView()
                }
            }
        }
    }

    /**
     * Declared inner so that it reads the activity's prebuilt lists; it returns existing fragments
     * instead of creating them.
     */
    inner class PagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return fragList[position]
        }

        override fun getCount(): Int {
            return titleList.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titleList[position]
        }

    }
}
