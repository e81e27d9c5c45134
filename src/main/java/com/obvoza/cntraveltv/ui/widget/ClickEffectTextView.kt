/*
 * A TextView that shows a rounded, tinted background and drops to 80% opacity while pressed,
 * returning to full opacity on release or cancel. The constructor installs a drawable resource as
 * the background, reads the fill color and corner radius from styled attributes, and keeps the
 * resulting GradientDrawable so its fill can be changed later.
 */
package com.obvoza.cntraveltv.ui.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.TextView

import com.obvoza.cntraveltv.R

class ClickEffectTextView : TextView {

    var drawable: GradientDrawable? = null;
    var bgColor:Int = 0;

    constructor(context: Context?)
    : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?)
            : super(context, attrs) {
        try {
            // The background must be set before the cast below, which reads `background` back as a
            // GradientDrawable.
            setBackgroundResource(R.drawable.changeable_rectangle)
            var typed = context!!.obtainStyledAttributes(attrs, R.styleable.ClickEffectTextView)
            // Indices 0 and 1 are positions in the ClickEffectTextView styleable array; the color
            // falls back to opaque white and the radius to 5.
            bgColor = typed.getColor(0, 0xffffffff.toInt())
            var radius = typed.getDimension(1, 5f)
            typed.recycle()
            // If the cast throws, the empty catch swallows it, drawable stays null, and
            // setBackgorundColor does nothing.
            drawable = background as GradientDrawable
            drawable?.setCornerRadius(radius)
            drawable?.setColor(bgColor)
        } catch (e: Exception) {
        }
        // A clickable view consumes ACTION_DOWN, so it goes on to receive the UP and CANCEL events
        // that restore the alpha.
        setClickable(true);
    }

    /**
     * Changes only the drawable's fill; bgColor keeps the value read from the attributes.
     */
    fun setBackgorundColor(color: Int) {
        drawable?.setColor(color)
    }

    /**
     * Only the alpha is adjusted here, and MOVE events leave it as it is; the return value comes
     * from super, so normal click handling is unchanged.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val action = event?.action;
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                alpha = 0.8f
            }
            MotionEvent.ACTION_UP -> {
                alpha = 1.0f
            }
            MotionEvent.ACTION_CANCEL -> {
                alpha = 1.0f
            }
        }

        return super.onTouchEvent(event)
    }
}
