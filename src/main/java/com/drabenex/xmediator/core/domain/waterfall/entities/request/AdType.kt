package com.drabenex.xmediator.core.domain.waterfall.entities.request

/** The ad formats; [value] is the format's name in requests and configs. */
enum class AdType(val value: String, val longName: String) {
    BANNER("banner", "Banner"),
    INTERSTITIAL("interstitial", "Interstitial"),
    REWARDED("rewarded", "Rewarded"),
    APP_OPEN("app_open", "AppOpen"),
    NATIVE("native", "Native"),
    UNKNOWN("unknown", "Unknown");

    companion object {
        fun fromValue(value: String?): AdType = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
