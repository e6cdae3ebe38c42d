/*
 * Holds the resume state of a suspended call to owner.emit: the label, the last result and four
 * spilled slots. When resumed, it re-enters emit with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garlano.ituner.media.player.cast

import coil.compose.o
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class CastEmitContinuation(
    val owner: o,
    continuation: Continuation<Any?>,
) : ContinuationImpl(continuation) {

    var result: Any? = null
    var label = 0

    var spilledFirst: Any? = null
    var spilledSecond: Any? = null
    var spilledThird: Any? = null
    var spilledFourth: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // The raw result, failure included, is handed back to the owner's emit.
        this.result = result.value
        // Sets the sign bit of label and keeps its lower bits before emit is entered again with
        // this object.
        label = label or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
