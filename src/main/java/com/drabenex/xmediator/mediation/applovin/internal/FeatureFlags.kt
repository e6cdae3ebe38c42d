package com.drabenex.xmediator.mediation.applovin.internal

/** Switches of the MAX adapters; all off unless the MAX network turns them on. */
object FeatureFlags {
    /** Track fullscreen ads on screen with MaxAdTracker. */
    @JvmField var trackingEnabled = false
    /** Verbose logging of the tracker. */
    @JvmField var trackingOption = false
    @JvmField var trackActivityChanges = false
    @JvmField var pollWebView = false
    @JvmField var logOriginalResponse = false
    @JvmField var waterfallCheck = false
    /** Listeners hold their adapter strongly instead of weakly. */
    @JvmField var useStrongRef = false
    @JvmField var clearListenersOnDestroy = false
    @JvmField var destroyCleanup = false
}
