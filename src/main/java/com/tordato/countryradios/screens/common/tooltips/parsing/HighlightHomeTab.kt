/*
 * Home-tab target, identified by optional key, name or position.
 */
package com.tordato.countryradios.screens.common.tooltips.parsing

data class HighlightHomeTab(
    val tabKey: String?,
    val tabName: String?,
    val tabPosition: Int?,
) : TooltipTab
