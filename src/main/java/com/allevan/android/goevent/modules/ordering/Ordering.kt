package com.allevan.android.goevent.modules.ordering

import android.content.Context
import com.allevan.android.goevent.goframework.manager.GOManager
import com.allevan.android.goevent.goframework.util.SingletonHolder

/**
 * The ordering module.
 */
class Ordering {

    /**
     * Keeps the ordering basket among the application's managers; it holds nothing to reload on flush.
     */
    class BasketPersistence private constructor(context: Context) : GOManager {

        override fun flush(context: Context?) {}

        companion object : SingletonHolder<BasketPersistence, Context>(::BasketPersistence)
    }
}
