/*
 * Resumption state for MetadataFlowCollector.emit. The result and label fields track the state
 * machine, and collector keeps the downstream FlowCollector across a suspension. invokeSuspend
 * records the outcome and calls emit again, passing itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.garlano.mytunerlib.flow2

import com.garlano.ituner.media.service2.dependencies.metadata.MetadataFlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.flow.FlowCollector

class MetadataEmitContinuation(
    val flow: MetadataFlowCollector,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0
    var collector: FlowCollector<Any?>? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sign bit marks this continuation as resumed so the state machine reuses it
        label = label or Int.MIN_VALUE
        // The value passed is null, so resuming depends on the state kept in this object.
        return flow.emit(null, this)
    }
}
