/*
 * Turns each analytics event into zero, one or two event-name strings, then checks each name
 * against knownEventNames. User-property calls whose key is in excludedPropertyKeys return at
 * once. The names fall into three groups: plain ones for CMP, first-click, location and play
 * events, ones with a V2_ prefix for navigation and usage, and ones with a V3_ prefix for play
 * outcomes. The companion holds both sets and the Popup-to-text mapping used for location names.
 */
package com.tordato.countryradios.analytics

import com.garlano.ituner.managers.analytics.AnalyticsListener
import com.garlano.ituner.managers.analytics.events.AddedToFavorites
import com.garlano.ituner.managers.analytics.events.AnalyticsEvent
import com.garlano.ituner.managers.analytics.events.AppOpenedEvent
import com.garlano.ituner.managers.analytics.events.BatteryPreference
import com.garlano.ituner.managers.analytics.events.ClickedFavorites
import com.garlano.ituner.managers.analytics.events.ClickedHomeTab
import com.garlano.ituner.managers.analytics.events.ClickedNationals
import com.garlano.ituner.managers.analytics.events.ClickedPodcasts
import com.garlano.ituner.managers.analytics.events.ClickedRegionals
import com.garlano.ituner.managers.analytics.events.ClickedSettings
import com.garlano.ituner.managers.analytics.events.ClickedWorld
import com.garlano.ituner.managers.analytics.events.ClockMode
import com.garlano.ituner.managers.analytics.events.CmpAllowPersonalizedAds
import com.garlano.ituner.managers.analytics.events.CmpConsentAcceptedRepopup
import com.garlano.ituner.managers.analytics.events.CmpConsentRejectedRepopup
import com.garlano.ituner.managers.analytics.events.CmpConsentShowPopup
import com.garlano.ituner.managers.analytics.events.CmpConsentShowRepopup
import com.garlano.ituner.managers.analytics.events.CmpUnknown
import com.garlano.ituner.managers.analytics.events.FirstClickPlayItem
import com.garlano.ituner.managers.analytics.events.FirstClickPlayItemCustomTab
import com.garlano.ituner.managers.analytics.events.FirstClickPlayItemLocals
import com.garlano.ituner.managers.analytics.events.FirstClickPlayItemPodcasts
import com.garlano.ituner.managers.analytics.events.FirstClickPlayItemWorldRadios
import com.garlano.ituner.managers.analytics.events.FirstClickSearch
import com.garlano.ituner.managers.analytics.events.FirstSessionAnyClick
import com.garlano.ituner.managers.analytics.events.ListenedOver10Hours
import com.garlano.ituner.managers.analytics.events.ListenedOver5Hours
import com.garlano.ituner.managers.analytics.events.ListingGrid
import com.garlano.ituner.managers.analytics.events.ListingList
import com.garlano.ituner.managers.analytics.events.OpenedPlayerDetail
import com.garlano.ituner.managers.analytics.events.PermissionLocationGrantedEvent
import com.garlano.ituner.managers.analytics.events.PermissionLocationRejectedEvent
import com.garlano.ituner.managers.analytics.events.PodcastItemEvent
import com.garlano.ituner.managers.analytics.events.PodcastPlayFailed
import com.garlano.ituner.managers.analytics.events.PodcastPlaySuccess
import com.garlano.ituner.managers.analytics.events.RadioItemEvent
import com.garlano.ituner.managers.analytics.events.RadioPlayFailed
import com.garlano.ituner.managers.analytics.events.RadioPlaySuccess
import com.garlano.ituner.managers.analytics.events.RegionDetailEvents
import com.garlano.ituner.managers.analytics.events.RegionsListEvents
import com.garlano.ituner.managers.analytics.events.StationPlayedEvent
import com.garlano.ituner.managers.analytics.events.UsedSearch
import com.garlano.ituner.managers.analytics.events.ViewedWorldByCountry
import com.garlano.ituner.managers.analytics.events.ViewedWorldByGenre
import com.garlano.ituner.managers.analytics.events.ViewedWorldMainTop
import com.garlano.ituner.managers.analytics.events.ViewedWorldRadiosByXList

/**
 * Maps each analytics event to one or more event names and looks them up in [knownEventNames].
 */
