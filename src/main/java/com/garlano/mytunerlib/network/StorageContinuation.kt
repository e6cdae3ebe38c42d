/*
 * Continuation for NetworkInfoProvider.awaitWifiNetwork: each resumption records the result, sets
 * the sign bit of label and re-enters that method with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garlano.mytunerlib.network

import kotlin.coroutines.jvm.internal.ContinuationImpl

class StorageContinuation(
    val owner: NetworkInfoProvider,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var result: Result<*>? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = label or Integer.MIN_VALUE
        return owner.awaitWifiNetwork(this)
    }
}
