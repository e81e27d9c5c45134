/*
 * Shows one frame of a subject's content as a recycler list. The data comes from a sticky
 * SubjectLoadMoreEvent. Registering with EventBus at the start of init delivers that event to
 * onSubjectLoadMore, which fills the three lateinit beans before init reads them. init then sets
 * the title and background, flattens the frame's items into subjectList as content rows separated
 * by spacer rows, and passes that list to SubjectDetailAdapterV2. The subscription is removed in
 * onDestroy.
 */
package com.obvoza.cntraveltv.activity

import androidx.recyclerview.widget.RecyclerView

import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.adapter.subjectadapterv2.SubjectDetailAdapterV2
import com.obvoza.cntraveltv.adapter.subjectadapterv2.SubjectDivider
import com.obvoza.cntraveltv.api.ApiUtil
import com.obvoza.cntraveltv.api.model.SubjectModel
import com.obvoza.cntraveltv.api.model.subjectdetail.SubjectBeanV2
import com.obvoza.cntraveltv.api.model.subjectdetail.SubjectTypesV2
import com.obvoza.cntraveltv.base.BaseAppCompatActivity
import com.obvoza.cntraveltv.event.SubjectLoadMoreEvent
import com.obvoza.cntraveltv.model.SubjectDetailModel
import com.obvoza.cntraveltv.util.GlideUtils
import com.obvoza.cntraveltv.util.dip2px
import com.obvoza.cntraveltv.widget.TopActionBar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SubjectLoadMore : BaseAppCompatActivity() {

    private lateinit var fmBean: SubjectDetailModel.FrameBean
    private lateinit var subBean: SubjectModel
    private lateinit var detailBean: SubjectDetailModel


    private val subjectList = ArrayList<SubjectBeanV2>()
    /**
     * Spacer height in dp; appendDivider converts it to pixels.
     */
    private val modelDividerHeight = 8f

    private lateinit var mAdapter: SubjectDetailAdapterV2

    override fun init() {
        // This must come first. The sticky event is delivered during registration on the main
        // thread, and the reads below need the beans it sets. If no such event was posted, those
        // lateinit reads throw.
        EventBus.getDefault().register(this)


        findViewById<TopActionBar>(R.id.top_action).setTitle(subBean.title)

        // Every bcImage entry in the frame content starts its own load into the same bg_iv view.
        for (cBean in detailBean.frameContent) {
            if (cBean.type == SubjectDetailModel.DataType.bcImage.name) {
                GlideUtils.load(this, ApiUtil.getImgAbsolutUrl(cBean.src),
                    findViewById(R.id.bg_iv))
            }
        }

        // Copies the frame's list, type and border flag into a FunctionBean so buildFunctionItem
        // can turn them into rows.
        val fBean = SubjectDetailModel.FunctionBean().apply {
            list = fmBean.list
            type = fmBean.type
            showBorder = fmBean.showBorder
        }
        // This is the leading spacer above the first content row. A frame of any other type gets
        // only this row.
        appendDivider(modelDividerHeight)
        buildFunctionItem(fBean)

        mAdapter = SubjectDetailAdapterV2(subjectList)
        findViewById<RecyclerView>(R.id.recycler_content).apply {
            adapter = mAdapter
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onSubjectLoadMore(event: SubjectLoadMoreEvent) {
        this.fmBean = event.fmBean
        this.detailBean = event.subDetail
        this.subBean = event.subBean

    }


    private fun buildFunctionItem(function: SubjectDetailModel.FunctionBean) {

        if (function.type == SubjectDetailModel.DataType.videosList.name
            || function.type == SubjectDetailModel.DataType.videosFrameList.name
        ) {
            // Pairs items two to a row. With 5 items, j is 0, 2 and 4, giving rows [0,1], [2,3]
            // and [4]. The lastIndex check leaves an odd last item alone in its row.
            for (j in function.list.indices step 2) {
                val tmpList = arrayListOf(function.list[j])

                if (j < function.list.lastIndex)
                    tmpList.add(function.list[j + 1])

                subjectList.add(SubjectBeanV2(SubjectTypesV2.VIDEO_LIST, tmpList,
                    function.showBorder))
                //分隔线
                appendDivider(modelDividerHeight)
            }
        } else if (function.type == SubjectDetailModel.DataType.livesList.name
            || function.type == SubjectDetailModel.DataType.livesFrameList.name
        ) {
            // Uses the same two-per-row pairing as videos, but tags the rows as live rows.
            for (j in function.list.indices step 2) {
                val tmpList = arrayListOf(function.list[j])

                if (j < function.list.lastIndex)
                    tmpList.add(function.list[j + 1])

                subjectList.add(SubjectBeanV2(SubjectTypesV2.LIVE_LIST, tmpList,
                    function.showBorder))
                //分隔线
                appendDivider(modelDividerHeight)
            }
        } else if (function.type == SubjectDetailModel.DataType.newsList.name
            || function.type == SubjectDetailModel.DataType.newsFrameList.name
        ) {
            // News items get one row each instead of being paired.
            for (j in function.list) {

                subjectList.add(SubjectBeanV2(SubjectTypesV2.NEWS_LIST, j,
                    function.showBorder))
                //分隔线
                appendDivider(modelDividerHeight)
            }
        }

    }

    /**
     * Adds a spacer row whose height is given in dp and converted to pixels.
     */
    private fun appendDivider(height: Float) {
        subjectList.add(SubjectBeanV2(SubjectTypesV2.DIVIDER_VIEW,
            SubjectDivider.DividerParam(0, dip2px(this, height), 0)))
    }

    override fun getLayoutId() = R.layout.subject_load_more_activity

    override fun initListener() {
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
