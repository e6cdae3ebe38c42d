package com.drabenex.xmediator.mediation.unity

/** The params of the one successful Unity initialization, once it has happened. */
internal class SingleInit {
    @Volatile
    var params: UnityInitParams? = null
}
