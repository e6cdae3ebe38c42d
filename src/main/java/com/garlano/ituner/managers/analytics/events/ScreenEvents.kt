package com.garlano.ituner.managers.analytics.events

// Screen and tab events logged by the app's screens (home tabs, favourites, regions,
// episode detail), written from their callers.

/** A home tab was tapped; [tabName] is its title. */
data class HomeTabClick(val tabName: String) : AnalyticsEvent

/** The favourites tab of the home pager was selected. */
data object FavoritesTabSelected : AnalyticsEvent

/** The favourites screen was shown. */
data object FavoritesScreenViewed : AnalyticsEvent

/** A tab (summary or transcript) of the episode detail was selected; [tab] is its title. */
data class EpisodeTabSelected(val tab: String) : AnalyticsEvent

/** The regions list was shown. */
data object RegionsListScreenEvent : AnalyticsEvent

/** A region's station list was shown. */
data object RegionDetailScreenEvent : AnalyticsEvent

/** A first-session click on an episode transcript line. */
data object FirstSessionClickSource : FirstSessionSource
