/*
 * Holds the suspended state of SyncManager.runSync: the object fields, callback, count and
 * timestamp keep their values across a suspension. Each resumption saves the result, sets the flag
 * on label and calls runSync with null, 0, 0L, null and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garlano.mytunerlib.ads.http.coroutines

import kotlin.coroutines.jvm.internal.ContinuationImpl

class RunSyncContinuation(
    @JvmField val owner: SyncManager,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    @JvmField var input: Any? = null

    @JvmField var extra: Any? = null

    @JvmField var callback: kotlin.jvm.functions.k? = null

    @JvmField var pending: Any? = null

    @JvmField var current: Any? = null

    @JvmField var count: Int = 0

    @JvmField var timestamp: Long = 0L

    @JvmField var result: Any? = null

    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sign bit tells the owner to resume this state machine
        label = label or Int.MIN_VALUE
        return owner.runSync(null, 0, 0L, null, this)
    }
}
