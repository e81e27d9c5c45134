/*
 * Fragment base that inflates the layout from provideContentViewId and, once the view exists,
 * calls prepareData, initView and initListener in that order. It also keeps one waiting dialog per
 * fragment for reuse.
 */
package com.obvoza.cntraveltv.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.obvoza.cntraveltv.util.makeWaitingDialog

abstract class BaseFragment : Fragment() {

    var waitDailog: Dialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(provideContentViewId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prepareData()
        initView(view)
        initListener()
    }

    /**
     * 等待的dailog
     */
    fun showWaitDialog(cancelAble: Boolean = true, tipWords: String? = null) {
        // Built once through requireContext, which throws if the fragment is not attached; later
        // calls reuse the same dialog.
        if (waitDailog == null)
            waitDailog = makeWaitingDialog(requireContext(), cancelAble)


        waitDailog?.apply {
            setCanceledOnTouchOutside(cancelAble)
            show()
        }
    }

    /**
     * 等待dailog 消失
     */
    fun cancelDialog() {
        waitDailog?.apply {
            cancel()
        }
    }

    fun isActivityAlive() = activity != null && context != null

    open fun prepareData() {

    }

    open fun initListener() {}

    open fun initView(rootView: View) {

    }

    abstract fun provideContentViewId(): Int
}
