package com.drabenex.xmediator.core.domain.appopen

import com.drabenex.xmediator.core.domain.fullscreen.FullscreenAdapter

abstract class AppOpenAdapter : FullscreenAdapter()
