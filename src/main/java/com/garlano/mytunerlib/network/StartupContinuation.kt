/*
 * Holds the suspended state of NetworkInfoProvider.buildWifiChangedEvent, with fields for a saved
 * provider, a sample config and the label. Each resumption stores the result, sets the sign bit of
 * label and calls that method again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garlano.mytunerlib.network

import com.garlano.mytunerlib.signal.CellSampleConfig
import kotlin.coroutines.jvm.internal.ContinuationImpl

class StartupContinuation(
    val owner: NetworkInfoProvider,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var savedProvider: NetworkInfoProvider? = null
    var config: CellSampleConfig? = null
    var result: Result<*>? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = label or Integer.MIN_VALUE
        return owner.buildWifiChangedEvent(null, this)
    }
}
