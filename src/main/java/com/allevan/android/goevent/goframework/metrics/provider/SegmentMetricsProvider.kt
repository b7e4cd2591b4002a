package com.allevan.android.goevent.goframework.metrics.provider

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.allevan.android.goevent.goframework.metrics.GOMetrics
import com.segment.analytics.Analytics

/**
 * Forwards to Segment, which takes events and traits as maps; a started activity is a screen.
 */
class SegmentMetricsProvider(private val context: Context) : MetricsProvider {

    override val provider = MetricsProvider.MetricProviders.SEGMENT

    private lateinit var analytics: Analytics

    override fun initializeProvider() {
        analytics = Analytics.with(context)
    }

    override fun dispatch() {
        analytics.flush()
    }

    override fun identifyUser(identity: String) {
        analytics.identify(identity)
    }

    override fun activityStarted(activity: Activity?) {
        activity?.let { analytics.screen(it.javaClass.simpleName) }
    }

    override fun activityStopped(activity: Activity?) {}

    override fun reset() {
        analytics.reset()
    }

    override fun sendMetrics(metrics: GOMetrics) {
        analytics.track(metrics.name, toMap(metrics.parameters))
    }

    override fun sendUserEvent(name: String, properties: Bundle) {
        analytics.track(name, toMap(properties))
    }

    override fun sendUserProperties(properties: Bundle) {
        analytics.identify(toMap(properties))
    }

    private fun toMap(bundle: Bundle): Map<String, Any?> = bundle.keySet().associateWith { bundle.get(it) }
}
