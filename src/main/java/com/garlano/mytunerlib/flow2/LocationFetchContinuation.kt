/*
 * Holds the suspended state of LocationFetcher.fetchLocation between resumptions. The fields keep
 * values that must outlive a suspension, and invokeSuspend stores the resumed result and re-enters
 * fetchLocation with this object as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.garlano.mytunerlib.flow2

import android.location.Location
import com.garlano.mytunerlib.model.TokenChannel
import kotlin.coroutines.jvm.internal.ContinuationImpl

class LocationFetchContinuation(
    val host: LocationFetcher,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var loader: LocationFetcher? = null
    var sourceFlow: TokenChannel? = null
    var fallbackSource: TokenChannel? = null
    var location: Location? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sign bit marks this continuation as resumed so the state machine reuses it
        label = label or Int.MIN_VALUE
        // Both arguments are null, so anything needed after resuming has to come from the fields
        // above.
        return host.fetchLocation(null, null, this)
    }
}
