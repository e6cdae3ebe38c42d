package com.drabenex.xmediator.core.domain.mediation.adapters

import com.drabenex.xmediator.core.domain.fullscreen.FullscreenAdapter

abstract class InterstitialAdapter : FullscreenAdapter() {
    companion object {
        @JvmStatic
        fun interstitialErrorMessage(e: Exception) = "Interstitial adapter error: $e"
    }
}
