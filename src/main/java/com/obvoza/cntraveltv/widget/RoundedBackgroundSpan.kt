package com.obvoza.cntraveltv.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * Draws the spanned text in textColor on a rounded bgColor box as tall as the line's text.
 */
class RoundedBackgroundSpan(private val bgColor: Int, private val textColor: Int) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // The line keeps the paint's own height.
        if (fm != null) paint.getFontMetricsInt(fm)
        return paint.measureText(text ?: "", start, end).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val t = text ?: ""
        val width = paint.measureText(t, start, end)
        val rect = RectF(x, y + paint.ascent(), x + width, y + paint.descent())
        val radius = rect.height() / 4
        val oldColor = paint.color
        paint.color = bgColor
        canvas.drawRoundRect(rect, radius, radius, paint)
        paint.color = textColor
        canvas.drawText(t, start, end, x, y.toFloat(), paint)
        paint.color = oldColor
    }
}
