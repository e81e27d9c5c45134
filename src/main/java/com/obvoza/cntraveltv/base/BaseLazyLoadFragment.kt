/*
 * Lazy-loading fragment base that keeps its inflated root view across view recreations and calls
 * loadData when LazyLoadFragment reports first visibility. The first onCreateView inflates the
 * layout and runs initView, initData and initListener once; later calls return the same view.
 */
package com.obvoza.cntraveltv.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class BaseLazyLoadFragment : LazyLoadFragment() {

    fun onReload() {}

    abstract protected fun loadData()

    var stateViewRoot: View? = null

    protected var hasError = false

    protected fun isActivityAlive() = activity != null && context != null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reusing the root means subclass setup is not repeated; the kept view is removed from any
        // old parent first, because a view can have only one parent.
        if (stateViewRoot == null) {
            stateViewRoot = inflater.inflate(provideContentViewId(), container, false)
            initView(stateViewRoot)
            initData()
            initListener()
        } else {
            // a kept root view may already be detached, so its parent can be null
            val parent = stateViewRoot?.parent as ViewGroup?
            parent?.removeView(stateViewRoot)
        }
        return stateViewRoot
    }

    private var mActivity: Activity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as Activity
    }

    abstract protected fun provideContentViewId(): Int

    open fun initView(rootView: View?) {}

    open fun initData() {

    }

    override fun onFragmentFirstVisible() {
        loadData()
    }

    open fun initListener() {}

    override fun onDestroy() {
        super.onDestroy()
        // Releases the kept view hierarchy when the fragment itself is destroyed.
        stateViewRoot = null
    }
}
