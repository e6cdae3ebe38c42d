package io.cloudx.sdk.internal.util

import android.content.Context

/** One instance per process, made on first use from the application context. */
class ContextSingleton<T : Any>(private val create: (Context) -> T) {
    @Volatile
    private var instance: T? = null

    fun get(context: Context): T =
        instance ?: synchronized(this) {
            instance ?: create(context.applicationContext).also { instance = it }
        }
}
