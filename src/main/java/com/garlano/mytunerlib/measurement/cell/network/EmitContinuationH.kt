/*
 * Continuation for o.emit. Each resume keeps the incoming result, sets the sign bit of label and
 * calls emit once more with a null value and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garlano.mytunerlib.measurement.cell.network

import coil.compose.o
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class EmitContinuationH(
    private val `this$0`: o,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var result: Result<Any?> = Result.success(null)

    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return `this$0`.emit(null, this)
    }
}
