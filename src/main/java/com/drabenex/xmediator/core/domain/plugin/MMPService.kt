package com.drabenex.xmediator.core.domain.plugin

/** An attribution (MMP) plugin; the SDK registers it for its attribution data. */
interface MMPService
