/*
 * Shows an author's profile page: header, follow button, share action and a tabbed pager of the
 * author's content. The author id arrives through a sticky EventBus event. A permission check is
 * sent from init, and its answer in onAns builds the tabs, starts the profile, fan and
 * follow-state requests, and wires the click listeners. Later LiveData answers fill the header and
 * the follow button, and focusState mirrors the latest follow answer so the button knows whether
 * to follow or unfollow.
 */
package com.obvoza.cntraveltv.activity.old

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.base.BaseAppCompatActivity
import com.obvoza.cntraveltv.base.MyApp
import com.obvoza.cntraveltv.fragment.SubjectListFragment
import com.obvoza.cntraveltv.fragment.authorinfo.AuthorInfoLiveFragment
import com.obvoza.cntraveltv.fragment.authorinfo.AuthorInfoNewsChannelFragment
import com.obvoza.cntraveltv.fragment.authorinfo.AuthorInfoVideoFragment
import com.obvoza.cntraveltv.model.AuthorInfoModel
import com.obvoza.cntraveltv.util.GlideUtils
import com.obvoza.cntraveltv.util.StatusBarUtil
import com.obvoza.cntraveltv.util.kotDivideStr
import com.obvoza.cntraveltv.util.refreshAuthorBgByAuthorType
import com.obvoza.cntraveltv.util.setGone
import com.obvoza.cntraveltv.util.share.ShareDetailModel
import com.obvoza.cntraveltv.viewmodel.AuthorCheckVm
import com.obvoza.cntraveltv.viewmodel.AuthorVm
import com.obvoza.cntraveltv.viewmodel.FocusVm
import com.obvoza.cntraveltv.widget.AuthorShareDialog
import kotlinx.android.synthetic.main.media_detail_activity.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AuthorInfoActivity : BaseAppCompatActivity() {
    private lateinit var authorVm: AuthorVm
    private lateinit var focusVm: FocusVm
    private lateinit var authorityCheckVm: AuthorCheckVm
    private var currentAuthorInfo: AuthorInfoModel? = null
    private var authorInfo: AuthorInfoModel? = null
    private var fragList: ArrayList<Fragment> = ArrayList()
    private var titleList: ArrayList<String> = ArrayList()
    /**
     * Stays empty until onAuthorInfoEvent runs, so every request and the share link use whatever
     * id the sticky event delivered.
     */
    private var authorId = ""
    private var catId: String? = ""
    /**
     * Starts as true, so a tap before focusVm answers calls unFollow.
     */
    private var focusState = true

    override fun getLayoutId(): Int {
        // Registering for sticky events lets an AuthorInfoEvent posted before the screen opened be
        // handed to onAuthorInfoEvent.
        EventBus.getDefault().register(this)
        StatusBarUtil.setStatusBarMode(this, true, R.color.cor_5f)
        return R.layout.media_detail_activity
    }

    override fun onDestroy() {
        // Unregistering before super stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onAuthorInfoEvent(event: AuthorInfoEvent) {
        authorId = event.authorId
        catId = event.cateId
    }

    /**
     * The observers are attached before checkAuthority is called so the permission answer reaches
     * the onAns observer.
     */
    override fun init() {
        authorVm = ViewModelProvider(this).get(AuthorVm::class.java)
        focusVm = ViewModelProvider(this).get(FocusVm::class.java)
        authorityCheckVm = ViewModelProvider(this).get(AuthorCheckVm::class.java)
        observeData()
        no_data_view.visibility = View.VISIBLE
        authorityCheckVm.checkAuthority(authorId)
    }

    override fun initListener() {
        back_btn.setOnClickListener { onBackPressed() }
        subscribe_btn.setOnClickListener { focusOrNot(focusState, authorId) }
        // Title, description and cover are copied only if the profile has loaded; otherwise they
        // keep ShareDetailModel's defaults.
        share_iv.setOnClickListener {
            val media = ShareDetailModel()
            media.shareLink = "http://www.share.example:8101/account?authorId=$authorId"
            authorInfo?.let {
                media.describe = it.introduce
                media.title = it.username
                media.cover = it.avatar
            }
            AuthorShareDialog(this).setShareDetail(media, authorInfo, this).show()
        }
    }

    /**
     * Toggles against the current state: true means already followed, so it unfollows. The button
     * label changes only when focusVm.focusOrNot emits again.
     */
    private fun focusOrNot(focus: Boolean, authorId: String) {
        if (focus) {
            focusVm.unFollow(authorId)
        } else {
            focusVm.follow(authorId)
        }
    }

    data class AuthorInfoEvent(var authorId: String, var cateId: String? = null)

    private fun observeData() {
        /**
         * The tabs and adapter depend on the permission flags, so all page setup waits for this
         * answer. initData must run before initView, or the adapter would be built over empty
         * lists.
         */
        authorityCheckVm.onAns.observe(this, {
            initData()
            initView()
            authorVm.getAuthorInfo(authorId)
            authorVm.getFansNumber(authorId)
            focusVm.focusOrNot(authorId)
            initListener()
            // Header background height follows the screen width (16:5)
            top_bg_lay.post {
                top_bg_lay?.layoutParams?.height =
                    MyApp.mDisplayMetrics.widthPixels * 5 / 16
            }
        })
        focusVm.focusOrNot.observe(this, {
            focusState = it
            refreshFollowState(subscribe_btn, focusState)
        })
        /**
         * The content layout hidden by initView becomes visible only here, once profile data
         * arrives. A null count is shown as 0.0 passed to kotDivideStr with divisor 1.0 and 2.
         */
        authorVm.authorInfoData.observe(this, {
            authorInfo = it
            tag_tv.text = it?.tag
            tag_tv.refreshAuthorBgByAuthorType(it?.tag)
            tag_tv.setGone(!TextUtils.isEmpty(it?.tag))
            author_name.text = it?.username
            GlideUtils.circleLoad(this, ApiUtil.getImgAbsolutUrl(it?.avatar), author_avatar, R.drawable.default_logo)
            GlideUtils.load(this, ApiUtil.getImgAbsolutUrl(it?.phoneBackground), top_bg_lay)
            no_data_view.visibility = View.GONE
            layout_coordinator_lay.visibility = View.VISIBLE
            author_description.text = it?.introduce
            fans_tv.text = kotDivideStr(it.fansNumber ?: 0.0, 1.0, 2).toString()
            publish_count_tv.text = kotDivideStr(it.publishedNumber ?: 0.0, 1.0, 2).toString()
            play_number_tv.text = kotDivideStr(it.totalPlayNumber ?: 0.0, 1.0, 2).toString()
        })
        authorVm.fanCounterData.observe(this, {

        })
    }

    /**
     * Tabs are added in a fixed order (live, video, news, subject), each only if its flag is set.
     * titleList and fragList must stay the same length, because the adapter counts titles but
     * indexes fragments. For example, with only video and subject enabled, position 0 is the video
     * fragment and position 1 is the subject list.
     */
    internal fun initData() {
        if (authorityCheckVm.liveSupportAble) {
            fragList.add(AuthorInfoLiveFragment().withAuthorId(authorId))
            titleList.add("直播")
        }
        if (authorityCheckVm.videoSupportAble) {
            titleList.add("视频")
            fragList.add(AuthorInfoVideoFragment().withAuthorId(authorId))
        }
        if (authorityCheckVm.newsSupportAble) {
            titleList.add("资讯")
            fragList.add(AuthorInfoNewsChannelFragment().withAuthorId(authorId))
        }
        if (authorityCheckVm.subjectSupportAble) {
            titleList.add("专题")
            fragList.add(SubjectListFragment().withAuthorId(authorId))
        }
        // The tab strip's visibility depends on whether more than one page exists.
        media_type_tab.setGone(titleList.size > 1)
    }

    private fun refreshFollowState(tv: TextView, focus: Boolean) {
        if (focus) {
            tv.text = "已关注"
        } else {
            tv.text = "+ 关注"
        }
    }

    /**
     * Returns the prebuilt fragments from fragList instead of creating them in getItem. With
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed state.
     */
    inner class PagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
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

    private fun refreshAuthorInfoView() {
        GlideUtils.load(this, ApiUtil.getImgAbsolutUrl(currentAuthorInfo?.phoneBackground), top_bg_lay)
        no_data_view.visibility = View.GONE
        layout_coordinator_lay.visibility = View.VISIBLE
        author_name.text = currentAuthorInfo?.username
        author_description.text = currentAuthorInfo?.introduce
    }

    internal fun initView() {
        layout_coordinator_lay.visibility = View.GONE
        val fragManager = supportFragmentManager
        adapter = PagerAdapter(fragManager)
        frag_pager.adapter = adapter
        // A limit of 4 covers the maximum of four tabs, so adjacent pages stay in memory while the
        // user switches tabs.
        frag_pager.offscreenPageLimit = 4
        // Tab labels come from PagerAdapter.getPageTitle, that is, from titleList.
        media_type_tab.setupWithViewPager(frag_pager)
    }

    private var adapter: PagerAdapter? = null
}
