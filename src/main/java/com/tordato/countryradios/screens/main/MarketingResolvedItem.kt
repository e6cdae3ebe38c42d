/*
 * Marketing entry with its id, title, image URL and playable payload.
 */
package com.tordato.countryradios.screens.main

data class MarketingResolvedItem(
    val id: Long,
    val title: String,
    val imageUrl: String,
    val payload: PlayableItem,
)
