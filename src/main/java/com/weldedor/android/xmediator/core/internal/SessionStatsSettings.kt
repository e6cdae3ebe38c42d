package com.weldedor.android.xmediator.core.internal

/** The session-stats settings; [defaults] stand until the init config sends its own. */
internal class SessionStatsSettings {
    @JvmField
    var defaults: Map<String, Any> = emptyMap()
}
