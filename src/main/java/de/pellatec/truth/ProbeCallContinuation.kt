// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.pellatec.truth

import kotlinx.coroutines.s
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ProbeCallContinuation(
    val host: LocationFetcher,
    completion: ContinuationImpl
) : ContinuationImpl(
    completion
) {
    var pending: LocationFetcher? = null
    var job: s? = null
    var result: Any? = null
    var resultBits: Int = 0
    /**
     * Keeps the resumed outcome in result and ORs Integer.MIN_VALUE into resultBits so only the
     * top bit changes. It then re-enters requestCurrentLocation with 0; if that returns
     * COROUTINE_SUSPENDED the caller keeps waiting, and any other value resumes it.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.resultBits = this.resultBits or Integer.MIN_VALUE
        return host.requestCurrentLocation(0, this)
    }
}
