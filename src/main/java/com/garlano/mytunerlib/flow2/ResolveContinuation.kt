/*
 * Keeps the state of LocationFetcher.resolve across a suspension. The repository and request
 * fields are preserved, and the sign bit of label marks a resumed call. invokeSuspend stores the
 * incoming result and calls resolve again with null and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.garlano.mytunerlib.flow2

import com.garlano.mytunerlib.core.remote.api.model.geo.ResolveRequest
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResolveContinuation(
    val owner: LocationFetcher,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var repository: LocationFetcher? = null
    var request: ResolveRequest? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sign bit marks this continuation as resumed so the state machine reuses it
        label = label or Int.MIN_VALUE
        return owner.resolve(null, this)
    }
}
