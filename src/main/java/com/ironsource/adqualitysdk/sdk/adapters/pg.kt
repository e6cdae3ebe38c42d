package com.ironsource.adqualitysdk.sdk.adapters

/** A check on a script value (see [og.h]). */
interface pg {
    fun h(p0: qg): Boolean
}

/** A script value; [o0] gives what it holds. */
interface qg {
    fun o0(): Any?
}
