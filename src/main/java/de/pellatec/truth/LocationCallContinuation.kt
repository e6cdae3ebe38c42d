// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.pellatec.truth

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Resumption point for a suspended host.cleanupAfter call.
 */
class LocationCallContinuation(
    val host: GeoTruthController,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var result: Any? = null
    var resultBits: Int = 0
    /**
     * Stores the raw Result value (a success value or its failure wrapper) and sets the sign bit
     * of resultBits, then calls cleanupAfter again with 0L and this continuation.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.resultBits = this.resultBits or Integer.MIN_VALUE
        return host.cleanupAfter(0L, this)
    }
}
