package com.allevan.android.goevent.modules.journey

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.allevan.android.goevent.goframework.manager.GOManager
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences
import com.allevan.android.goevent.goframework.util.GOUtils
import com.allevan.android.goevent.goframework.util.SingletonHolder
import java.io.File

/**
 * Fan journey: whether it is enabled and its log of events, both kept in the journey preferences.
 */
class FanJourneyManager private constructor(private val context: Context) : GOManager {

    private val preferences get() = SecureSharedPreferences(GOUtils.JOURNEY, context)

    /**
     * The preferences are read on every call, so there is nothing to reload.
     */
    override fun flush(context: Context?) {}

    /**
     * @return true when the fan journey is enabled, so that its log goes with a support mail.
     */
    fun shouldAttachLog(): Boolean = preferences.getBoolean(GOUtils.getJourneyIsEnabledKey(), false)

    /**
     * Writes the journey log to a file, attaches that file to the intent (EXTRA_STREAM) and starts it.
     */
    fun addAttachmentAndStartActivity(activity: FragmentActivity, intent: Intent) {
        val log = File(activity.cacheDir, "journey_log.txt")
        log.writeText(preferences.getString(GOUtils.getJourneyEventsKey(), "") ?: "")
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayListOf(Uri.fromFile(log)))
        activity.startActivity(intent)
    }

    companion object : SingletonHolder<FanJourneyManager, Context>(::FanJourneyManager)
}
