// Stand-in for SmartRefreshLayout 1.x (not served): pull down at the top to refresh; pull up or scroll a RecyclerView to its end to load more.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * Draws no header or footer; a drag only shifts the first child by half the finger's travel, where
 * the library shows its refresh header and load-more footer.
 */
class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), RefreshLayout {

    private var refreshListener: OnRefreshListener? = null
    private var loadMoreListener: OnLoadMoreListener? = null
    private var enableRefresh = true
    private var enableLoadMore = true
    private var noMoreData = false
    private var refreshing = false
    private var loading = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val pullThreshold = 60 * resources.displayMetrics.density
    private var downY = 0f
    private var dragging = false
    private var recycler: RecyclerView? = null

    private val endWatcher = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
            if (dy > 0 && !rv.canScrollVertically(1) && canLoadMore()) startLoadMore()
        }
    }

    fun setOnRefreshListener(listener: OnRefreshListener?): RefreshLayout = apply { refreshListener = listener }

    fun setOnRefreshLoadMoreListener(listener: OnRefreshLoadMoreListener?): RefreshLayout =
        apply { refreshListener = listener; loadMoreListener = listener }

    fun setEnableRefresh(enabled: Boolean): RefreshLayout = apply { enableRefresh = enabled }

    fun setEnableLoadMore(enabled: Boolean): RefreshLayout = apply { enableLoadMore = enabled }

    override fun setNoMoreData(noMoreData: Boolean): RefreshLayout = apply { this.noMoreData = noMoreData }

    /** Ending a refresh also clears "no more data", as the list starts over. */
    override fun finishRefresh(): RefreshLayout = apply {
        if (refreshing) noMoreData = false
        refreshing = false
    }

    override fun finishLoadMore(): RefreshLayout = apply { loading = false }

    /** Refreshes once the view's queue runs, so a listener set later in the same pass still gets the call. */
    fun autoRefresh(): Boolean {
        if (!enableRefresh || refreshing || loading) return false
        // Calls the listener straight from the view's queue with no animation, where the library
        // first opens its header and then calls onRefresh.
        post { startRefresh() }
        return true
    }

    private fun startRefresh() {
        val listener = refreshListener
        if (!enableRefresh || refreshing || loading || listener == null) return
        refreshing = true
        listener.onRefresh(this)
    }

    private fun canLoadMore() = enableLoadMore && !noMoreData && !loading && !refreshing && loadMoreListener != null

    private fun startLoadMore() {
        loading = true
        loadMoreListener?.onLoadMore(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        recycler?.removeOnScrollListener(endWatcher)
        recycler = findRecycler(this)?.apply { addOnScrollListener(endWatcher) }
    }

    private fun findRecycler(view: View): RecyclerView? {
        if (view is RecyclerView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRecycler(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun canPull(dy: Float): Boolean {
        val target = getChildAt(0) ?: return false
        if (refreshing || loading) return false
        return when {
            dy > touchSlop -> enableRefresh && !target.canScrollVertically(-1)
            dy < -touchSlop -> canLoadMore() && !target.canScrollVertically(1)
            else -> false
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> { downY = ev.y; dragging = false }
            MotionEvent.ACTION_MOVE -> if (!dragging) dragging = canPull(ev.y - downY)
        }
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val dy = ev.y - downY
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> { downY = ev.y; dragging = false }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging) dragging = canPull(dy)
                if (dragging) getChildAt(0)?.translationY = dy / 2
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                getChildAt(0)?.translationY = 0f
                if (dragging && ev.actionMasked == MotionEvent.ACTION_UP) {
                    if (dy > pullThreshold) startRefresh() else if (dy < -pullThreshold && canLoadMore()) startLoadMore()
                }
                dragging = false
            }
        }
        return true
    }
}
