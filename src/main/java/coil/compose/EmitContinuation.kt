@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coil.compose

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class EmitContinuation(
    val owner: o,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Any? = null

    var state: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // The raw result, including a failure, is stored. The sign bit then marks this as a resumption, keeping
        // the low state bits, before emit is re-entered.
        this.result = result.value
        state = state or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
