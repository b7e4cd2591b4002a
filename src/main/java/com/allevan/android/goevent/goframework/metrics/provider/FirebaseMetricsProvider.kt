/*
 * Adapts MetricsProvider to FirebaseAnalytics, fetched in initializeProvider from the
 * FragmentActivity passed to the constructor. Every method that touches analytics needs that call
 * first, since the field is lateinit. Activity starts set the current screen instead of logging an
 * event.
 */
package com.allevan.android.goevent.goframework.metrics.provider

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.allevan.android.goevent.goframework.metrics.GOMetrics
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Forwards to Firebase Analytics, which uploads on its own: dispatch and activity stops need nothing.
 */
class FirebaseMetricsProvider(private val activity: FragmentActivity) : MetricsProvider {

    override val provider = MetricsProvider.MetricProviders.FIREBASE

    private lateinit var analytics: FirebaseAnalytics

    override fun initializeProvider() {
        analytics = FirebaseAnalytics.getInstance(activity)
    }

    override fun dispatch() {}

    override fun identifyUser(identity: String) {
        analytics.setUserId(identity)
    }

    override fun activityStarted(activity: Activity?) {
        // The parameter shadows the constructor's activity, and the lambda uses the started one: a
        // MainActivity start sets the screen name "MainActivity".
        activity?.let { analytics.setCurrentScreen(it, it.javaClass.simpleName) }
    }

    override fun activityStopped(activity: Activity?) {}

    override fun reset() {
        analytics.resetAnalyticsData()
    }

    override fun sendMetrics(metrics: GOMetrics) {
        analytics.logEvent(metrics.name, metrics.parameters)
    }

    override fun sendUserEvent(name: String, properties: Bundle) {
        analytics.logEvent(name, properties)
    }

    override fun sendUserProperties(properties: Bundle) {
        // Each key becomes its own user property holding the value's toString, e.g. an Int 3
        // becomes "3". A null value is passed as null.
        properties.keySet().forEach { analytics.setUserProperty(it, properties.get(it)?.toString()) }
    }
}
