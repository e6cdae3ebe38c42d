package com.garlano.ituner.ad

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel

/**
 * A coroutine body chosen by kind: 12 signals the end of the splash's remote-config fetch on its
 * channel (androidx.navigation.internal.b kind 2). The other kinds its callers name (2, 5, 17:
 * async flow, telephony callback flow, speed test) belong to files that are held out.
 */
class TaskCoroutine(private val kind: Int, private val target: Any?) : suspend (CoroutineScope) -> Any? {

    /** The form the launches use: the continuation slot is unused. */
    constructor(kind: Int, target: Any?, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(kind, target)

    override suspend fun invoke(scope: CoroutineScope): Any? = run()

    @Suppress("UNCHECKED_CAST")
    suspend fun run(): Any? = when (kind) {
        12 -> {
            (target as SendChannel<Unit>).send(Unit)
            Unit
        }
        else -> throw IllegalStateException("no task of kind $kind")
    }
}
