/*
 * Plays a burst of floating picture animations above a like icon whenever that icon is tapped. The
 * click handler first notifies the registered OnHotClickListener. It then schedules five calls to
 * showAnima from a background loop, 100 ms apart, all at one spot above the icon. Each showAnima
 * call adds a fresh ImageView, animates it with animators from the companion's ObjectAnimator
 * factories, and removes the view when its AnimatorSet ends.
 */
package com.obvoza.cntraveltv.ui.widget.view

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
import com.obvoza.cntraveltv.utils.dip2px
import kotlinx.android.synthetic.main.add_like_lay.view.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.Random

class AddHotView : RelativeLayout{
    private var gestureDetector : GestureDetector ?= null
    private val num = floatArrayOf(-30f,-20f,0f,20f,30f)
    /**
     * Optional callback that runs at the start of every tap, before any picture is spawned; when
     * it is null, taps only animate.
     */
    var lis : OnHotClickListener ?= null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
       initView()
    }


    private fun initView() {
        // Attaches add_like_lay's views as children of this layout, which must happen before
        // initListener reads add_like_icon.
        LayoutInflater.from(context).inflate(R.layout.add_like_lay, this)
        initListener()
    }

    private fun initListener() {
        add_like_icon.setOnClickListener {
            lis?.onHotIconClick()
            // The icon's position is captured once per tap, so all five pictures of a burst share
            // the same spot.
            val xPosition = add_like_icon.x
            // The spot is raised by 50 dp, the same size as each picture, so a picture's top edge
            // sits 50 dp above the icon's top; for example, if dip2px turns 50 dp into 150 px, an
            // icon at y = 300 gives topMargin 150.
            val yPosition = add_like_icon.y - dip2px(context,50f)
            // Spawn five floating icons, 100 ms apart, above the like icon
            doAsync {
                // The loop sleeps on a background thread while each showAnima call is handed to
                // the UI thread, where views may be added; the five pictures start at about 0,
                // 100, 200, 300 and 400 ms.
                for (i in 0 until 5) {
                    uiThread {
                       showAnima(xPosition.toInt(),yPosition.toInt())
                    }
                    Thread.sleep(100)
                }
            }


        }
    }


    private val hotPicList = ArrayList<Int>()
    /**
     * Property initializers and init blocks run before the constructor body, so these four
     * pictures are in the list before initView wires the click that reads them.
     */
    init {
        hotPicList.add(R.mipmap.hot_surface0)
        hotPicList.add(R.mipmap.hot_surface1)
        hotPicList.add(R.mipmap.hot_surface2)
        hotPicList.add(R.mipmap.hot_surface3)
    }

    /**
     * x and y become the picture's left and top margins inside this RelativeLayout; each call adds
     * one 50 dp square showing a random one of the four pictures.
     */
    internal fun showAnima(x: Int, y: Int) {
        val picSize =  dip2px(context, 50f)
        val imageView = ImageView(context)
        val layoutParams = RelativeLayout.LayoutParams(picSize, picSize).apply {
            leftMargin = x
            topMargin = y
        }
        imageView.setImageDrawable(resources.getDrawable(hotPicList[Random().nextInt(hotPicList.size)], null))
        imageView.layoutParams = layoutParams
        addView(imageView)
        // The timeline is measured from the set's start. From 0 to 100 ms the picture grows from
        // 0.5x to 1.5x while fading in, and from 150 to 200 ms it goes from 0.9x to full size.
        // From 300 ms it rises 600 px over 450 ms, fades out by 700 ms and shrinks to half size by
        // 800 ms.
        val scaleX = scale(imageView, "scaleX", 0.5f, 1.5f, 100, 0)
        val scaleY = scale(imageView, "scaleY", 0.5f, 1.5f, 100, 0)
        val alpha = alpha(imageView, 0f, 1f, 100, 0)

        val scaleX2 = scale(imageView, "scaleX", 0.9f, 1f, 50, 150)
        val scaleY2 = scale(imageView, "scaleY", 0.9f, 1f, 50, 150)

        val translationY = translationY(imageView, 0f, -600f, 450, 300)
        val alpha2 = alpha(imageView, 1f, 0f, 400, 300)
        val scaleXEnd = scale(imageView, "scaleX", 1f, 0.5f, 500, 300)
        val scaleYEnd = scale(imageView, "scaleY", 1f, 0.5f, 500, 300)

        AnimatorSet().apply {
            // Every animator is joined with with(), so all of them start together and their own
            // start delays set the order; the set ends when the longest one, the 800 ms shrink,
            // ends.
            play(scaleX).with(scaleY).with(alpha).with(scaleX2).with(scaleY2).with(translationY).with(alpha2).with(
                scaleXEnd
            ).with(scaleYEnd)

            start()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    removeViewInLayout(imageView)
                }
            })
        }
    }





    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
    }

    interface OnHotClickListener {
        fun onHotIconClick()
    }

    companion object {
        /**
         * Each factory builds a linear ObjectAnimator that waits delayTime ms and then moves one
         * float property from from to to over time ms; scale takes the property name, so one
         * helper serves both scaleX and scaleY.
         */
        fun scale(view: View, propertyName: String, from: Float, to: Float, time: Long, delayTime: Long): ObjectAnimator {
            val objectAnimator = ObjectAnimator.ofFloat(view, propertyName, from, to)
            objectAnimator.interpolator = LinearInterpolator()
            objectAnimator.startDelay = delayTime
            objectAnimator.duration = time
            return objectAnimator
        }

        fun translationX(view: View, from: Float, to: Float, time: Long, delayTime: Long): ObjectAnimator {
            val objectAnimator = ObjectAnimator.ofFloat(view, "translationX", from, to)
            objectAnimator.interpolator = LinearInterpolator()
            objectAnimator.startDelay = delayTime
            objectAnimator.duration = time
            return objectAnimator
        }

        fun translationY(view: View, from: Float, to: Float, time: Long, delayTime: Long): ObjectAnimator {
            val objectAnimator = ObjectAnimator.ofFloat(view, "translationY", from, to)
            objectAnimator.interpolator = LinearInterpolator()
            objectAnimator.startDelay = delayTime
            objectAnimator.duration = time
            return objectAnimator
        }


        fun alpha(view: View, from: Float, to: Float, time: Long, delayTime: Long): ObjectAnimator {
            val objectAnimator = ObjectAnimator.ofFloat(view, "alpha", from, to)
            objectAnimator.interpolator = LinearInterpolator()
            objectAnimator.startDelay = delayTime
            objectAnimator.duration = time

            return objectAnimator
        }

        /**
         * Takes any number of keyframe angles; the identity interpolator gives the same linear
         * timing as the other factories.
         */
        fun rotation(view: View, time: Long, delayTime: Long, vararg values: Float): ObjectAnimator {
            val objectAnimator = ObjectAnimator.ofFloat(view, "rotation", *values)
            objectAnimator.duration = time
            objectAnimator.startDelay = delayTime
            objectAnimator.interpolator =
                TimeInterpolator { input ->
                    input
                }
            return objectAnimator
        }
    }
}
