/*
 * Marketing action that opens the home tab described by HighlightHomeTab.
 */
package com.tordato.countryradios.remoteconfig.marketing

import com.tordato.countryradios.screens.common.tooltips.parsing.HighlightHomeTab

data class OpenHomeTab(val type: HighlightHomeTab) : MarketingAction
