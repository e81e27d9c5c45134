/*
 * A horizontal bar built in code with a square back button and a one-line title that takes the
 * remaining width; setTitle changes the text.
 */
package com.obvoza.cntraveltv.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.util.dip2px

/**
 * Title bar of a screen: a back arrow that closes the screen, and the title.
 */
class TopActionBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val titleTv = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = context.dip2px(48f)
        val back = ImageView(context)
        val pad = context.dip2px(12f)
        back.setPadding(pad, pad, pad, pad)
        back.setImageResource(R.drawable.ic_back)
        back.contentDescription = "返回"
        // The tap only closes the screen when the view's context is itself an Activity; otherwise
        // it does nothing.
        back.setOnClickListener {
            (context as? Activity)?.run {
                finish()
                // Called right after finish so the closing screen uses the push_right animations
                // instead of the default ones.
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
            }
        }
        addView(back, LayoutParams(context.dip2px(48f), context.dip2px(48f)))
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        titleTv.maxLines = 1
        // Zero width with weight 1 makes the title fill whatever the back button leaves.
        addView(titleTv, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setTitle(title: String?) {
        titleTv.text = title
    }
}
