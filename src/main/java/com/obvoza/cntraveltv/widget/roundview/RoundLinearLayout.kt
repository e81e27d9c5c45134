/*
 * A LinearLayout that exposes a RoundViewDelegate built on itself as delegate, for callers to
 * configure.
 */
package com.obvoza.cntraveltv.widget.roundview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class RoundLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    val delegate = RoundViewDelegate(this)
}
