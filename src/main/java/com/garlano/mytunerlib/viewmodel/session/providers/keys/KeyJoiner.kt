/*
 * Returns the result of passing one of the owner's two lazy values, "_" and that same value again
 * to i.x.
 */
package com.garlano.mytunerlib.viewmodel.session.providers.keys

import ads_mobile_sdk.i
import kotlin.jvm.internal.Lambda

class KeyJoiner(val owner: LifecycleWaiter, val kind: Int) : Lambda<String>(0), () -> String {
    override fun invoke(): String {
        // kind 0 reads lazyFirst and any other kind reads lazySecond; a non-String value throws
        // ClassCastException.
        return when (kind) {
            0 -> {
                val d = owner.lazyFirst
                val first = d.value as String
                val second = i.x(first, "_", d.value as String)
                second
            }
            else -> {
                val b3 = owner.lazySecond
                val first = b3.value as String
                val second = i.x(first, "_", b3.value as String)
                second
            }
        }
    }
}
