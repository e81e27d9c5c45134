/*
 * Reads and writes small values in one private SharedPreferences file named app_config. Every call
 * fetches the file through MyApp.context, and every write is applied asynchronously.
 */
package com.obvoza.cntraveltv.util

import android.content.Context
import android.content.SharedPreferences
import com.obvoza.cntraveltv.base.MyApp

/**
 * Small key-value settings of the app (login token, user info, switches), kept in
 * SharedPreferences.
 */
object FileUtil {

    private fun prefs(): SharedPreferences =
        MyApp.context.getSharedPreferences("app_config", Context.MODE_PRIVATE)

    @JvmStatic
    fun saveString(key: String, value: String?) {
        // A null value removes the key, so loadString then gives an empty string.
        prefs().edit().putString(key, value).apply()
    }

    /**
     * A missing key gives "".
     */
    @JvmStatic
    fun loadString(key: String): String = prefs().getString(key, "") ?: ""

    @JvmStatic
    fun saveInt(key: String, value: Int) {
        prefs().edit().putInt(key, value).apply()
    }

    /**
     * A missing key and a stored 0 both read as 0.
     */
    @JvmStatic
    fun loadInt(key: String): Int = prefs().getInt(key, 0)

    @JvmStatic
    fun saveBoolean(key: String, value: Boolean) {
        prefs().edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun loadBoolean(key: String, default: Boolean): Boolean = prefs().getBoolean(key, default)

    @JvmStatic
    fun getAppToken(): String = loadString("token")
}
