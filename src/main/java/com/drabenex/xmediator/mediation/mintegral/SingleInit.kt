package com.drabenex.xmediator.mediation.mintegral

/** The params the SDK was initialized with; null until an initialization succeeds. */
internal class SingleInit {
    @Volatile
    var params: MintegralInitParams? = null
}
