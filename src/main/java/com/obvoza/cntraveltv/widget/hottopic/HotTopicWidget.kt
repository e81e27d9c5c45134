/*
 * A horizontal row made of a label followed by a sideways-scrolling line of topic chips. setData
 * rebuilds the chips from a list of IHotTopic, and a tapped chip passes its topic to the current
 * listener. setDescribe and showDescribe control the label.
 */
package com.obvoza.cntraveltv.widget.hottopic

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.obvoza.cntraveltv.util.dip2px
import com.obvoza.cntraveltv.widget.roundview.RoundTextView

/**
 * One row of topic chips after an optional label ("标签："); it scrolls sideways when the
 * chips do not fit. A tap on a chip goes to the listener set last.
 */
class HotTopicWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    interface OnTopicClickListener {
        fun onTopicClicked(topic: IHotTopic)
    }

    private val describeTv = TextView(context)
    private val chipLay = LinearLayout(context)
    /**
     * Read at tap time, so a listener set after setData still gets the clicks; null until one is
     * set.
     */
    private var listener: OnTopicClickListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val pad = context.dip2px(8f)
        setPadding(pad, pad / 2, pad, pad / 2)
        addView(describeTv, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        val scroll = HorizontalScrollView(context)
        scroll.isHorizontalScrollBarEnabled = false
        chipLay.orientation = HORIZONTAL
        scroll.addView(chipLay)
        // Weight 1 with zero width gives the scroll view the space after the label, so a long row
        // of chips scrolls instead of pushing the label out.
        addView(scroll, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    /** Replaces the chips; with no topics the whole row is hidden. */
    fun setData(list: List<IHotTopic>) {
        // Old chips are cleared first, so calling setData again replaces them rather than adding
        // more.
        chipLay.removeAllViews()
        val pad = context.dip2px(8f)
        for (topic in list) {
            val chip = RoundTextView(context)
            chip.text = topic.getTopicName() ?: ""
            chip.setTextColor(Color.parseColor("#3c9dd5"))
            chip.setPadding(pad, pad / 2, pad, pad / 2)
            chip.delegate.setCornerRadius(12)
            chip.delegate.setStrokeColor(Color.parseColor("#3c9dd5"))
            chip.delegate.setStrokeWidth(1)
            chip.setOnClickListener { listener?.onTopicClicked(topic) }
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            lp.marginEnd = pad
            chipLay.addView(chip, lp)
        }
        // An empty list also hides the label, since the whole row is hidden.
        visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setOnTopicClickListener(listener: OnTopicClickListener) {
        this.listener = listener
    }

    fun setDescribe(describe: String) {
        describeTv.text = describe
    }

    fun showDescribe(show: Boolean) {
        describeTv.visibility = if (show) View.VISIBLE else View.GONE
    }
}
