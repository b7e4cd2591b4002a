/*
 * Every ActivityLifecycleCallbacks method has an empty body, so registering an instance observes
 * each activity's lifecycle without acting on it.
 */
package com.allevan.android.goevent.goframework.manager

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.allevan.android.goevent.goframework.util.SingletonHolder

/**
 * Registered by the application for activity lifecycle events; nothing in the app needs it to
 * act on them yet.
 */
class GONotificationManager private constructor() : Application.ActivityLifecycleCallbacks {

    /**
     * The constructor is private, so this factory lambda is the only place an instance is built.
     */
    companion object : SingletonHolder<GONotificationManager, Context>({ GONotificationManager() })

    /**
     * savedInstanceState is nullable because an activity created for the first time has no saved
     * state.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    /**
     * outState is non-null here, unlike savedInstanceState in onActivityCreated.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
