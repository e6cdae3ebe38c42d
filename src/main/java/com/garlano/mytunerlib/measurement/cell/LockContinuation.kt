/*
 * Continuation handed to q0.l. Every resume stores the result, sets the sign bit of label and
 * calls l again with a null first argument and this object. The fields mutex, waiter and owner
 * start as null, and the code here never reads or writes them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garlano.mytunerlib.measurement.cell

import com.google.crypto.tink.internal.q0
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.f

internal class LockContinuation(
    private val `this$1`: q0,
    completion: ContinuationImpl?
): ContinuationImpl(completion) {
    var mutex: q0? = null

    var waiter: f? = null

    var owner: List<Any>? = null

    var result: Result<Any?> = Result.success(null)

    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return `this$1`.l(null, this)
    }
}
