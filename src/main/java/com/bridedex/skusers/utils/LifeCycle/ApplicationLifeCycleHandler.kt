package com.bridedex.skusers.utils.LifeCycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Registered by the Application: keeps the activity last resumed, for the code that has no
 * activity of its own (the OkHttp interceptor, RequestMethods, snackbars after calendar
 * callbacks), and tells when no activity of the app is started any more, that is when the app is
 * in the background.
 */
object ApplicationLifeCycleHandler : Application.ActivityLifecycleCallbacks {

    /** The activity last resumed; null once it is destroyed. */
    @JvmField
    var activity: Activity? = null

    private var startedActivities = 0

    /**
     * True until an activity starts (a process started by a push has none), and again from the
     * moment the last started activity stops.
     */
    var isInBackground = true
        private set

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
        isInBackground = false
    }

    override fun onActivityResumed(activity: Activity) {
        this.activity = activity
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        // A configuration change stops and restarts the activity; the count only reaches zero when
        // the user leaves the app.
        if (startedActivities > 0) startedActivities--
        if (startedActivities == 0 && !activity.isChangingConfigurations) isInBackground = true
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (this.activity === activity) this.activity = null
    }
}
