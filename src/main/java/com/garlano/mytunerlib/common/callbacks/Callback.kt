package com.garlano.mytunerlib.common.callbacks

/** Hands one value (or null) to whoever waits for it. */
interface Callback {
    fun a(p0: Any?)
}
