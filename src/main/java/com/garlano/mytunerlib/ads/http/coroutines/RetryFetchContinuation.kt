/*
 * Holds the suspended state of SyncManager.retryFetch: the object fields and provider keep their
 * values across a suspension, and each resumption saves the result, sets the flag on label and
 * re-enters retryFetch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garlano.mytunerlib.ads.http.coroutines

import com.garlano.mytunerlib.location.api.LocationProvider
import kotlin.coroutines.jvm.internal.ContinuationImpl

class RetryFetchContinuation(
    @JvmField val owner: SyncManager,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    @JvmField var input: Any? = null

    @JvmField var url: Any? = null

    @JvmField var body: Any? = null

    @JvmField var response: Any? = null

    @JvmField var cached: Any? = null

    @JvmField var provider: LocationProvider? = null

    /**
     * startTime and retryCount keep the Long and Int values across a suspension, since the call
     * that re-enters retryFetch passes only 0L and 0 for them.
     */
    @JvmField var startTime: Long = 0L

    @JvmField var retryCount: Int = 0

    @JvmField var result: Any? = null

    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sign bit tells the owner to resume this state machine
        label = label or Int.MIN_VALUE
        return owner.retryFetch(null, null, null, 0L, 0, null, this)
    }
}
