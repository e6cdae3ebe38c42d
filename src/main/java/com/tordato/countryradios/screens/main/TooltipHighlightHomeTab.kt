/*
 * Navigation contract carrying a message, a home tab and a preference name; MainActionHandler
 * ignores it.
 */
package com.tordato.countryradios.screens.main

import com.tordato.countryradios.screens.common.tooltips.parsing.HighlightHomeTab

data class TooltipHighlightHomeTab(
    val message: String,
    val type: HighlightHomeTab,
    val preferenceName: String,
) : MainNavigationContract
