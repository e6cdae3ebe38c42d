// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.pellatec.truth

import kotlin.coroutines.jvm.internal.ContinuationImpl

class TimedCallContinuation(
    val host: LocationFetcher,
    completion: ContinuationImpl
) : ContinuationImpl(
    completion
) {
    var delay: Long = 0L
    var pending: LocationFetcher? = null
    var result0: Any? = null
    var resultBits: Int = 0
    /**
     * The outcome is stored in result0 rather than result, and resultBits gains its sign bit.
     * host.getLastLocation is then re-entered with 0L and this continuation, and whatever that
     * call returns is passed back.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result0 = result.value
        this.resultBits = this.resultBits or Integer.MIN_VALUE
        return host.getLastLocation(0L, this)
    }
}
