package com.tordato.countryradios.screens.common.tooltips.parsing

/**
 * The screen a tooltip points at (TooltipData.screenType).
 */
sealed interface TooltipTab

object NoTab : TooltipTab

object FavoritesTab : TooltipTab

object PodcastsTab : TooltipTab

object WorldTab : TooltipTab

/** The preferences tab. */
object TooltipParsingState : TooltipTab
