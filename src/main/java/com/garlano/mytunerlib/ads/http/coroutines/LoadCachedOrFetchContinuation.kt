/*
 * Holds the suspended state of SyncManager.loadCachedOrFetch: source is kept across a suspension,
 * and each resumption saves the result, sets the flag on label and calls loadCachedOrFetch with
 * two nulls and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garlano.mytunerlib.ads.http.coroutines

import com.garlano.mytunerlib.model.Source
import kotlin.coroutines.jvm.internal.ContinuationImpl

class LoadCachedOrFetchContinuation(
    @JvmField val owner: SyncManager,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    @JvmField var source: Source? = null

    @JvmField var result: Any? = null

    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sign bit tells the owner to resume this state machine
        label = label or Int.MIN_VALUE
        return owner.loadCachedOrFetch(null, null, this)
    }
}
