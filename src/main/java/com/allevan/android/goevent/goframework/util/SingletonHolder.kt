package com.allevan.android.goevent.goframework.util

/**
 * Base of the companions that keep one instance of their class, made on the first from(arg).
 */
open class SingletonHolder<out T, in A>(private val creator: (A) -> T) {
    @Volatile
    private var instance: T? = null

    fun from(arg: A): T = instance ?: synchronized(this) {
        instance ?: creator(arg).also { instance = it }
    }
}
