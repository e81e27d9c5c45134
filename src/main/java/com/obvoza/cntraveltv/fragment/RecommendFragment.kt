/*
 * Builds the recommend screen's tab bar. On first load it fills a list of channel entries and a
 * parallel list of four child fragments (live, video, news and subject list), hands both to a
 * pager adapter on the child fragment manager, and links the tab layout to the view pager. The
 * adapter is set in a posted runnable, after the tabs are linked. Both lists are only appended to,
 * so running onFirstLoad again would add every channel and fragment a second time.
 */
package com.obvoza.cntraveltv.fragment

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.adapter.RecommendChanelPageAdapter
import com.obvoza.cntraveltv.base.AndroidXLazyLoadFragment
import com.obvoza.cntraveltv.model.entity.RecommendChanel
import kotlinx.android.synthetic.main.recommend_fragment.*

class RecommendFragment : AndroidXLazyLoadFragment() {
    private var mChannelPagerAdapter: RecommendChanelPageAdapter? = null
    private val mChanelList = ArrayList<RecommendChanel>()
    private val mChannelFragments = ArrayList<Fragment>()
    private val tabBgList = ArrayList<ImageView>()

    override fun provideContentViewId(): Int {
        return R.layout.recommend_fragment
    }

    override fun onFirstLoad() {
        RecommendChanel(
            -1,
            getString(R.string.virus_ ), "0"
        )
        mChanelList.add(
            RecommendChanel(
                getString(R.string.live ), "0"
            )
        )
        mChanelList.add(
            RecommendChanel(
                 1,
                getString(R.string.video ), "1"
            )
        )
        mChanelList.add(
            RecommendChanel(
                2,
                getString(R.string.information ), "0"
            )
        )
        mChanelList.add(
            RecommendChanel(
                3,
                getString(R.string.topic ), "0"
            )
        )

        // Fragments are added in the same order as the channel entries above so the two lists line
        // up by position.
        mChannelFragments.add(
            RecommendLiveV2()
        )
        mChannelFragments.add(
            RecommendVideoFragmentNew()
        )
        mChannelFragments.add(
            RecommendNewsChannelFragment()
        )
        mChannelFragments.add(
            SubjectListFragment()
        )
        mChannelPagerAdapter =
            RecommendChanelPageAdapter(
                mChannelFragments,
                mChanelList,
                childFragmentManager
            )
        tab_channel.setupWithViewPager(recommend_vp_content)
        // Runs on the view's next message-queue pass rather than immediately.
        recommend_vp_content.post {
            recommend_vp_content.adapter = mChannelPagerAdapter
            // The limit equals the channel count, so every page stays alive once created instead
            // of being rebuilt on swipe.
            recommend_vp_content.offscreenPageLimit = mChanelList.size
        }
    }

    // All setup happens in onFirstLoad, so nothing is done here.
    override fun initView(rootView: View) {

    }

    override fun initListener() {

    }
    }
