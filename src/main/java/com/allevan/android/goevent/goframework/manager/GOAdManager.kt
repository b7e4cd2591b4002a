package com.allevan.android.goevent.goframework.manager

import android.content.Context
import com.allevan.android.goevent.goframework.util.SingletonHolder

/**
 * Flushed with the other managers; nothing else calls it, so it holds nothing to reload.
 */
class GOAdManager private constructor() : GOManager {

    companion object : SingletonHolder<GOAdManager, Context>({ GOAdManager() })

    override fun flush(context: Context) {
    }
}
