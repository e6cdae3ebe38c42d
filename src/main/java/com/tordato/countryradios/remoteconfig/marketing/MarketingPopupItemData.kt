package com.tordato.countryradios.remoteconfig.marketing

/**
 * One visual item of a marketing popup; it may have no image.
 */
data class MarketingPopupItemData(
    /**
     * Remote config item id
     */
    val id: Long,
    /**
     * URL of the item's image.
     */
    val imageUrl: String?
)
