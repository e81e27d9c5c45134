/*
 * Lifecycle callbacks that act only when an activity is created, handing that activity to
 * PageRecorder.printPage; every other lifecycle event is ignored. It has an effect only once it is
 * registered with the Application.
 */
package com.obvoza.cntraveltv.base

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.obvoza.cntraveltv.util.PageRecorder

class ActivityLifeCycleCbk : Application.ActivityLifecycleCallbacks {
    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        PageRecorder.printPage(activity)
    }
}
