/*
 * Shows a live author's profile (name, avatar, tag, introduction, fan count and follow state)
 * above a tabbed pager of that author's content types. setLiveModel supplies the model and
 * authorId that feed the authority check, the follow query and the background author fetch. The
 * authority answer decides which child fragments and titles fill two parallel lists, which the
 * inner adapter reads. The follow answer sets the subscribe button text and the flag that picks
 * the next follow or unfollow call, while a sticky FansCountEvent fills the fan count.
 */
package com.obvoza.cntraveltv.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.activity.old.AuthorInfoActivity
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.api.model.LiveDetailModel
import com.obvoza.cntraveltv.base.AndroidXLazyLoadFragment
import com.obvoza.cntraveltv.event.FansCountEvent
import com.obvoza.cntraveltv.fragment.authorinfo.AuthorInfoLiveFragment
import com.obvoza.cntraveltv.fragment.authorinfo.AuthorInfoNewsChannelFragment
import com.obvoza.cntraveltv.fragment.authorinfo.AuthorInfoVideoFragment
import com.obvoza.cntraveltv.model.AuthorInfoModel
import com.obvoza.cntraveltv.util.GlideUtils
import com.obvoza.cntraveltv.util.kotDivideStr
import com.obvoza.cntraveltv.util.refreshAuthorBgByAuthorType
import com.obvoza.cntraveltv.util.setGone
import com.obvoza.cntraveltv.util.setVisivile
import com.obvoza.cntraveltv.viewmodel.AuthorCheckVm
import com.obvoza.cntraveltv.viewmodel.FocusVm
import com.obvoza.cntraveltv.widget.roundview.RoundTextView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class LiveUserInfoFragment : AndroidXLazyLoadFragment() {
    private var liveDetailModel: LiveDetailModel? = null
    private var adapter: PagerAdapter? = null
    /**
     * fragList and titleList are filled together in initFragmentData and must keep the same length
     * and order, because the adapter takes its count from titleList but its pages from fragList.
     */
    private var fragList = ArrayList<Fragment>()
    private var titleList = ArrayList<String>()
    private lateinit var focusVm: FocusVm
    private lateinit var authorityCheckVm: AuthorCheckVm
    var authorId: String? = ""
    var currentAuthorInfo: AuthorInfoModel? = null
    /**
     * Holds the last follow state reported by focusVm and defaults to true until the first answer
     * arrives.
     */
    private var focusState = true


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The guard avoids registering twice if the view is recreated while the fragment instance
        // lives on. Unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        focusVm = ViewModelProvider(this).get(FocusVm::class.java)
        authorityCheckVm = ViewModelProvider(this).get(AuthorCheckVm::class.java)
        observeData()
        // The authority check uses the public authorId, while the follow query reads
        // liveDetailModel. setLiveModel sets both from the same model, but authorId can be
        // reassigned separately.
        authorityCheckVm.checkAuthority(authorId ?: "")
        focusVm.focusOrNot(liveDetailModel?.authorId ?: "")
    }

    private fun observeData() {
        // Each answer rebuilds both lists and installs a new adapter. The emitted value is
        // ignored, and the support flags are read from the view model instead. An offscreen limit
        // of 4 keeps every one of the at most four tabs alive.
        authorityCheckVm.onAns.observe(viewLifecycleOwner, Observer {
            initFragmentData()
            adapter = PagerAdapter(childFragmentManager)
            requireView().findViewById<ViewPager>(R.id.frag_pager).adapter = adapter
            requireView().findViewById<ViewPager>(R.id.frag_pager).offscreenPageLimit = 4
            requireView().findViewById<TabLayout>(R.id.media_type_tab).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.frag_pager))
        })

        focusVm.focusOrNot.observe(viewLifecycleOwner, Observer {
            focusState = it
            refreshFollowState(requireView().findViewById<RoundTextView>(R.id.subscribe_btn),focusState)
        })
    }

    private fun refreshFollowState( tv:TextView,focusOrNot:Boolean) {
        if (focusOrNot) {
            tv.text =  "已关注"
        } else {
            tv.text = "+ 关注"
        }
    }

    /**
     * The argument is the current state: true, already followed, calls unFollow, and false calls
     * follow.
     */
    private fun focusOrNot(focusOrNot:Boolean) {
        if (focusOrNot) {
            focusVm.unFollow(liveDetailModel?.authorId ?:"")
        } else {
            focusVm.follow(liveDetailModel?.authorId ?: "")
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun gotoAuthorInfo() {
        // The event is posted sticky so the activity can still receive it after it starts. The
        // category is null when there is no model.
        EventBus.getDefault().postSticky(
            AuthorInfoActivity.AuthorInfoEvent(
                liveDetailModel?.authorId
                    ?: "",
                liveDetailModel?.let { it ->
                    it.categoryId.toString()
                })
        )
        startActivity(Intent(activity, AuthorInfoActivity::class.java))
    }

    /**
     * Being sticky, a count posted before registration is delivered as soon as onViewCreated
     * registers, so the view already exists at that point.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onFansCount(event: FansCountEvent) {
        requireView().findViewById<TextView>(R.id.fans_tv).text =
            "${kotDivideStr(event.count, 1.0, 2)}" + "粉丝"
    }

    fun setLiveModel(live: LiveDetailModel?): LiveUserInfoFragment {
        liveDetailModel = live
        authorId = live?.authorId
        return this
    }

    override fun provideContentViewId() = R.layout.author_info_fragment
    /**
     * The view starts in the no-data state, then the author fetch begins and the click listeners
     * are attached.
     */
    override fun initView(rootView: View) {
        initView()
        getMediaAuthorInfo()
        initListener()
    }

    override fun initListener() {
        requireView().findViewById<ImageView>(R.id.author_avatar)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    gotoAuthorInfo()
                }
            })
        requireView().findViewById<RoundTextView>(R.id.subscribe_btn)
            .setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View) {
                    focusOrNot(focusState)
                }
            })
    }

    private fun initView() {
        // The flag passed is true when showFansNumber is false or null.
        requireView().findViewById<TextView>(R.id.fans_tv)
            .setVisivile(liveDetailModel?.showFansNumber != true)
        // Content stays hidden behind the no-data view until refreshAuthorInfoView swaps the two.
        requireView().findViewById<CoordinatorLayout>(R.id.layout_coordinator_lay).visibility =
            View.GONE
        requireView().findViewById<TextView>(R.id.no_data_view).visibility = View.VISIBLE
    }

    internal fun refreshAuthorInfoView() {
        requireView().findViewById<RoundTextView>(R.id.tag_tv).setText(currentAuthorInfo?.tag)
        requireView().findViewById<RoundTextView>(R.id.tag_tv)
            .refreshAuthorBgByAuthorType(currentAuthorInfo?.tag)
        // setGone receives true only when the tag is non-empty.
        requireView().findViewById<RoundTextView>(R.id.tag_tv)
            .setGone(!TextUtils.isEmpty(currentAuthorInfo?.tag))
        requireView().findViewById<TextView>(R.id.no_data_view).visibility = View.GONE
        requireView().findViewById<CoordinatorLayout>(R.id.layout_coordinator_lay).visibility =
            View.VISIBLE
        requireView().findViewById<TextView>(R.id.author_name).text =
            currentAuthorInfo?.username
        requireView().findViewById<TextView>(R.id.author_description).text =
            currentAuthorInfo?.introduce
        GlideUtils.circleLoad(
            context,
            ApiUtil.getImgAbsolutUrl(
                currentAuthorInfo?.avatar
            ), requireView().findViewById(R.id.author_avatar), R.drawable.default_logo
        )
    }

    /**
     * Tabs always appear in the order live, video, news, subject, with each enabled flag adding
     * one title and one fragment. For example, if only live and news are supported, the titles are
     * 直播 and 资讯 and the count is 2.
     */
    private fun initFragmentData() {
        fragList.clear()
        titleList.clear()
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
        // The flag passed is true only when more than one tab exists, so a single tab gets false.
        requireView().findViewById<TabLayout>(R.id.media_type_tab).setGone(titleList.size > 1)
    }

    // Loads the author info in the background, then shows it on the UI thread.
    private fun getMediaAuthorInfo() {
        // execute() runs the request synchronously on the background thread. An exception is only
        // printed and leaves currentAuthorInfo unchanged, which is null on the first load, so the
        // view then stays in its no-data state.
        doAsync {
            val authorInfoCall =
                RetrofitManager.getInstance().service.getAuthorInfo(authorId ?: "")
            try {
                currentAuthorInfo = authorInfoCall.execute().body()?.data
            } catch (e: Exception) {
                e.printStackTrace()
            }
            uiThread {
                // The activity check skips the UI update if the fragment was detached while the
                // request ran.
                if (currentAuthorInfo != null && activity != null) refreshAuthorInfoView()
            }
        }
    }


    override fun onFirstLoad() {
    }

    /**
     * The adapter reads the outer lists directly, so it reflects whatever initFragmentData last
     * built. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed, and the
     * other pages stay at most started.
     */
    inner class PagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int) = fragList[position]
        override fun getCount() = titleList.size
        override fun getPageTitle(position: Int) = titleList[position]
    }
}
