/*
 * Holds the suspended state of the owner's u method: input is kept across a suspension, and each
 * resumption saves the result, sets the flag on label and calls u with null and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garlano.mytunerlib.ads.http.coroutines

import com.google.android.material.shape.e
import kotlin.coroutines.jvm.internal.ContinuationImpl

class LookupContinuation(
    @JvmField val owner: e,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    @JvmField var input: Any? = null

    @JvmField var result: Any? = null

    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sign bit tells the owner to resume this state machine
        label = label or Int.MIN_VALUE
        return owner.u(null, this)
    }
}
