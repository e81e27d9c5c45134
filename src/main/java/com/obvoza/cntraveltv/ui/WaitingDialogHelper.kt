/*
 * Keeps one waiting dialog per helper and creates it on first show. Cancelling dismisses it and
 * drops the reference, so the next show builds a new one.
 */
package com.obvoza.cntraveltv.ui

import android.app.Activity
import android.app.Dialog
import com.obvoza.cntraveltv.util.makeWaitingDialog

class WaitingDialogHelper {
    private var waitDialog: Dialog? = null
    fun showWaitDialog(cancleAble: Boolean = true, activ: Activity) {
        if (waitDialog == null) waitDialog = activ.makeWaitingDialog(cancleAble)
        waitDialog?.let { dl ->
            dl.setCanceledOnTouchOutside(cancleAble)
            dl.show()
        }
    }

    fun cancleWaitDialog() {
        waitDialog?.dismiss()
        waitDialog = null
    }
}
