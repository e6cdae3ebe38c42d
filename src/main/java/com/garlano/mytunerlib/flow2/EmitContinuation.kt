@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.garlano.mytunerlib.flow2

import coil.compose.o
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds the state of the collector's emit across a suspension; only the result and label are kept.
 */
class EmitContinuation(
    val collector: o,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    /**
     * Resuming re-enters emit with a null value and this frame.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sign bit marks this continuation as resumed so the state machine reuses it
        label = label or Int.MIN_VALUE
        return collector.emit(null, this)
    }
}
