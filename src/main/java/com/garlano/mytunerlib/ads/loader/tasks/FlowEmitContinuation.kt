/*
 * Holds the resume state for EventFlow.emit. Each resume records the result, flags the label with
 * the sign bit and calls emit again with itself, passing back whatever emit returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garlano.mytunerlib.ads.loader.tasks

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

import kotlinx.coroutines.flow.m

class FlowEmitContinuation(
    val owner: EventFlow,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0
    var collector: m<*>? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit tells emit that it is being resumed.
        this.label = label or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
