/*
 * Holds the resume state for MetadataFlowCollector.emit. On resume it stores the result, sets the
 * label's sign bit and calls emit again with itself, then returns whatever emit returns, including
 * the suspension marker.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garlano.mytunerlib.ads.loader

import com.garlano.ituner.media.service2.dependencies.metadata.MetadataFlowCollector

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

import kotlinx.coroutines.flow.m

class MetadataEmitContinuation(
    val metadataSource: MetadataFlowCollector,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0
    var collector: m<*>? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit tells emit that it is being resumed.
        this.label = label or Int.MIN_VALUE
        return metadataSource.emit(null, this)
    }
}
