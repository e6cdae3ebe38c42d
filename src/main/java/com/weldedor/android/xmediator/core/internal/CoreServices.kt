package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/** What the init response set up for the whole SDK: the A/B tests this device is in. */
object CoreServices {
    @Volatile
    var experiments: List<AbTestSource>? = null

    /** The session-stats settings the stats writer starts from. */
    @JvmField
    internal val statsSettings = SessionStatsSettings()

    /** The placement lists of the custom caches. */
    @JvmField
    internal val placementResolver = PlacementResolver()

    /** The timeouts the init config set for the networks' starts. */
    internal val timeouts = Timeouts()

    internal class Timeouts {
        /** How long an instance load waits for its network's start (the init config's network_init_timeout). */
        @Volatile
        var initTimeoutMillis: Long = 10_000L
    }

    internal val adTypeConfigs = java.util.concurrent.ConcurrentHashMap<AdType, AdTypeConfigDTO>()

    /** The cache settings of an ad type as the init config sent them (an empty config until then). */
    @JvmName("adTypeConfig")
    internal fun adTypeConfig(type: AdType): AdTypeConfigDTO = adTypeConfigs.getOrPut(type) { AdTypeConfigDTO() }

    /** The event origins the trackers send for an ad type: every origin (the settings sample none by type). */
    internal fun eventFilterFor(type: AdType): EventFilterResult = MediatorListFilter(EventOrigin.entries)
}
