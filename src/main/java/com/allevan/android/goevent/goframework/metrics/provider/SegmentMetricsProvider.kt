/*
 * Adapts MetricsProvider to a Segment Analytics client. GOMetrics and user events become track
 * calls with Properties, user property Bundles become identify traits, and a started activity
 * becomes a screen named by its simple class name. The client lives in the companion, so the first
 * initializeProvider builds it with the write key from resources and a ServerConnectionFactory,
 * and later providers reuse it. analytics is lateinit, so initializeProvider must run before any
 * other method.
 */
package com.allevan.android.goevent.goframework.metrics.provider

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.allevan.android.goevent.R
import com.allevan.android.goevent.goframework.metrics.GOMetrics
import com.allevan.android.goevent.goframework.util.GOWebServiceUtils
import com.segment.analytics.Analytics
import com.segment.analytics.ConnectionFactory
import com.segment.analytics.Properties
import com.segment.analytics.Traits
import java.net.HttpURLConnection

/**
 * Forwards to Segment, which takes events and traits as maps; a started activity is a screen.
 * Its one client is built once per process: Segment refuses a second one with the same tag.
 */
class SegmentMetricsProvider(private val context: Context) : MetricsProvider {

    override val provider = MetricsProvider.MetricProviders.SEGMENT

    private lateinit var analytics: Analytics

    override fun initializeProvider() {
        // The elvis reuses an existing client, and also stores a newly built one in the companion
        // for the next provider.
        analytics = client ?: Analytics.Builder(context, context.getString(R.string.analytics_write_key))
            .connectionFactory(ServerConnectionFactory())
            .build()
            .also { client = it }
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
        analytics.track(metrics.name, Properties().apply { putAll(toMap(metrics.parameters)) })
    }

    override fun sendUserEvent(name: String, properties: Bundle) {
        analytics.track(name, Properties().apply { putAll(toMap(properties)) })
    }

    override fun sendUserProperties(properties: Bundle) {
        analytics.identify(Traits().apply { putAll(toMap(properties)) })
    }

    /**
     * Copies each Bundle key with its value, nulls included, so a Bundle holding "url" gives a map
     * with that one entry.
     */
    private fun toMap(bundle: Bundle): Map<String, Any?> = bundle.keySet().associateWith { bundle.get(it) }

    /**
     * Segment's settings and upload hosts, pointed at the "goevent.server" setting when it is set.
     */
    private class ServerConnectionFactory : ConnectionFactory() {
        override fun openConnection(url: String): HttpURLConnection {
            val host = url.substring(0, url.indexOf('/', "https://".length) + 1)
            return super.openConnection(GOWebServiceUtils.server(host) + url.substring(host.length))
        }
    }

    companion object {
        /**
         * Shared by every SegmentMetricsProvider in the process, which is how the client is built
         * only once.
         */
        private var client: Analytics? = null
    }
}
