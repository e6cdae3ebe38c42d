package com.weldedor.android.xmediator.core.internal

/**
 * What an SDK event reports; the settings name the origins to sample per ad type.
 */
enum class EventOrigin {
    AdOpportunity,
    Impression,
    MatchedRequest,
    UnmatchedRequest,
    AppEvent,
    Plugin,
    EarnedReward,
    Closed,
    Click;

    companion object {
        /** The origin the settings name, matched without case; null for a name this SDK lacks. */
        @JvmStatic
        fun fromName(name: String): EventOrigin? = entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
