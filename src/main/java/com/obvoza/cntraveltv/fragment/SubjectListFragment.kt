/*
 * Shows a paged list of subjects in a vertical list and opens a subject detail screen when one is
 * tapped. Refresh empties the shared subjectList, resets pageParam.page to 1 and fetches.
 * Load-more fetches whatever page pageParam now holds. getVideos performs each request on a
 * background thread, then appends the results and updates the paging state on the UI thread.
 */
package com.obvoza.cntraveltv.fragment

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.obvoza.cntraveltv.activity.SubjectDetailActivityV2
import com.obvoza.cntraveltv.adapter.SubjectListAdapter
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.api.model.SubjectModel
import com.obvoza.cntraveltv.util.setGone

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class SubjectListFragment : BaseChannelFragment() {
    /**
     * Set only in initView, so refreshData and getVideos must not run before initView has run.
     */
    private lateinit var subjectListAdapter: SubjectListAdapter

    /**
     * The adapter holds this same list, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    private var subjectList: ArrayList<SubjectModel> = ArrayList()

    override fun initView(rootView: View) {
        super.initView(rootView)
        setGone(banner,false)
        contentRecyclerView.layoutManager = LinearLayoutManager(context)
        subjectListAdapter = SubjectListAdapter(subjectList,this)
        contentRecyclerView.adapter =subjectListAdapter
    }

    override fun onSubjectClick(subjectId: String) {
       var intent = Intent(context, SubjectDetailActivityV2::class.java)
        intent.putExtra("KEY_SUBJECT_ID", subjectId)
        startActivity(intent)
    }

    override fun onFirstLoad() {
        refreshLay.autoRefresh()
    }

    override fun loadMore() {
        getVideos()
    }

    override fun refreshData() {
        subjectList.clear()
        subjectListAdapter.notifyDataSetChanged()
        // The page is reset after clearing so that the fetch below asks for the first page again.
        pageParam.page = 1
        getVideos()
    }

    private fun getVideos() {
        doAsync {
            var rstList: List<SubjectModel> = emptyList()
            var loadFailed = false
            var subjectListObservable = RetrofitManager.getInstance().service.getSubjects(authorId, pageParam.page, pageParam.size)
            try {
                // A null body, data or list becomes an empty list, which is handled like a short
                // page.
                rstList = subjectListObservable.execute().body()?.data?.list ?: emptyList<SubjectModel>()
            } catch (e: Exception) {
                e.printStackTrace()
                loadFailed = true
            }
            uiThread {
                // Once the activity is gone, the results are dropped without touching any views.
                if (!isActivityAlive()) {
                   return@uiThread
                }
                refreshLay.finishLoadMore()
                refreshLay.finishRefresh()
                subjectList.addAll(rstList)

                // With a page size of 10, getting 7 items marks no more data and getting 10
                // advances the page. A failure leaves an empty list, so neither happens and the
                // next load-more retries the same page.
                if (rstList.size < pageParam.size) {
                    if (!loadFailed) {
                        refreshLay.setNoMoreData(true)
                    }

                } else
                    pageParam.page++
                subjectListAdapter.notifyDataSetChanged()
            }
        }
    }
}
