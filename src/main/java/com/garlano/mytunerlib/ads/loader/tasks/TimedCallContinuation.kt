/*
 * Holds the resume state for ScanSession.awaitTimed. A resume records the value, flags the label
 * and re-enters awaitTimed with only owner and itself; the other arguments are null or zero.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garlano.mytunerlib.ads.loader.tasks

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class TimedCallContinuation(
    val owner: ScanSession,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var transform: ((Continuation<Any?>) -> Any?)? = null
    var value: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.value = result
        // The sign bit tells awaitTimed that it is being resumed.
        this.label = label or Int.MIN_VALUE
        return ScanSession.awaitTimed(owner, null, null, 0L, null, this)
    }
}
