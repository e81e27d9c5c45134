/*
 * Shows the comments for one item in a RecyclerView and reloads them on the lazy first load, on an
 * explicit call, or on a RefreshCommentsEvent posted to EventBus. setCommnetsTypeAndId supplies
 * the type and id that getComments sends to the comments endpoint, so it has to be called before
 * any load. Every load runs the request on a background thread, then replaces commentsList and
 * notifies commentsAdapter on the UI thread.
 */
package com.obvoza.cntraveltv.fragment

import android.annotation.SuppressLint
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.adapter.VideoCommentsAdapter
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.api.model.CommentsModel
import com.obvoza.cntraveltv.base.BaseLazyLoadFragment
import com.obvoza.cntraveltv.event.RefreshCommentsEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class CommentsFragment : BaseLazyLoadFragment() {
    lateinit var  commentsAdapter : VideoCommentsAdapter

    private var commentsRefresh : SmartRefreshLayout? = null
    private lateinit var commentsRecycler : RecyclerView

    var commentsList = arrayListOf<CommentsModel>()

    var commentsType = ""
    var commentsId = ""

    @SuppressLint("ResourceType")
    override fun provideContentViewId(): Int {
        // Registration happens here and is undone in onDestroy, so the fragment receives refresh
        // events from the time its layout is requested until it is destroyed.
        EventBus.getDefault().register(this)
        return R.layout.comments_frag_lay
    }



    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    /**
     * ThreadMode.MAIN delivers this on the main thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshCommentsEvent(event : RefreshCommentsEvent){
        getComments()
    }

    /**
     * commentsAdapter is only assigned when rootView is non-null. getComments later reads it on
     * the UI thread, and reading the unassigned lateinit there throws
     * UninitializedPropertyAccessException.
     */
    override fun initView(rootView: View?) {
        if (rootView!=null){
            commentsRecycler = rootView.findViewById<RecyclerView>(R.id.comments_recycler)
            commentsRefresh = rootView.findViewById<SmartRefreshLayout>(R.id.comments_refresh_lay)
            commentsAdapter = VideoCommentsAdapter(commentsList)
            commentsRecycler.layoutManager = LinearLayoutManager(rootView.context)
            commentsRecycler.adapter = commentsAdapter
        }
    }

    fun setCommnetsTypeAndId(type : String , id :String){
        commentsType = type
        commentsId = id
    }


    override fun loadData() {
        getComments()
    }

    fun refreshCommentsList() {
        getComments()
    }



    private fun getComments() {
        doAsync {
            val respCall = RetrofitManager.instance.service.getComments(commentsType,commentsId)
            val newComments = arrayListOf<CommentsModel>()
            try {
                // The list is replaced with newComments in any case, so a failed or empty response
                // shows no comments rather than the old ones.
                val respJson = respCall.execute()

                newComments.addAll(respJson.body()?.data ?: emptyList())



            } catch (e: Exception) {
                e.printStackTrace()
            }


            // Clearing and refilling the list on the UI thread keeps the data change and the
            // adapter notification on the thread RecyclerView requires.
            uiThread {
                commentsList.clear()
                commentsList.addAll(newComments)
                commentsAdapter.notifyDataSetChanged()
            }
        }
    }
}
