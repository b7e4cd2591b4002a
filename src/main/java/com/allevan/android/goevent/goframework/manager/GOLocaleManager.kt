package com.allevan.android.goevent.goframework.manager

import android.content.Context
import com.allevan.android.goevent.goframework.util.SingletonHolder

/**
 * The languages the app ships (one bundled schedule database each, by index) and the current one.
 */
class GOLocaleManager private constructor() : GOManager {

    companion object : SingletonHolder<GOLocaleManager, Context>({ GOLocaleManager() }) {
        private val LANGUAGES = arrayOf("en")
    }

    fun getLanguageStringCode(): String = LANGUAGES[getLanguage()]

    fun getLangSize(): Int = LANGUAGES.size

    fun getLanguage(): Int = 0

    override fun flush(context: Context) {
    }
}
