package com.allevan.android.goevent.goframework.firebase.messaging

import android.content.Context
import com.allevan.android.goevent.goframework.manager.GOLocaleManager
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences
import com.allevan.android.goevent.goframework.util.GOUtils
import com.allevan.android.goevent.goframework.util.GOWebServiceUtils
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.squareup.okhttp.FormEncodingBuilder
import com.squareup.okhttp.OkHttpClient
import com.squareup.okhttp.Request
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Registers the device's push token with the alerts server under the current language. The
 * registration id (the token), state, language and backoff are kept in the messaging preferences,
 * so the token is sent again only when it or the language changes, or the last attempt failed.
 */
object MessagingRegistrationHelper {

    // The alerts come from their own Firebase project, beside the app's default one.
    private const val SECONDARY_APP_NAME = "alerts"
    private const val DEFAULT_BACKOFF_MS = 3000L
    private const val MAX_BACKOFF_MS = 3600000L

    // One thread, so attempts run in turn and each sees the state the previous one stored.
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "messaging").apply { isDaemon = true } }

    fun setUpSecondaryFirebaseInstance(context: Context) {
        FirebaseApp.initializeApp(context, SECONDARY_APP_NAME)
    }

    /**
     * Registers off the main thread; the returned future ends with the attempt.
     */
    fun initMessaging(context: Context): Future<*> {
        val appContext = context.applicationContext
        val language = GOLocaleManager.from(appContext).getLanguageStringCode()
        return executor.submit(Runnable { register(appContext, language) })
    }

    private fun register(context: Context, language: String) {
        val prefs = SecureSharedPreferences(GOUtils.getMessagingPrefs(), context)
        val token = FirebaseMessaging.getInstance(FirebaseApp.getInstance(SECONDARY_APP_NAME)).getToken()
        if (prefs.getBoolean(GOUtils.getMessagingRegistrationStateKey(), false)
            && token == prefs.getString(GOUtils.getMessagingRegistrationIdKey(), null)
            && language == prefs.getString(GOUtils.getMessagingRegistrationLangKey(), null)
        ) {
            return
        }

        val request = Request.Builder()
            .url(GOWebServiceUtils.PUSH_API_REGISTER_PATH)
            .post(FormEncodingBuilder().add("token", token).add("lang", language).build())
            .build()
        val registered = try {
            val response = OkHttpClient().newCall(request).execute()
            response.body().close()
            response.isSuccessful
        } catch (e: IOException) {
            false
        }

        val editor = prefs.edit().putBoolean(GOUtils.getMessagingRegistrationStateKey(), registered)
        if (registered) {
            editor.putString(GOUtils.getMessagingRegistrationIdKey(), token)
                .putString(GOUtils.getMessagingRegistrationLangKey(), language)
                .putLong(GOUtils.getMessagingRegisteringBackoffKey(), DEFAULT_BACKOFF_MS)
        } else {
            // The next start tries again; the backoff doubles with each failure in a row.
            val backoff = prefs.getLong(GOUtils.getMessagingRegisteringBackoffKey(), DEFAULT_BACKOFF_MS)
            editor.putLong(GOUtils.getMessagingRegisteringBackoffKey(), (backoff * 2).coerceAtMost(MAX_BACKOFF_MS))
        }
        editor.commit()
    }
}
