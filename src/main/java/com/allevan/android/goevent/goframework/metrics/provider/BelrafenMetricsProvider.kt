/*
 * Adapts MetricsProvider to the BelrafenMeasurement SDK, mapping each call to one measurement
 * method. measurement is lateinit and only initializeProvider sets it, so calling any other method
 * before it throws UninitializedPropertyAccessException.
 */
package com.allevan.android.goevent.goframework.metrics.provider

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.allevan.android.goevent.goframework.metrics.GOMetrics
import com.belrafen.measurement.service.BelrafenMeasurement

/**
 * Forwards to the Belrafen measurement SDK, whose sessions follow the activity starts and stops.
 */
class BelrafenMetricsProvider(private val application: Application) : MetricsProvider {

    override val provider = MetricsProvider.MetricProviders.BELRAFEN

    private lateinit var measurement: BelrafenMeasurement

    override fun initializeProvider() {
        measurement = BelrafenMeasurement.start(application)
    }

    override fun dispatch() {
        measurement.flush()
    }

    override fun identifyUser(identity: String) {
        measurement.setUserId(identity)
    }

    /**
     * A null activity is skipped, so no start is forwarded for it.
     */
    override fun activityStarted(activity: Activity?) {
        activity?.let { measurement.onActivityStart(it) }
    }

    override fun activityStopped(activity: Activity?) {
        activity?.let { measurement.onActivityStop(it) }
    }

    override fun reset() {
        measurement.reset()
    }

    override fun sendMetrics(metrics: GOMetrics) {
        // A GOMetrics goes to the same trackEvent as a user event, split into its name and its
        // parameter Bundle.
        measurement.trackEvent(metrics.name, metrics.parameters)
    }

    override fun sendUserEvent(name: String, properties: Bundle) {
        measurement.trackEvent(name, properties)
    }

    override fun sendUserProperties(properties: Bundle) {
        // The whole Bundle is handed over as attributes in one call, not key by key.
        measurement.setUserAttributes(properties)
    }
}
