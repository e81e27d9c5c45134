/*
 * A RelativeLayout whose background is drawn as a rounded rectangle through the RoundViewDelegate
 * it creates for itself.
 */
package com.obvoza.cntraveltv.widget.roundview

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class RoundRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    val delegate = RoundViewDelegate(this)
}
