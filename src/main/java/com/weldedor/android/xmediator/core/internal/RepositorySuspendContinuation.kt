/*
 * Keeps the suspended state of ConsentGatherer.processCmpResult. On resumption it stores the
 * result, sets the sign bit of resumeLabel and calls processCmpResult again with null arguments
 * and this continuation.
 */
package com.weldedor.android.xmediator.core.internal

class RepositorySuspendContinuation(
    val owner: ConsentGatherer,
    completion: kotlin.coroutines.Continuation<Any?>?,
) : kotlin.coroutines.jvm.internal.ContinuationImpl(completion) {
    var savedA: Any? = null
    var savedB: Any? = null
    var savedC: Any? = null
    var result: Any? = null
    var resumeLabel: Int = 0

    override fun invokeSuspend(value: Result<Any?>): Any? {
        result = value
        resumeLabel = resumeLabel or Integer.MIN_VALUE
        @Suppress("UNCHECKED_CAST")
        return owner.processCmpResult(
            null,
            null,
            this
        )
    }
}
