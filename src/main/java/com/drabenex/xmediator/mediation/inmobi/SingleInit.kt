package com.drabenex.xmediator.mediation.inmobi

/** The params of the one successful InMobi initialization, once it has happened. */
internal class SingleInit {
    @Volatile
    var initParams: InMobiInitParams? = null
}
