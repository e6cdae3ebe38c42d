package com.drabenex.xmediator.mediation.applovin.internal

/** What the button of a MAX fullscreen ad does, as MaxAdTracker reads it from the ad's HTML. */
enum class NetworkSource { UNKNOWN, CTA, NEXT, ERROR }
