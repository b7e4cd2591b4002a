/*
 * Forwards analytics calls to a list of metrics providers, which is built and initialized when a
 * MainMobileActivity is created through the activity lifecycle callbacks. The forwarding methods
 * go through activeProviders, which rereads a stored flag, so they reach no provider while
 * analytics is off. resetProvider instead searches the full list regardless of that flag. Until a
 * MainMobileActivity has been created the list is empty, so every forwarding call does nothing.
 */
package com.allevan.android.goevent.goframework.manager

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.allevan.android.goevent.goframework.metrics.GOMetrics
import com.allevan.android.goevent.goframework.metrics.provider.FirebaseMetricsProvider
import com.allevan.android.goevent.goframework.metrics.provider.MetricsProvider
import com.allevan.android.goevent.goframework.metrics.provider.BelrafenMetricsProvider
import com.allevan.android.goevent.goframework.metrics.provider.SegmentMetricsProvider
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences
import com.allevan.android.goevent.goframework.util.GOUtils
import com.allevan.android.goevent.goframework.util.SingletonHolder
import com.allevan.android.goevent.root.mobile.MainMobileActivity

/**
 * Manager class for analytics
 * */
class GOAnalyticsManager private constructor(private val context: Context) :
    GOManager, Application.ActivityLifecycleCallbacks {

    /**
     * Empty until onActivityCreated sees a MainMobileActivity; each such creation replaces the
     * list with newly built and initialized instances rather than adding to it.
     */
    private var metricsProviders: List<MetricsProvider> = listOf()

    /**
     * The providers to forward to: none while analytics is switched off (setActive), read at each
     * call so that a change takes effect at once.
     */
    private val activeProviders: List<MetricsProvider>
        get() = if (SecureSharedPreferences("goevent", context).getBoolean(GOUtils.getMetricsKey(), true)) metricsProviders else listOf()

    private fun createProviders(activity: FragmentActivity): List<MetricsProvider> {
        // The field is assigned here and also returned, so onActivityCreated writes the same list
        // twice. Calls reach providers in this order: Firebase, Belrafen, Segment.
        metricsProviders = listOf(
            FirebaseMetricsProvider(activity),
            BelrafenMetricsProvider(context.applicationContext as Application),
            SegmentMetricsProvider(context)
        )

        // initializeProvider runs on each new instance in list order before the list is returned
        // for forwarding.
        metricsProviders.forEach { it.initializeProvider() }

        return metricsProviders
    }

    /**
     * Does nothing; the context argument is ignored.
     */
    override fun flush(context: Context?) {}

    fun dispatchMetrics() {
        activeProviders.forEach { it.dispatch() }
    }

    fun identifyUser(identity: String) {
        activeProviders.forEach { it.identifyUser(identity) }
    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        // Only this activity type builds providers, but every activity's start and stop is
        // forwarded to whatever list exists at that moment.
        if (activity is MainMobileActivity) {
            metricsProviders = createProviders(activity)
        }
    }

    override fun onActivityStarted(activity: Activity?) {
        activeProviders.forEach {
            it.activityStarted(activity)
        }
    }

    override fun onActivityStopped(activity: Activity?) {
        activeProviders.forEach {
            it.activityStopped(activity)
        }
    }

    fun resetProvider(provider: MetricsProvider.MetricProviders) {
        // Searches the full list, not activeProviders, so a reset still runs while analytics is
        // switched off; an unmatched type, or an empty list, does nothing.
        findProvider(provider)?.reset()
    }

    fun sendMetrics(metrics: GOMetrics) {
        activeProviders.forEach {
            it.sendMetrics(metrics)
        }
    }

    fun sendUserEvent(name: String, properties: Bundle) {
        activeProviders.forEach {
            it.sendUserEvent(name, properties)
        }
    }

    /**
     * Set whether analytics should be active or not.
     * When the state changes, also flags the new basic metrics.
     */
    fun setActive(active: Boolean) {
        SecureSharedPreferences("goevent", context).let { prefs ->
            if (prefs.getBoolean(GOUtils.getMetricsKey(), true) != active) {
                prefs.putBoolean(GOUtils.getMetricsKey(), active)
                prefs.putBoolean(GOUtils.getNewBasicMetrics(), true)
            }
        }
    }

    fun setUserPropertiesFromBigArray(
        data: java.util.ArrayList<*>,
        maxProperties: Int,
        propertyNameFormat: String,
        propertyNumberName: String
    ) {
        // Each active provider receives the same array and limits and handles them itself.
        activeProviders.forEach {
            it.processBigArrayMetrics(data, maxProperties, propertyNameFormat, propertyNumberName)
        }
    }

    fun setUserProperty(
        userProperty: Bundle
    ) {
        activeProviders.forEach {
            it.sendUserProperties(userProperty)
        }
    }

    /**
     * The remaining lifecycle callbacks are not used.
     */
    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {}
    override fun onActivityResumed(activity: Activity?) {}
    override fun onActivityPaused(activity: Activity?) {}
    override fun onActivityDestroyed(activity: Activity?) {}

    /**
     * Linear scan returning the first provider whose provider value equals the requested type, or
     * null if none matches.
     */
    private fun findProvider(providers: MetricsProvider.MetricProviders): MetricsProvider? {
        var index = 0
        var provider: MetricsProvider? = null
        while (index < metricsProviders.size) {
            if (metricsProviders[index].provider == providers) {
                provider = metricsProviders[index]
                break
            }
            index += 1
        }
        return provider
    }

    /**
     * The constructor is private, so instances come only through this SingletonHolder, which
     * passes in the Context that is later used for the preferences and providers.
     */
    companion object : SingletonHolder<GOAnalyticsManager, Context>(::GOAnalyticsManager)
}
