package com.drabenex.xmediator.core.domain.waterfall.entities.request

/** The ad formats; [value] is the format's name in requests and configs. */
enum class AdType(val value: String, val longName: String) {
    BANNER("banner", "Banner"),
    INTERSTITIAL("interstitial", "Interstitial"),
    REWARDED("rewarded", "Rewarded"),
    APP_OPEN("app_open", "AppOpen"),
    NATIVE("native", "Native");

    companion object {
        /** Throws NoSuchElementException for a value no format has. */
        fun fromValue(value: String?): AdType = entries.first { it.value == value }

        /** The format named [name] in a capping config, in any case; null for a name no format has. */
        fun fromName(name: String?): AdType? = entries.firstOrNull { it.value.equals(name, ignoreCase = true) }
    }
}
