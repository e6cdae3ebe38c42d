/*
 * Holds the suspended state of SyncManager.processResult; it keeps only result and label, and each
 * resumption calls processResult with three nulls and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garlano.mytunerlib.ads.http.coroutines

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ProcessResultContinuation(
    @JvmField val owner: SyncManager,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    @JvmField var result: Any? = null

    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sign bit tells the owner to resume this state machine
        label = label or Int.MIN_VALUE
        return owner.processResult(null, null, null, this)
    }
}
