package com.weldedor.android.xmediator.core.internal

/** What the init response set up for the whole SDK: the A/B tests this device is in. */
object CoreServices {
    @Volatile
    var experiments: List<AbTestSource>? = null
}
