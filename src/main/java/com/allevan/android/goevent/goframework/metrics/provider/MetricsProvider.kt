package com.allevan.android.goevent.goframework.metrics.provider

import android.app.Activity
import android.os.Bundle
import com.allevan.android.goevent.goframework.metrics.GOMetrics

/**
 * An analytics service that GOAnalyticsManager forwards its metrics, user events, user properties,
 * identity and activity starts and stops to. initializeProvider is called before anything else.
 */
interface MetricsProvider {

    enum class MetricProviders { FIREBASE, BELRAFEN, SEGMENT }

    val provider: MetricProviders

    fun initializeProvider()

    fun dispatch()

    fun identifyUser(identity: String)

    fun activityStarted(activity: Activity?)

    fun activityStopped(activity: Activity?)

    fun reset()

    fun sendMetrics(metrics: GOMetrics)

    fun sendUserEvent(name: String, properties: Bundle)

    fun sendUserProperties(properties: Bundle)

    /**
     * Sends data as user properties: the item count under propertyNumberName, and the items split in
     * at most maxProperties comma-separated chunks, chunk i under propertyNameFormat filled with i.
     */
    fun processBigArrayMetrics(
        data: java.util.ArrayList<*>,
        maxProperties: Int,
        propertyNameFormat: String,
        propertyNumberName: String
    ) {
        val properties = Bundle()
        properties.putString(propertyNumberName, data.size.toString())
        val chunkSize = (data.size + maxProperties - 1) / maxProperties
        data.chunked(chunkSize.coerceAtLeast(1)).forEachIndexed { index, chunk ->
            properties.putString(String.format(propertyNameFormat, index), chunk.joinToString(","))
        }
        sendUserProperties(properties)
    }
}
