// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.pellatec.truth

import kotlin.coroutines.jvm.internal.ContinuationImpl

class WorkerCallContinuation(
    val host: LocationFetcher,
    completion: ContinuationImpl
) : ContinuationImpl(
    completion
) {
    var result: Any? = null
    var resultBits: Int = 0
    /**
     * Stores the outcome and sets the sign bit of resultBits with a bitwise OR, so a second call
     * leaves that value unchanged. It then re-enters getCurrentLocation with 0, null and this
     * continuation.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.resultBits = this.resultBits or Integer.MIN_VALUE
        return host.getCurrentLocation(0, null, this)
    }
}
