/*
 * Suspended state for LocationFetcher.updateCache. The owner, cachedItem and mutex fields hold
 * values that must outlive a suspension, and label with its sign bit marks a resumed call.
 * invokeSuspend saves the result and then re-enters updateCache with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.garlano.mytunerlib.flow2

import com.garlano.mytunerlib.model.CachedItem
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.a

class MutexContinuation(
    val host: LocationFetcher,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var owner: LocationFetcher? = null
    var cachedItem: CachedItem? = null
    var mutex: a? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sign bit marks this continuation as resumed so the state machine reuses it
        label = label or Int.MIN_VALUE
        return host.updateCache(null, this)
    }
}
