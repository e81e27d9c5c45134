package com.obvoza.cntraveltv.util

import android.content.Context
import android.net.ConnectivityManager
import com.obvoza.cntraveltv.api.RetrofitManager
import com.obvoza.cntraveltv.manager.DataManager

object AppUtils {

    /**
     * Logged in means a login token is saved.
     */
    @JvmStatic
    fun isLogin(): Boolean = FileUtil.getAppToken().isNotEmpty()

    /**
     * Set by the splash screen; false after the process was killed and restarted on another screen.
     */
    fun isAppRunning(): Boolean = DataManager.appRunning

    fun setAppRunning(appRunning: Boolean) {
        DataManager.appRunning = appRunning
    }

    /**
     * Drops the saved user keys and the token the requests carry.
     */
    @JvmStatic
    fun logout() {
        for (key in arrayOf("token", "user_id", "user_name", "user_head", "login_psw", "district")) {
            FileUtil.saveString(key, "")
        }
        FileUtil.saveInt("age", 0)
        FileUtil.saveInt("gender", 0)
        RetrofitManager.getInstance().resetToken()
    }

    fun isWifi(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI
    }

    /**
     * Epoch millis of a "yyyy-MM-dd HH:mm:ss" time; 0 when it does not parse.
     */
    fun getTime(dateStr: String): Long = DateUtils.stringToLong(dateStr, "yyyy-MM-dd HH:mm:ss")

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
