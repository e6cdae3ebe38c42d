@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garlano.mytunerlib.ads.http.coroutines

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds the suspended state of SyncManager.startSession; it keeps only result and label, and each
 * resumption calls startSession again with this object.
 */
class StartSessionContinuation(
    @JvmField val owner: SyncManager,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    @JvmField var result: Any? = null

    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sign bit tells the owner to resume this state machine
        label = label or Int.MIN_VALUE
        return owner.startSession(this)
    }
}
