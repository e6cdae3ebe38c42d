package com.tordato.countryradios.screens.marketing

/**
 * How the marketing popup was left: closed (AutoPlayFlowState), its action button
 * (SessionFlowState) or a tile (ItemClickedEvent with the tile's item id).
 */
interface CountryTopState

object AutoPlayFlowState : CountryTopState

object SessionFlowState : CountryTopState

/** A tile was picked: ItemClickedEvent, under the name the popup's callers also use. */
typealias FavoritePromptState = ItemClickedEvent
