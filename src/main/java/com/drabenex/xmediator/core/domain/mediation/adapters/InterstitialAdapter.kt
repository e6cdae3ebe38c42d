package com.drabenex.xmediator.core.domain.mediation.adapters

import com.drabenex.xmediator.core.domain.fullscreen.FullscreenAdapter

abstract class InterstitialAdapter : FullscreenAdapter()
