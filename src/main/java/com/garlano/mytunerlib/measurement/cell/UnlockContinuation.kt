/*
 * Continuation handed to q0.m. On each resume it saves the result, sets the sign bit of label and
 * calls m again with this object. mutex and waiter start as null and are not touched here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garlano.mytunerlib.measurement.cell

import com.google.crypto.tink.internal.q0
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.f

internal class UnlockContinuation(
    private val `this$1`: q0,
    completion: ContinuationImpl?
): ContinuationImpl(completion) {

    var mutex: q0? = null

    var waiter: f? = null

    var result: Result<Any?> = Result.success(null)

    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return `this$1`.m(this)
    }
}
