/*
 * Carries a stream URL with its title, subtitle and image URL.
 */
package com.garlano.coreprovider.cast

data class DataSourceInfo(
    val streamUrl: String,
    val title: String,
    val subtitle: String,
    val imageUrl: String
)
