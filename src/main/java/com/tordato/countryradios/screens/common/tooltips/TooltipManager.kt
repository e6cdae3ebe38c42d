package com.tordato.countryradios.screens.common.tooltips

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tordato.countryradios.screens.common.tooltips.parsing.FavoritesTab
import com.tordato.countryradios.screens.common.tooltips.parsing.HighlightHomeTab
import com.tordato.countryradios.screens.common.tooltips.parsing.PodcastsTab
import com.tordato.countryradios.screens.common.tooltips.parsing.TooltipData
import com.tordato.countryradios.screens.common.tooltips.parsing.TooltipParsingState
import com.tordato.countryradios.screens.common.tooltips.parsing.WorldTab
import com.tordato.countryradios.screens.main.MainActivity
import com.tordato.countryradios.screens.main.TooltipHighlightHomeTab
import com.tordato.radios.sg.R

/**
 * Shows the tooltip that TooltipShowCoroutine picked: a home tab one goes to the home screen as
 * TooltipHighlightHomeTab (HomeFragment points at the tab); the others point at their bottom tab,
 * which a tap selects.
 */
object TooltipManager {
    fun showTooltip(activity: MainActivity, variables: TooltipData) {
        val tab = variables.screenType
        if (tab is HighlightHomeTab) {
            activity.mainViewModel.selectedStationEvent.postValue(
                TooltipHighlightHomeTab(variables.message, tab, variables.getPreferenceKey())
            )
            return
        }
        val itemId = when (tab) {
            FavoritesTab -> R.id.tab_favorites
            PodcastsTab -> R.id.tab_podcasts
            WorldTab -> R.id.tab_world
            TooltipParsingState -> R.id.tab_preferences
            else -> return
        }
        val anchor = activity.findViewById<View>(itemId) ?: return
        TooltipBalloonHelper.showTooltip(
            activity, activity, variables.message, R.drawable.old_icon_stations_white, anchor, variables.getPreferenceKey()
        ) { (activity.binding.crBottombar as BottomNavigationView).selectedItemId = itemId }
    }
}
