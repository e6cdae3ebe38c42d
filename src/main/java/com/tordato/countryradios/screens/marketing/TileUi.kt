/*
 * Immutable tile model for the popup grid, holding an item id, a title and an image URL.
 */
package com.tordato.countryradios.screens.marketing

data class TileUi(
    @JvmField val itemId: Long,
    @JvmField val title: String,
    @JvmField val imageUrl: String
)
