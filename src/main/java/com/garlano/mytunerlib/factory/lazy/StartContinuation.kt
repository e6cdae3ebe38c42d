/*
 * Saves each resume result, sets the sign bit of label and calls
 * NetworkInfoProvider.fetchWifiOrCellInfo again with this object. The call's return value, which
 * may be COROUTINE_SUSPENDED, becomes the result of invokeSuspend.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garlano.mytunerlib.factory.lazy

import com.garlano.mytunerlib.network.NetworkInfoProvider
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class StartContinuation(
    private val `this$0`: NetworkInfoProvider,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var result: Result<Any?> = Result.success(null)

    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return `this$0`.fetchWifiOrCellInfo(this)
    }
}
