/*
 * Continuation handed to b.n. Each resume stores the result, sets the sign bit of label and calls
 * n with two null arguments and this object. flag starts as null and is not set here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garlano.mytunerlib.measurement.cell.network

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import org.jsoup.helper.b

class HelperContinuation(
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var result: Result<Any?> = Result.success(null)

    var label = 0

    var flag: AtomicBoolean? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return b.n(null, null, this)
    }
}
