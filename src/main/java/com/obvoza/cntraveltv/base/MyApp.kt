/*
 * When the process starts, fills the static app context, display metrics and version name,
 * registers the activity lifecycle callbacks and creates the app's directories. Other code reads
 * these values through the companion.
 */
package com.obvoza.cntraveltv.base

import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import com.obvoza.cntraveltv.util.FileHelper

class MyApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // context is lateinit, so reading it before this line throws.
        context = this
        mDisplayMetrics = resources.displayMetrics
        // A failed package lookup or a null versionName leaves the value empty.
        versionName = try {
            packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
        registerActivityLifecycleCallbacks(ActivityLifeCycleCbk())
        FileHelper.initDirs()
    }

    companion object {
        @get:JvmName("appContext")
        lateinit var context: Context

        lateinit var mDisplayMetrics: DisplayMetrics

        @JvmField
        var versionName: String = ""

        fun getContext(): Context = context

        fun getVersionName(): String = versionName

        /**
         * Starts the launcher screen again as a new task, clearing the old one, for when the
         * process was killed and restored on an inner screen.
         */
        fun reInitApp() {
            val ctx = getContext()
            // Without a launch intent, nothing is started.
            val intent = ctx.packageManager.getLaunchIntentForPackage(ctx.packageName) ?: return
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            ctx.startActivity(intent)
        }
    }
}
