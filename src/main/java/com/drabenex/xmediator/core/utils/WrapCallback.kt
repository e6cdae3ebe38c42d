package com.drabenex.xmediator.core.utils

import com.weldedor.android.xmediator.core.internal.SafeResumer
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Suspends until the callback code given the [SafeContinuation] resumes it.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> wrapCallback(block: (SafeContinuation<T>) -> Unit): T =
    suspendCancellableCoroutine { continuation ->
        block(SafeResumer(continuation) as SafeContinuation<T>)
    }

/**
 * As [wrapCallback], with the callback code started on [context].
 */
suspend fun <T> wrapCallback(context: CoroutineContext, block: (SafeContinuation<T>) -> Unit): T =
    withContext(context) { wrapCallback(block) }
