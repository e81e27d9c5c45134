/*
 * Shows the splash layout with the navigation bar hidden and refreshes DataManager on a background
 * thread. It then fades the root view in and, when the fade ends, opens MainActivity and finishes
 * itself. The fade length is whatever is left of a 500 ms budget after the refresh, with a 100 ms
 * floor.
 */
package com.obvoza.cntraveltv.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.obvoza.cntraveltv.R
import com.obvoza.cntraveltv.manager.DataManager
import com.obvoza.cntraveltv.util.AppUtils
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class SplashActivity : AppCompatActivity() {
    /**
     * Total splash time budget in milliseconds; the refresh time is subtracted from it to get the
     * fade length.
     */
    val duration = 500
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideBottomUIMenu()
        setContentView(R.layout.activity_splash)
        initCacheData()
    }

    private fun initCacheData() {
        doAsync {
            val startTime = System.currentTimeMillis()
            DataManager.refreshData()
            val endTime = System.currentTimeMillis()
            // Remaining budget in ms. For example, a 320 ms refresh leaves 500 - 320 = 180, which
            // becomes the fade length, while a 700 ms refresh gives -200.
            val interval = duration - (endTime - startTime)
            Log.e("----",interval.toString())
            uiThread {
                val root = findViewById<RelativeLayout>(R.id.activity_splash)
                val anim = AlphaAnimation(0.1f, 1.0f)
                // Anything at or below 100, including negative results from slow refreshes,
                // becomes a 100 ms fade, since Animation.setDuration rejects negative values.
                if (interval > 100) {
                    anim.duration = interval.toLong()
                } else {
                    anim.duration = 100
                }
                root.startAnimation(anim)
                AppUtils.setAppRunning(true)
                anim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {

                    }

                    override fun onAnimationRepeat(animation: Animation) {

                    }

                    // MainActivity is opened only from here, so the splash stays until the fade
                    // completes; finish() keeps Back from returning to it.
                    override fun onAnimationEnd(animation: Animation) {
                        val intent = Intent(this@SplashActivity, MainActivity::class.java)
                        startActivity(intent)
                        finish()
                    }
                })
            }
        }
    }

    private fun hideBottomUIMenu() {
        // API 12 to 18 set the hide-navigation flag on the decor view; 19 and later write it
        // together with the immersive flag into the window layout attributes.
        if (12 <= Build.VERSION.SDK_INT && 18 >= Build.VERSION.SDK_INT)
        {
            val v = this.window.decorView
            v.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
        else if (Build.VERSION.SDK_INT >= 19) {
            //隐藏虚拟按键
            val _window = window
            val params = _window.attributes
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE
            _window.attributes = params
        }
    }





}