class RadioAnalyticsListener : AnalyticsListener {
    /**
     * Events that carry data are matched with is, and singleton events by equality. An unlisted
     * event gives an empty list, so the loop below runs zero times.
     */
    override fun trackEvent(event: AnalyticsEvent) {
        val names: List<String> = when (event) {
            is ClockMode -> listOf(if (event.enabled) "CLOCK_MODE_ENABLED" else "CLOCK_MODE_DISABLED")

            CmpAllowPersonalizedAds -> listOf("CMP_ALLOW_PERSONALIZED_ADS")
            CmpUnknown -> listOf("CMP_UNKNOWN")
            CmpConsentShowPopup -> listOf("CMP_CONSENT_SHOW_POPUP")
            CmpConsentAcceptedRepopup -> listOf("CMP_CONSENT_ACCEPTED_REPOPUP")
            CmpConsentShowRepopup -> listOf("CMP_CONSENT_SHOW_REPOPUP")
            CmpConsentRejectedRepopup -> listOf("CMP_CONSENT_REJECTED_REPOPUP")

            FirstClickPlayItem -> listOf("FIRST_CLICK_PLAY_ITEM")
            FirstClickPlayItemCustomTab -> listOf("FIRST_CLICK_PLAY_ITEM_CUSTOM_TAB")
            FirstClickPlayItemLocals -> listOf("FIRST_CLICK_PLAY_ITEM_LOCALS")
            FirstClickPlayItemPodcasts -> listOf("FIRST_CLICK_PLAY_ITEM_PODCASTS")
            FirstClickPlayItemWorldRadios -> listOf("FIRST_CLICK_PLAY_ITEM_WORLD_RADIOS")
            FirstClickSearch -> listOf("FIRST_CLICK_SEARCH")
            // A first click on a radio or podcast item also counts as the first play
            is FirstSessionAnyClick -> buildList {
                add("FIRST_SESSION_CLICK")
                // For example, a FirstSessionAnyClick whose where is a RadioItemEvent yields
                // FIRST_SESSION_CLICK then FIRST_SESSION_PLAY. Any other where yields only the
                // first name.
                if (event.where is RadioItemEvent || event.where is PodcastItemEvent) {
                    add("FIRST_SESSION_PLAY")
                }
            }

            is PermissionLocationGrantedEvent -> listOf("LOCATION_GRANTED_${popupName(Popup.values()[event.branch])}")
            is PermissionLocationRejectedEvent -> listOf("LOCATION_REJECTED_${popupName(Popup.values()[event.branch])}")

            OpenedPlayerDetail -> listOf("OPENED_PLAYER_DETAIL")

            is StationPlayedEvent -> listOf("PLAYED_STATION")

            AddedToFavorites -> listOf("V2_ADDED_TO_FAVORITES")
            BatteryPreference -> listOf("V2_BATTERY_PREFERENCE_CLICKED")

            ClickedFavorites -> listOf("V2_CLICKED_FAVORITES")
            is ClickedHomeTab -> listOf("V2_CLICKED_HOME_TAB")
            ListingGrid -> listOf("V2_CLICKED_LISTING_GRID")
            ListingList -> listOf("V2_CLICKED_LISTING_LIST")
            ClickedNationals -> listOf("V2_CLICKED_NATIONALS")
            ClickedPodcasts -> listOf("V2_CLICKED_PODCASTS")
            ClickedRegionals -> listOf("V2_CLICKED_REGIONALS")
            ClickedSettings -> listOf("V2_CLICKED_SETTINGS")
            ClickedWorld -> listOf("V2_CLICKED_WORLD")
            ListenedOver10Hours -> listOf("V2_LISTENED_OVER_10_HOURS")
            ListenedOver5Hours -> listOf("V2_LISTENED_OVER_5_HOURS")
            AppOpenedEvent -> listOf("V2_USED_ALARM")
            UsedSearch -> listOf("V2_USED_SEARCH")
            RegionDetailEvents -> listOf("V2_VIEWED_REGION_DETAIL")
            RegionsListEvents -> listOf("V2_VIEWED_REGION_LIST")
            ViewedWorldByCountry -> listOf("V2_VIEWED_WORLD_BY_COUNTRY")
            ViewedWorldByGenre -> listOf("V2_VIEWED_WORLD_BY_GENRE")
            ViewedWorldMainTop -> listOf("V2_VIEWED_WORLD_MAIN_TOP")
            ViewedWorldRadiosByXList -> listOf("V2_VIEWED_WORLD_RADIOS_BY_X_LIST")

            is PodcastPlayFailed -> listOf("V3_PODCAST_PLAY_FAILED")
            // The success events are singletons compared by equality, while the failure events
            // above carry data and are matched by type.
            PodcastPlaySuccess -> listOf("V3_PODCAST_PLAY_SUCCESS")
            is RadioPlayFailed -> listOf("V3_RADIO_PLAY_FAILED")
            RadioPlaySuccess -> listOf("V3_RADIO_PLAY_SUCCESS")
            else -> emptyList()
        }

        // Names are checked one at a time in list order, so FirstSessionAnyClick leads to two
        // lookups.
        for (name in names) {
            knownEventNames.contains(name)
        }
    }

    /**
     * Only the membership of "android_auto" in excludedPropertyKeys is queried here; this listener
     * keeps no buffer of its own.
     */
    override fun flush() {
        excludedPropertyKeys.contains("android_auto")
    }

