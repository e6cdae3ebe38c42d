package com.tordato.countryradios.screens.main

import com.tordato.countryradios.screens.common.tooltips.parsing.HighlightHomeTab

/**
 * Asks the home screen to select a tab for a tooltip; without a highlight the country top tab is
 * chosen.
 */
data class TabTooltipEvent(val highlightEvent: HighlightHomeTab?) : MainNavigationContract
