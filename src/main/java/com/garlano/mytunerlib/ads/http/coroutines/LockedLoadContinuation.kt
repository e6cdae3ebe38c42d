/*
 * Holds the suspended state of the owner's v method: appContext, config, mutex and wasCached keep
 * their values across a suspension. Each resumption saves the result, sets the flag on label and
 * calls v again with null, false, null and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garlano.mytunerlib.ads.http.coroutines

import android.content.Context
import com.garlano.mytunerlib.ads.http.HttpConfig
import com.google.android.material.shape.e
import kotlin.coroutines.jvm.internal.ContinuationImpl

class LockedLoadContinuation(
    @JvmField val owner: e,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    @JvmField var appContext: Context? = null

    @JvmField var config: HttpConfig? = null

    @JvmField var mutex: kotlinx.coroutines.sync.f? = null

    @JvmField var wasCached: Boolean = false

    @JvmField var result: Any? = null

    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // result holds either the success value or the failure wrapper taken from Result.
        this.result = result.value
        // Sign bit tells the owner to resume this state machine
        label = label or Int.MIN_VALUE
        return owner.v(null, false, null, this)
    }
}
