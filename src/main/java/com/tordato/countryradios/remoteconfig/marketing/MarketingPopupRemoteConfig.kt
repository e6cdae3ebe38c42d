package com.tordato.countryradios.remoteconfig.marketing

/**
 * Represents grouped [MarketingPopupData].
 *
 * @property popups List of configured popups.
 */
data class MarketingPopupRemoteConfig(
    val popups: List<MarketingPopupData>,
) {
    companion object {
        /**
         * Config with an empty popup list, so no popup is ever shown.
         */
        @JvmField
        val EMPTY = MarketingPopupRemoteConfig(
            popups = emptyList()
        )
    }
}
