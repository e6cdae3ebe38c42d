// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.pellatec.truth

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SourceCallContinuation(
    val host: GeoTruthController,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var source: GeoTruthController? = null
    var result: Any? = null
    var resultBits: Int = 0
    /**
     * On resumption the outcome goes into result and the sign bit of resultBits is set.
     * host.fetchSettings is then called again with this continuation, and its return value decides
     * whether the completion resumes now.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.resultBits = this.resultBits or Integer.MIN_VALUE
        return host.fetchSettings(this)
    }
}
