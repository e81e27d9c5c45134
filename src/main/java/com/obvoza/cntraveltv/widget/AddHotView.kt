/*
 * A RelativeLayout that inflates add_like_lay into itself and, on each tap of add_like_icon, calls
 * lis and then floats a burst of pictures up from the icon. The click handler reads the icon
 * position once, a doAsync loop paces the burst, and each step hops to the UI thread to call
 * showAnima, which adds an ImageView, animates it and removes it when the set ends. The companion
 * factories build the linear ObjectAnimators the set is made of.
 */
package com.obvoza.cntraveltv.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.util.dip2px
import kotlinx.android.synthetic.main.add_like_lay.view.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.ArrayList
import java.util.Random

class AddHotView : RelativeLayout {

    private var gestureDetector: GestureDetector? = null
    /**
     * Optional tap callback; it fires before the pictures start, and when null a tap only
     * animates.
     */
    var lis: OnHotClickListener? = null
    private val num = floatArrayOf(-30f, -20f, 0f, 20f, 30f) //弧度
    /**
     * Drawable ids for the pictures, filled in the constructor before initView so showAnima always
     * has four to pick from.
     */
    private val hotPicList = ArrayList<Int>()

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        hotPicList.add(R.drawable.hot_surface0)
        hotPicList.add(R.drawable.hot_surface1)
        hotPicList.add(R.drawable.hot_surface2)
        hotPicList.add(R.drawable.hot_surface3)
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.add_like_lay, this)
        initListener()
    }

    private fun initListener() {
        add_like_icon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                lis?.onHotIconClick()
                val xPosition = add_like_icon.x
                // The position is read once, so all five pictures start at the same point: the
                // icon's x, and its y raised by dip2px(context, 50f), the same value showAnima
                // uses for each picture's side.
                val yPosition = add_like_icon.y - dip2px(context, 50f)
                // Five hearts, one every 100 ms, each started on the UI thread
                this@AddHotView.doAsync {
                    for (i in 0..4) {
                        uiThread {
                            showAnima(xPosition.toInt(), yPosition.toInt())
                        }
                        // The sleep blocks only the background thread, spacing the five posted
                        // showAnima calls about 100 ms apart without stalling the UI.
                        Thread.sleep(100)
                    }
                }

            }
        })
    }


    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
    }

    internal fun showAnima(x: Int, y: Int) {
        val stand =  dip2px(context, 50f)
        val imageView = ImageView(context)
        val params = LayoutParams(stand, stand)
        params.leftMargin = x
        params.topMargin = y
        // nextInt(size) gives 0 to 3 here, so each picture gets one of the four drawables at
        // random.
        imageView.setImageDrawable(resources.getDrawable(hotPicList[Random().nextInt(hotPicList.size)],null))
        imageView.layoutParams = params
        this.addView(imageView)
        val animSet = AnimatorSet()

        //属性动画序列
        animSet.play(scale(imageView, "scaleX", 0.5f, 1.5f, 100, 0))
                .with(scale(imageView, "scaleY", 0.5f, 1.5f, 100, 0))
                .with(alpha(imageView, 0f, 1f, 100, 0))
                .with(scale(imageView, "scaleX", 0.9f, 1f, 50, 150))
                .with(scale(imageView, "scaleY", 0.9f, 1f, 50, 150))
                .with(translationY(imageView, 0f, -600f, 450, 300))
                .with(alpha(imageView, 1f, 0f, 400, 300))
                .with(scale(imageView, "scaleX", 1f, 0.5f, 500, 300))
                .with(scale(imageView, "scaleY", 1f, 0.5f, 500, 300))
        // All animators start together and differ only by delay: in 0–100 ms the picture grows
        // from 0.5 to 1.5 and fades in, at 150 ms scale jumps to 0.9 and reaches 1 by 200 ms, then
        // from 300 ms it rises 600 px over 450 ms, fades out by 700 ms and shrinks to 0.5 by 800
        // ms, when the set ends.
        animSet.start()
        animSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Dropping the ImageView at the end keeps repeated taps from piling up children;
                // removeViewInLayout does it without requesting a new layout pass.
                removeViewInLayout(imageView)
            }
        })
    }

    interface OnHotClickListener {
        fun onHotIconClick()
    }

    companion object {

        /**
         * Takes the property by name, so one helper serves both scaleX and scaleY.
         */
        fun scale(view: View, propertyName: String, from: Float, to: Float, time: Long, delayTime: Long): ObjectAnimator {
            val valueAnimator = ObjectAnimator.ofFloat(view, propertyName, from, to)
            valueAnimator.interpolator = LinearInterpolator()
            valueAnimator.startDelay = delayTime
            valueAnimator.duration = time
            return valueAnimator
        }

        fun translationX(view: View, from: Float, to: Float, time: Long, delayTime: Long): ObjectAnimator {
            val valueAnimator = ObjectAnimator.ofFloat(view, "translationX", from, to)
            valueAnimator.interpolator = LinearInterpolator()
            valueAnimator.startDelay = delayTime
            valueAnimator.duration = time
            return valueAnimator
        }

        fun translationY(view: View, from: Float, to: Float, time: Long, delayTime: Long): ObjectAnimator {
            val valueAnimator = ObjectAnimator.ofFloat(view, "translationY", from, to)
            valueAnimator.interpolator = LinearInterpolator()
            valueAnimator.startDelay = delayTime
            valueAnimator.duration = time
            return valueAnimator
        }

        fun alpha(view: View, from: Float, to: Float, time: Long, delayTime: Long): ObjectAnimator {
            val valueAnimator = ObjectAnimator.ofFloat(view, "alpha", from, to)
            valueAnimator.interpolator = LinearInterpolator()
            valueAnimator.startDelay = delayTime
            valueAnimator.duration = time
            return valueAnimator
        }

        /**
         * Takes any number of keyframes and uses an identity lambda, which runs as linearly as
         * LinearInterpolator.
         */
        fun rotation(view:View, time:Long, delayTime: Long, vararg values:Float):ObjectAnimator{
            val valueAnimator = ObjectAnimator.ofFloat(view,"rotation",*values)
            valueAnimator.duration = time
            valueAnimator.startDelay = delayTime
            valueAnimator.interpolator = TimeInterpolator { input -> input }
            return valueAnimator
        }
    }
}
