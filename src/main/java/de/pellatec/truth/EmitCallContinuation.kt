// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.pellatec.truth

import coil.compose.o
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Resumption point for a suspended emitter.emit call.
 */
class EmitCallContinuation(
    val emitter: o,
    completion: Continuation<Any?>?
) : ContinuationImpl(
    completion
) {
    var result: Any? = null
    var resultBits: Int = 0
    /**
     * Called from resumeWith: stores the raw outcome, sets the sign bit of resultBits while
     * keeping its low bits, and re-enters emitter.emit with a null value and this continuation.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.resultBits = this.resultBits or Integer.MIN_VALUE
        return emitter.emit(null, this)
    }
}
