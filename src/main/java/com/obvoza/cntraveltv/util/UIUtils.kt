/*
 * Toasts and resource colours through MyApp.context, so callers pass no Context; a null message
 * shows an empty toast.
 */
package com.obvoza.cntraveltv.util

import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.obvoza.cntraveltv.base.MyApp

object UIUtils {

    @JvmStatic
    @JvmOverloads
    fun showToast(msg: String?, duration: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(MyApp.context, msg ?: "", duration).show()
    }

    @JvmStatic
    fun getColor(@ColorRes resId: Int): Int = ContextCompat.getColor(MyApp.context, resId)
}
