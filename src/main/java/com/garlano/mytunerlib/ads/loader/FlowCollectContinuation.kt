@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garlano.mytunerlib.ads.loader

import com.garlano.ituner.media.service2.dependencies.metadata.MetadataFlowCollector

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

import kotlinx.coroutines.flow.FlowCollector

// Continuation of MetadataFlowCollector.emit; resuming re-enters emit with this continuation.
// ContinuationImpl and Result.value are internal to the standard library.
class FlowCollectContinuation(
    @JvmField val emit: MetadataFlowCollector,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    @JvmField
    var result: Any? = null

    @JvmField
    var state: Int = 0

    @JvmField
    var entity: FlowCollector<Any?>? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Setting the sign bit keeps the low bits as the label and marks this as a resume. For
        // example, state 1 becomes Int.MIN_VALUE + 1.
        this.state = this.state or Int.MIN_VALUE
        // result is stored first so that the re-entered emit can read the resumed value.
        return emit.emit(null, this)
    }
}
