package com.obvoza.cntraveltv.widget.roundview

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View

/**
 * Draws the view's background as a rounded rectangle; radius and stroke width are in dp.
 * A plain colour background from the layout is kept as the starting fill.
 */
class RoundViewDelegate(private val view: View) {
    private var cornerRadius = 0
    private var strokeColor = Color.TRANSPARENT
    private var strokeWidth = 0

    var backgroundColor: Int = (view.background as? ColorDrawable)?.color ?: Color.TRANSPARENT
        set(value) {
            field = value
            redraw()
        }

    fun setCornerRadius(cornerRadius: Int) {
        this.cornerRadius = cornerRadius
        redraw()
    }

    fun setStrokeColor(strokeColor: Int) {
        this.strokeColor = strokeColor
        redraw()
    }

    fun setStrokeWidth(strokeWidth: Int) {
        this.strokeWidth = strokeWidth
        redraw()
    }

    private fun redraw() {
        val density = view.resources.displayMetrics.density
        val bg = GradientDrawable()
        bg.setColor(backgroundColor)
        bg.cornerRadius = cornerRadius * density
        bg.setStroke((strokeWidth * density + 0.5f).toInt(), strokeColor)
        view.background = bg
    }
}
