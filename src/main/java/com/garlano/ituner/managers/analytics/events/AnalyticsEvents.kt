package com.garlano.ituner.managers.analytics.events

// Events without data: one object each, matched by identity in the trackers.
data object AddedToFavorites : AnalyticsEvent
data object AnalyticsEvents : AnalyticsEvent
data object AppOpenedEvent : AnalyticsEvent
data object BatteryPreference : AnalyticsEvent
data object ChapterClick : AnalyticsEvent
data object ClickedFavorites : AnalyticsEvent
data object ClickedNationals : AnalyticsEvent
data object ClickedNews : AnalyticsEvent
data object ClickedPodcasts : AnalyticsEvent
data object ClickedRegionList : AnalyticsEvent
data object ClickedRegionals : AnalyticsEvent
data object ClickedSettings : AnalyticsEvent
data object ClickedTranscriptPreview : AnalyticsEvent
data object ClickedTranscriptSegment : AnalyticsEvent
data object ClickedWorld : AnalyticsEvent
data object CmpAllowPersonalizedAds : AnalyticsEvent
data object CmpConsentAcceptedRepopup : AnalyticsEvent
data object CmpConsentRejectedRepopup : AnalyticsEvent
data object CmpConsentShowPopup : AnalyticsEvent
data object CmpConsentShowRepopup : AnalyticsEvent
data object CmpLimitedAds : AnalyticsEvent
data object CmpNonPersonalizedAds : AnalyticsEvent
data object CmpUnknown : AnalyticsEvent
data object EpisodeHighlight : AnalyticsEvent
data object FavoritesOpenedEvent : AnalyticsEvent
data object FirstClickPlayItem : AnalyticsEvent
data object FirstClickPlayItemCustomTab : AnalyticsEvent
data object FirstClickPlayItemLegacyStations : AnalyticsEvent
data object FirstClickPlayItemLocals : AnalyticsEvent
data object FirstClickPlayItemPodcasts : AnalyticsEvent
data object FirstClickPlayItemWorldRadios : AnalyticsEvent
data object FirstClickSearch : AnalyticsEvent
data object ListenedOver10Hours : AnalyticsEvent
data object ListenedOver5Hours : AnalyticsEvent
data object ListingGrid : AnalyticsEvent
data object ListingList : AnalyticsEvent
data object NewsCartoons : AnalyticsEvent
data object NewsSearch : AnalyticsEvent
data object OpenedPlayerDetail : AnalyticsEvent
data object PlayedFromEpisodeTranscription : AnalyticsEvent
data object PodcastPlaySuccess : AnalyticsEvent
data object RadioPlaySuccess : AnalyticsEvent
data object RegionDetailEvents : AnalyticsEvent
data object RegionsListEvents : AnalyticsEvent
data object SuggestedListen : AnalyticsEvent
data object SuggestedShowNotification : AnalyticsEvent
data object TabNavigatedEvent : AnalyticsEvent
data object UsedSearch : AnalyticsEvent
data object UsedTranscriptSearch : AnalyticsEvent
data object ViewedEpisodeTranscription : AnalyticsEvent
data object ViewedTranscriptPreview : AnalyticsEvent
data object ViewedWorldByCountry : AnalyticsEvent
data object ViewedWorldByGenre : AnalyticsEvent
data object ViewedWorldMainTop : AnalyticsEvent
data object ViewedWorldRadiosByXList : AnalyticsEvent

/** Clock mode switched on or off in the preferences. */
data class ClockMode(val enabled: Boolean) : AnalyticsEvent

/** A station failed to play; hasInternet tells whether the network was reachable then. */
data class RadioPlayFailed(val id: Long, val hasInternet: Boolean) : AnalyticsEvent

/** A podcast episode failed to play; hasInternet tells whether the network was reachable then. */
data class PodcastPlayFailed(val id: Long, val hasInternet: Boolean) : AnalyticsEvent

// Places of a first-session click without data.
data object EpisodeTranscription : FirstSessionSource
data object Favorites : FirstSessionSource
data object HomeOrNationals : FirstSessionSource
data object News : FirstSessionSource
data object Podcasts : FirstSessionSource
data object Preferences : FirstSessionSource
data object RegionList : FirstSessionSource
data object RegionListDetail : FirstSessionSource
data object Search : FirstSessionSource
data object WorldByCountry : FirstSessionSource
data object WorldByGenre : FirstSessionSource
data object WorldTab : FirstSessionSource