    override fun setConsents(adStorage: Boolean, analyticsStorage: Boolean, adPersonalization: Boolean, adUserData: Boolean) {
    }

    override fun setUserProperty(key: String, value: String) {
        // The match is exact and case-sensitive, so "is_premium" returns here but "IS_PREMIUM"
        // does not.
        if (key in excludedPropertyKeys) return
    }

    companion object {
        /**
         * Both sets are Kotlin read-only sets, so each lookup is a plain membership test on a
         * fixed list of keys.
         */
        val excludedPropertyKeys = setOf("is_premium", "android_auto")

        /**
         * Some entries are never produced by trackEvent in this class, for example
         * CMP_CONSENT_ALL, V2_BATTERY_POPUP_SHOWED and V2_CLICKED_BACK_TOOLBAR. Conversely, the
         * location names built for NO_POPUP and POPUP_NEAR_ME are absent from this set.
         */
        val knownEventNames =
            setOf(
            "CLOCK_MODE_DISABLED",
            "CLOCK_MODE_ENABLED",
            "CMP_ALLOW_PERSONALIZED_ADS",
            "CMP_CONSENT_ACCEPTED_REPOPUP",
            "CMP_CONSENT_ALL",
            "CMP_CONSENT_REJECTED_REPOPUP",
            "CMP_CONSENT_SHOW_POPUP",
            "CMP_CONSENT_SHOW_REPOPUP",
            "CMP_UNKNOWN",
            "FIRST_CLICK_PLAY_ITEM",
            "FIRST_CLICK_PLAY_ITEM_CUSTOM_TAB",
            "FIRST_CLICK_PLAY_ITEM_LOCALS",
            "FIRST_CLICK_PLAY_ITEM_PODCASTS",
            "FIRST_CLICK_PLAY_ITEM_WORLD_RADIOS",
            "FIRST_CLICK_SEARCH",
            "FIRST_SESSION_CLICK",
            "FIRST_SESSION_PLAY",
            "LOCATION_GRANTED_AFTER_PLAY",
            "LOCATION_GRANTED_POPUP_MAIN_ACTIVITY",
            "LOCATION_REJECTED_AFTER_PLAY",
            "LOCATION_REJECTED_POPUP_MAIN_ACTIVITY",
            "OPENED_PLAYER_DETAIL",
            "PLAYED_STATION",
            "V2_ADDED_TO_FAVORITES",
            "V2_BATTERY_POPUP_ACCEPTED",
            "V2_BATTERY_POPUP_CANCELED",
            "V2_BATTERY_POPUP_SHOWED",
            "V2_BATTERY_PREFERENCE_CLICKED",
            "V2_CLICKED_BACK_TOOLBAR",
            "V2_CLICKED_FAVORITES",
            "V2_CLICKED_HOME_TAB",
            "V2_CLICKED_LISTING_GRID",
            "V2_CLICKED_LISTING_LIST",
            "V2_CLICKED_NATIONALS",
            "V2_CLICKED_PODCASTS",
            "V2_CLICKED_REGIONALS",
            "V2_CLICKED_SETTINGS",
            "V2_CLICKED_WORLD",
            "V2_LISTENED_OVER_10_HOURS",
            "V2_LISTENED_OVER_5_HOURS",
            "V2_USED_ALARM",
            "V2_USED_SEARCH",
            "V2_VIEWED_REGION_DETAIL",
            "V2_VIEWED_REGION_LIST",
            "V2_VIEWED_WORLD_BY_COUNTRY",
            "V2_VIEWED_WORLD_BY_GENRE",
            "V2_VIEWED_WORLD_MAIN_TOP",
            "V2_VIEWED_WORLD_RADIOS_BY_X_LIST",
            "V3_PODCAST_PLAY_FAILED",
            "V3_PODCAST_PLAY_SUCCESS",
            "V3_RADIO_PLAY_FAILED",
            "V3_RADIO_PLAY_SUCCESS",
            )

        /**
         * Supplies the suffix for the location-permission names. The event's branch is used as an
         * index into Popup.values(), so it must lie between zero and the number of constants minus
         * one, or an ArrayIndexOutOfBoundsException is thrown. A branch that indexes AFTER_PLAY
         * gives LOCATION_GRANTED_AFTER_PLAY or LOCATION_REJECTED_AFTER_PLAY.
         */
        fun popupName(popup: Popup): String = when (popup) {
            Popup.NO_POPUP -> "NO_POPUP"
            Popup.POPUP_MAIN_ACTIVITY -> "POPUP_MAIN_ACTIVITY"
            Popup.POPUP_NEAR_ME -> "POPUP_NEAR_ME"
            Popup.AFTER_PLAY -> "AFTER_PLAY"
        }
    }
}
