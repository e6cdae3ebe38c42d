@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garlano.mytunerlib.ads.http.coroutines

import com.garlano.mytunerlib.data.Station
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds the suspended state of SyncManager.syncLocked: list, input, station, config and key keep
 * their values across a suspension, and each resumption saves the result, sets the flag on label
 * and calls syncLocked again with this object.
 */
class SyncLockedContinuation(
    @JvmField val owner: SyncManager,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    @JvmField var list: Any? = null

    @JvmField var input: Any? = null

    @JvmField var station: Station? = null

    @JvmField var config: Any? = null

    @JvmField var key: Any? = null

    @JvmField var result: Any? = null

    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sign bit tells the owner to resume this state machine
        label = label or Int.MIN_VALUE
        return owner.syncLocked(this)
    }
}
