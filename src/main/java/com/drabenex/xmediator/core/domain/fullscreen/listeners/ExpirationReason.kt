package com.drabenex.xmediator.core.domain.fullscreen.listeners

sealed class ExpirationReason {
    /** The network's ad lifetime ran out. */
    object Time : ExpirationReason()

    /** Ad quality blocked the loaded ad. */
    data class BlockedByAdQuality(val reason: String?) : ExpirationReason()
}
