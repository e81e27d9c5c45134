/*
 * Fragment base that runs onFirstLoad on the first onResume only, and offers a main-thread
 * coroutine scope whose jobs are cancelled in onDestroy.
 */
package com.obvoza.cntraveltv.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

abstract class AndroidXLazyLoadFragment : BaseFragment() {

    private var isFragFirstLoad = true

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling its siblings.
     */
    private val mainJob = SupervisorJob()

    var mainScope: CoroutineScope = CoroutineScope(Dispatchers.Main + mainJob)
        protected set

    override fun onResume() {
        super.onResume()
        if (isFragFirstLoad) {
            isFragFirstLoad = false
            onFirstLoad()
        }
    }

    override fun onDestroy() {
        mainJob.cancel()
        super.onDestroy()
    }

    open fun onReload() {}

    abstract fun onFirstLoad()
}
