package com.obvoza.cntraveltv.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * Returns false from both intercept and touch handling. Page content still gets touches, but
 * swipes never change pages, so pages move only through setCurrentItem.
 */
class NoScrollViewPager : ViewPager {

    /**
     * @param ev 一个事件信息。
     * @see android.view.ViewGroup.onTouchEvent
     * @see android.view.ViewGroup.dispatchTouchEvent
     * @return 返回值是否自己进行消费。
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return super.dispatchTouchEvent(ev)
    }


    /**
     * 上层消息。
     *
     * @param arg0 事件
     * @see android.view.ViewGroup.onTouchEvent
     * @see android.view.ViewGroup.onInterceptTouchEvent
     * @return 消费 / 不消费
     */
    override fun onInterceptTouchEvent(arg0: MotionEvent): Boolean {
        // 重写此方法 在手动设置pages不可滑动
        // 按照常规时间的传递途径应该 先经过dispatchTouchEvent,然后是onInterceptTouchEvent， 最后onTouchEvent。
        return false
    }


    /**
     * 处理触控消息。
     *
     * @param arg0 事件消息。
     */
    override fun onTouchEvent(arg0: MotionEvent): Boolean {
        // 返回false，不可滑动
        return false
    }

    /*
        这里构造方法也需要 都写不然在xml里面使用会报错
    */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context) : super(context)
}
