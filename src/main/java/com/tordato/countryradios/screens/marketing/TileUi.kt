package com.tordato.countryradios.screens.marketing

/**
 * One grid tile, built index by index from three parallel argument arrays.
 */
data class TileUi(
    val itemId: Long,
    val title: String,
    val imageUrl: String
)
