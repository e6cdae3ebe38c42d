package com.weldedor.android.xmediator.core.internal

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The running session, shared process-wide once init sets [instance]: its id, and the caches
 * that belong to it.
 */
abstract class SessionRegistry {
    val cacheResettables: MutableList<CacheResettable> = CopyOnWriteArrayList()

    abstract fun sessionId(): String

    companion object {
        @Volatile
        var instance: SessionRegistry? = null
    }
}

/** A cache that holds for one session only. */
interface CacheResettable {
    fun clear()
}
