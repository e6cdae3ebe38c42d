package com.weldedor.android.xmediator.core.internal

internal class MetricsHolder(
    private val sessionProvider: SessionProvider,
) : ExpirationReporter {
    val sessionRegistry: SessionProvider get() = sessionProvider

    /** Set by the init when device properties are on. */
    var bidStore: BidStore? = null
}
