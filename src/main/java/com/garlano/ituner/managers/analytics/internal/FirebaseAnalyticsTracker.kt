/*
 * Translates the app's analytics events into Firebase Analytics calls and sends consent choices
 * and user properties to the same Firebase instance. FirebaseAnalyticsTracker implements
 * AnalyticsListener. trackEvent turns each event into a list of payloads, each holding an event
 * name and an optional Bundle, then logs them in list order. Most events map to one fixed name
 * with no parameters. Some build the name from event fields or attach parameters, and several text
 * parameters are trimmed by limitParam first. setConsents turns four booleans into Firebase
 * consent statuses, and the constructor sets one user property as soon as the tracker is created.
 */
package com.garlano.ituner.managers.analytics.internal

import android.content.Context

import androidx.core.os.bundleOf

import com.garlano.ituner.managers.analytics.events.AddedToFavorites
import com.garlano.ituner.managers.analytics.events.AdsPaidImpression
import com.garlano.ituner.managers.analytics.events.AnalyticsEvent
import com.garlano.ituner.managers.analytics.events.AnalyticsEvents
import com.garlano.ituner.managers.analytics.events.AppOpenedEvent
import com.garlano.ituner.managers.analytics.events.BatteryPreference
import com.garlano.ituner.managers.analytics.events.ChapterClick
import com.garlano.ituner.managers.analytics.events.ClickedEpisodeTranscriptionTab
import com.garlano.ituner.managers.analytics.events.ClickedFavorites
import com.garlano.ituner.managers.analytics.events.ClickedHomeTab
import com.garlano.ituner.managers.analytics.events.ClickedNationals
import com.garlano.ituner.managers.analytics.events.ClickedNews
import com.garlano.ituner.managers.analytics.events.ClickedPodcasts
import com.garlano.ituner.managers.analytics.events.ClickedRegionList
import com.garlano.ituner.managers.analytics.events.ClickedRegionals
import com.garlano.ituner.managers.analytics.events.ClickedSettings
import com.garlano.ituner.managers.analytics.events.ClickedSuggestionsNotificationEvent
import com.garlano.ituner.managers.analytics.events.ClickedTranscriptPreview
import com.garlano.ituner.managers.analytics.events.ClickedTranscriptSegment
import com.garlano.ituner.managers.analytics.events.ClickedWorld
import com.garlano.ituner.managers.analytics.events.ClockMode
import com.garlano.ituner.managers.analytics.events.CmpAllowPersonalizedAds
import com.garlano.ituner.managers.analytics.events.CmpConsentAcceptedRepopup
import com.garlano.ituner.managers.analytics.events.CmpConsentRejectedRepopup
import com.garlano.ituner.managers.analytics.events.CmpConsentShowPopup
import com.garlano.ituner.managers.analytics.events.CmpConsentShowRepopup
import com.garlano.ituner.managers.analytics.events.CmpLimitedAds
import com.garlano.ituner.managers.analytics.events.CmpNonPersonalizedAds
import com.garlano.ituner.managers.analytics.events.CmpUnknown
import com.garlano.ituner.managers.analytics.events.EpisodeHighlight
import com.garlano.ituner.managers.analytics.events.FavoritesOpenedEvent
import com.garlano.ituner.managers.analytics.events.FirebaseAdImpression
import com.garlano.ituner.managers.analytics.events.FirstClickPlayItem
import com.garlano.ituner.managers.analytics.events.FirstClickPlayItemCustomTab
import com.garlano.ituner.managers.analytics.events.FirstClickPlayItemLegacyStations
import com.garlano.ituner.managers.analytics.events.FirstClickPlayItemLocals
import com.garlano.ituner.managers.analytics.events.FirstClickPlayItemPodcasts
import com.garlano.ituner.managers.analytics.events.FirstClickPlayItemWorldRadios
import com.garlano.ituner.managers.analytics.events.FirstClickSearch
import com.garlano.ituner.managers.analytics.events.FirstSessionAnyClick
import com.garlano.ituner.managers.analytics.events.HomeOrNationals
import com.garlano.ituner.managers.analytics.events.HomeTab
import com.garlano.ituner.managers.analytics.events.EpisodeTranscription
import com.garlano.ituner.managers.analytics.events.Favorites
import com.garlano.ituner.managers.analytics.events.ListenedOver10Hours
import com.garlano.ituner.managers.analytics.events.ListenedOver5Hours
import com.garlano.ituner.managers.analytics.events.ListingGrid
import com.garlano.ituner.managers.analytics.events.ListingList
import com.garlano.ituner.managers.analytics.events.LocalPushAction
import com.garlano.ituner.managers.analytics.events.MarketingPopupAction
import com.garlano.ituner.managers.analytics.events.MarketingPopupShow
import com.garlano.ituner.managers.analytics.events.News
import com.garlano.ituner.managers.analytics.events.NewsCartoons
import com.garlano.ituner.managers.analytics.events.NewsSearch
import com.garlano.ituner.managers.analytics.events.OpenedPlayerDetail
import com.garlano.ituner.managers.analytics.events.PermissionLocationGrantedEvent
import com.garlano.ituner.managers.analytics.events.PermissionLocationRejectedEvent
import com.garlano.ituner.managers.analytics.events.PlayedFromEpisodeTranscription
import com.garlano.ituner.managers.analytics.events.PodcastItemEvent
import com.garlano.ituner.managers.analytics.events.PodcastPlayFailed
import com.garlano.ituner.managers.analytics.events.PodcastPlaySuccess
import com.garlano.ituner.managers.analytics.events.Podcasts
import com.garlano.ituner.managers.analytics.events.Preferences
import com.garlano.ituner.managers.analytics.events.RadioItemEvent
import com.garlano.ituner.managers.analytics.events.RadioPlayFailed
import com.garlano.ituner.managers.analytics.events.RadioPlaySuccess
import com.garlano.ituner.managers.analytics.events.RegionDetailEvents
import com.garlano.ituner.managers.analytics.events.RegionList
import com.garlano.ituner.managers.analytics.events.RegionListDetail
import com.garlano.ituner.managers.analytics.events.RegionsListEvents
import com.garlano.ituner.managers.analytics.events.Search
import com.garlano.ituner.managers.analytics.events.StationPlayedEvent
import com.garlano.ituner.managers.analytics.events.SuggestedListen
import com.garlano.ituner.managers.analytics.events.SuggestedShowNotification
import com.garlano.ituner.managers.analytics.events.TabNavigatedEvent
import com.garlano.ituner.managers.analytics.events.TaichiAdImpressionRevenue
import com.garlano.ituner.managers.analytics.events.TaichiTotalAdsRevenue
import com.garlano.ituner.managers.analytics.events.UsedSearch
import com.garlano.ituner.managers.analytics.events.UsedTranscriptSearch
import com.garlano.ituner.managers.analytics.events.ViewedEpisodeTranscription
import com.garlano.ituner.managers.analytics.events.ViewedTranscriptPreview
import com.garlano.ituner.managers.analytics.events.ViewedWorldByCountry
import com.garlano.ituner.managers.analytics.events.ViewedWorldByGenre
import com.garlano.ituner.managers.analytics.events.ViewedWorldMainTop
import com.garlano.ituner.managers.analytics.events.ViewedWorldRadiosByXList
import com.garlano.ituner.managers.analytics.events.WorldByCountry
import com.garlano.ituner.managers.analytics.events.WorldByGenre
import com.garlano.ituner.managers.analytics.events.WorldTab
import com.tordato.countryradios.CountryRadiosApplication
import com.google.firebase.analytics.ConsentBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus
import com.garlano.ituner.managers.analytics.AnalyticsListener

import com.garlano.ituner.managers.analytics.internal.AnalyticsLogPayload as Payload

/**
 * Holds one FirebaseAnalytics handle, fetched from the application at construction and kept for
 * the tracker's whole lifetime.
 */
internal class FirebaseAnalyticsTracker(
    context: CountryRadiosApplication
) : AnalyticsListener {

    private val context: Context = context

    /**
     * Must stay above the init block. Property initializers and init blocks run top to bottom, so
     * the setUserProperty call in init needs this field to be assigned already. Moved below init,
     * it would still be null when that call runs.
     */
    private val analytics = FirebaseAnalytics.getInstance(context)

    init {
        // Runs once per tracker instance, during construction, and passes the key and value
        // unchanged to Firebase.
        setUserProperty("DEVICE_PLATFORM", "googleAdmobnextgen")
    }

    /**
     * Each flag maps on its own: true becomes GRANTED and false becomes DENIED. There is no
     * "unset" state, so every call sends all four consent types. For example, setConsents(true,
     * false, true, true) grants ad storage, ad personalization and ad user data but denies
     * analytics storage. Parameters are positional in this exact order, which differs from the
     * order the builder assigns them below, so callers should pass them by name.
     */
    override fun setConsents(
        ad_storage: Boolean,
        analytics_storage: Boolean,
        ad_personalization: Boolean,
        ad_user_data: Boolean
    ) {
        // ConsentBuilder gathers the four statuses, and asMap converts them into the map form that
        // setConsent takes.
        val consent = ConsentBuilder().apply {
            analyticsStorage = if (analytics_storage) ConsentStatus.GRANTED else ConsentStatus.DENIED
            adStorage = if (ad_storage) ConsentStatus.GRANTED else ConsentStatus.DENIED
            adUserData = if (ad_user_data) ConsentStatus.GRANTED else ConsentStatus.DENIED
            adPersonalization = if (ad_personalization) ConsentStatus.GRANTED else ConsentStatus.DENIED
        }.asMap()
        // The consent map goes to the same analytics instance that trackEvent logs through.
        analytics.setConsent(consent)
    }

    /**
     * Passes through untouched. Unlike the event parameters that go through limitParam, no length
     * trimming happens here.
     */
    override fun setUserProperty(key: String, value: String) {
        analytics.setUserProperty(key, value)
    }

    /** Firebase keeps at most 100 characters of a parameter value. */
    private fun limitParam(value: String?): String? = value?.take(100)

    /**
     * Nothing is buffered in this class, because trackEvent hands every payload to logEvent
     * straight away. That leaves nothing to push.
     */
    override fun flush() {}

    /**
     * Works in two steps: the when expression builds zero or more payloads, then the loop at the
     * end logs them. Singleton events are matched by equality, with no is check. Events that carry
     * data use is checks, and smart casts let their fields be read inside the branch. Adding a new
     * event type means adding a branch here, or it falls into else.
     */
    override fun trackEvent(event: AnalyticsEvent) {
        // Events with no branch here log nothing.
        val payloads = when (event) {
            // For singleton branches like this one, the event name is the only data sent.
            // parameters is null, so logEvent receives no Bundle.
            AddedToFavorites -> listOf(Payload(parameters = null, eventName = "V2_ADDED_TO_FAVORITES"))
            is AdsPaidImpression -> listOf(
                Payload(
                    parameters = bundleOf(
                        "value" to event.valueMicros,
                        "currency" to event.currencyCode,
                        "ad_format" to event.adFormat
                    ),
                    eventName = "custom_ad_impression"
                )
            )

            is FirebaseAdImpression -> listOf(
                Payload(
                    parameters = bundleOf(
                        "ad_platform" to event.adPlatform,
                        "value" to event.value,
                        "currency" to event.currency,
                        "ad_format" to event.adFormat
                    ).apply {
                        // ad_source is added only when present, so the Bundle holds three or four
                        // keys. bundleOf picks the Bundle entry type from each value's runtime
                        // type, so value keeps whatever numeric type the event holds.
                        if (event.adSource != null) putString("ad_source", event.adSource)
                    },
                    eventName = "ad_impression"
                )
            )

            is ClockMode -> listOf(
                Payload(
                    parameters = null,
                    eventName = if (event.enabled) "CLOCK_MODE_ENABLED" else "CLOCK_MODE_DISABLED"
                )
            )

            // Firebase keys reports by the event name string. Editing any name in these branches
            // starts a new event series instead of renaming the old one.
            BatteryPreference -> listOf(Payload(parameters = null, eventName = "V2_BATTERY_PREFERENCE_CLICKED"))
            ClickedFavorites -> listOf(Payload(parameters = null, eventName = "V2_CLICKED_FAVORITES"))
            is ClickedHomeTab -> listOf(
                Payload(
                    parameters = bundleOf(
                        "TAB_NAME" to limitParam(event.tabName),
                    ),
                    eventName = "V2_CLICKED_HOME_TAB"
                )
            )

            // A separate name from the ClickedHomeTab branch above, which logs V2_CLICKED_HOME_TAB
            // with a trimmed TAB_NAME parameter.
            FavoritesOpenedEvent -> listOf(Payload(parameters = null, eventName = "V2_CLICKED_HOME_TAB_FAVORITES"))
            ListingGrid -> listOf(Payload(parameters = null, eventName = "V2_CLICKED_LISTING_GRID"))
            ListingList -> listOf(Payload(parameters = null, eventName = "V2_CLICKED_LISTING_LIST"))
            ClickedNationals -> listOf(Payload(parameters = null, eventName = "V2_CLICKED_NATIONALS"))
            // The three news branches use names without the V2_ prefix that the neighbouring tab
            // clicks use.
            ClickedNews -> listOf(Payload(parameters = null, eventName = "CLICKED_NEWS"))
            NewsCartoons -> listOf(Payload(parameters = null, eventName = "NEWS_CLICKED_CARTOONS"))
            NewsSearch -> listOf(Payload(parameters = null, eventName = "NEWS_CLICKED_SEARCH"))
            ClickedPodcasts -> listOf(Payload(parameters = null, eventName = "V2_CLICKED_PODCASTS"))
            ClickedRegionList -> listOf(Payload(parameters = null, eventName = "V2_CLICKED_REGION_LIST"))
            ClickedRegionals -> listOf(Payload(parameters = null, eventName = "V2_CLICKED_REGIONALS"))
            ClickedSettings -> listOf(Payload(parameters = null, eventName = "V2_CLICKED_SETTINGS"))
            // Shares the NOTIF_SUGGESTED_ prefix with the notification branches that follow. In
            // the next branch the position becomes part of the name: position 3 logs
            // NOTIF_SUGGESTED_PLAY_3, while position 7 or 0 logs NOTIF_SUGGESTED_PLAY_0. After it,
            // LocalPushAction trims category, schedule and title, but sends action as it is.
            SuggestedListen -> listOf(Payload(parameters = null, eventName = "NOTIF_SUGGESTED_LISTEN"))
            is ClickedSuggestionsNotificationEvent -> listOf(
                Payload(
                    parameters = null,
                    // Positions outside 1..4 are reported as 0
                    eventName = "NOTIF_SUGGESTED_PLAY_" + (if (event.position in 1..4) event.position else 0)
                )
            )

            is LocalPushAction -> listOf(
                Payload(
                    parameters = bundleOf(
                        "PUSH_ACTION" to event.action,
                        "PUSH_CATEGORY" to limitParam(event.category),
                        "PUSH_SCHEDULE" to limitParam(event.schedule),
                        "PUSH_TITLE" to limitParam(event.title)
                    ),
                    eventName = "LOCAL_PUSH"
                )
            )

            TabNavigatedEvent -> listOf(Payload(parameters = null, eventName = "V2_CLICKED_TOOLBAR_FAVORITES"))
            ClickedWorld -> listOf(Payload(parameters = null, eventName = "V2_CLICKED_WORLD"))
            // The eight CMP branches log fixed names only. The consent state itself reaches
            // Firebase through setConsents, not through these events.
            CmpLimitedAds -> listOf(Payload(parameters = null, eventName = "CMP_LIMITED_ADS"))
            CmpNonPersonalizedAds -> listOf(Payload(parameters = null, eventName = "CMP_NON_PERSONALIZED_ADS"))
            CmpAllowPersonalizedAds -> listOf(Payload(parameters = null, eventName = "CMP_ALLOW_PERSONALIZED_ADS"))
            CmpUnknown -> listOf(Payload(parameters = null, eventName = "CMP_UNKNOWN"))
            CmpConsentShowPopup -> listOf(Payload(parameters = null, eventName = "CMP_CONSENT_SHOW_POPUP"))
            CmpConsentAcceptedRepopup -> listOf(Payload(parameters = null, eventName = "CMP_CONSENT_ACCEPTED_REPOPUP"))
            CmpConsentShowRepopup -> listOf(Payload(parameters = null, eventName = "CMP_CONSENT_SHOW_REPOPUP"))
            CmpConsentRejectedRepopup -> listOf(Payload(parameters = null, eventName = "CMP_CONSENT_REJECTED_REPOPUP"))
            AnalyticsEvents -> listOf(Payload(parameters = null, eventName = "FETCHED_REMOTE_CONFIG_DATA"))
            is FirstSessionAnyClick -> buildList {
                // Builds a readable label for where the first-session click happened. A HomeTab
                // includes its title, so a tab titled "Sports" gives "Home tab: Sports". The two
                // item events get a fixed label, and their position is reported in a separate
                // payload below. Any other location falls to else and is still logged, with an
                // empty label.
                val where = when (val w = event.where) {
                    Favorites -> "Favorites"
                    HomeOrNationals -> "Home or Nationals"
                    is HomeTab -> "Home tab: ${w.title}"
                    Podcasts -> "Podcasts"
                    Preferences -> "Preferences"
                    RegionList -> "Region List"
                    RegionListDetail -> "Region List Detail"
                    WorldTab -> "World tab"
                    WorldByGenre -> "World by Genre"
                    WorldByCountry -> "World by Country"
                    Search -> "Search"
                    News -> "News"
                    EpisodeTranscription -> "Episode Transcription"
                    is PodcastItemEvent -> "Podcast play item"
                    is RadioItemEvent -> "Radio play item"
                    else -> ""
                }

                // Built once and shared by all three branches below, so the label is computed in
                // one place.
                val clickPayload = Payload(
                    "FIRST_SESSION_CLICK",
                    bundleOf("FIRST_SESSION_CLICK_WHERE" to where)
                )

                // Matches event.where a second time, because the smart cast from the first when
                // does not carry over here. Play items log two events: FIRST_SESSION_PLAY with the
                // position, then FIRST_SESSION_CLICK. For example, a RadioItemEvent at position 2
                // logs FIRST_SESSION_PLAY with FIRST_SESSION_PLAY_POSITION = 2, then
                // FIRST_SESSION_CLICK with FIRST_SESSION_CLICK_WHERE = "Radio play item". Every
                // other location logs only the click.
                when (val w = event.where) {
                    is PodcastItemEvent -> {
                        add(
                            Payload(
                                "FIRST_SESSION_PLAY",
                                bundleOf("FIRST_SESSION_PLAY_POSITION" to w.position)
                            )
                        )
                        // Added after the play payload, and the final loop logs in list order, so
                        // Firebase receives the play event first.
                        add(clickPayload)
                    }

                    is RadioItemEvent -> {
                        add(
                            Payload(
                                "FIRST_SESSION_PLAY",
                                bundleOf("FIRST_SESSION_PLAY_POSITION" to w.position)
                            )
                        )
                        add(clickPayload)
                    }

                    else -> {
                        // Non-item locations produce a one-element list holding just the click
                        // payload.
                        add(clickPayload)
                    }
                }
            }

            // These seven branches log a fixed name on every call. Nothing in this class limits
            // them to a first occurrence or remembers that one was already sent.
            FirstClickPlayItemCustomTab -> listOf(Payload(parameters = null, eventName = "FIRST_CLICK_PLAY_ITEM_CUSTOM_TAB"))
            FirstClickPlayItemLegacyStations -> listOf(Payload(parameters = null, eventName = "FIRST_CLICK_PLAY_ITEM_LEGACY_STATIONS"))
            FirstClickPlayItemPodcasts -> listOf(Payload(parameters = null, eventName = "FIRST_CLICK_PLAY_ITEM_PODCASTS"))
            FirstClickPlayItemLocals -> listOf(Payload(parameters = null, eventName = "FIRST_CLICK_PLAY_ITEM_LOCALS"))
            FirstClickPlayItem -> listOf(Payload(parameters = null, eventName = "FIRST_CLICK_PLAY_ITEM"))
            FirstClickPlayItemWorldRadios -> listOf(Payload(parameters = null, eventName = "FIRST_CLICK_PLAY_ITEM_WORLD_RADIOS"))
            FirstClickSearch -> listOf(Payload(parameters = null, eventName = "FIRST_CLICK_SEARCH"))
            // No record is kept that a listening threshold was reported, so each call logs the
            // event again.
            ListenedOver10Hours -> listOf(Payload(parameters = null, eventName = "V2_LISTENED_OVER_10_HOURS"))
            ListenedOver5Hours -> listOf(Payload(parameters = null, eventName = "V2_LISTENED_OVER_5_HOURS"))
            is MarketingPopupAction -> listOf(
                Payload(
                    parameters = bundleOf(
                        "popup_id" to event.popupId,
                        "session_num" to event.sessionNumber,
                        "clicked_button" to event.clickedButton
                    ),
                    eventName = "POPUP_ACTION"
                )
            )

            is MarketingPopupShow -> listOf(
                Payload(
                    parameters = bundleOf(
                        "popup_id" to event.popupId,
                        "session_num" to event.sessionNumber
                    ),
                    eventName = "POPUP_SHOW"
                )
            )

            // In the two branches after this one, event.branch is inserted through a string
            // template. Its toString therefore decides the name suffix, and each distinct branch
            // value becomes its own event name.
            OpenedPlayerDetail -> listOf(Payload(parameters = null, eventName = "OPENED_PLAYER_DETAIL"))
            is PermissionLocationGrantedEvent -> listOf(Payload(parameters = null, eventName = "LOCATION_GRANTED_${event.branch}"))
            is PermissionLocationRejectedEvent -> listOf(Payload(parameters = null, eventName = "LOCATION_REJECTED_${event.branch}"))
            is PodcastPlayFailed -> listOf(
                Payload(
                    parameters = bundleOf("HAS_INTERNET" to event.hasInternet.toString()),
                    eventName = "V3_PODCAST_PLAY_FAILED"
                )
            )

            // Success events carry no parameters. The failure events send HAS_INTERNET as the
            // string "true" or "false", because toString is applied before bundling.
            PodcastPlaySuccess -> listOf(Payload(parameters = null, eventName = "V3_PODCAST_PLAY_SUCCESS"))
            is RadioPlayFailed -> listOf(
                Payload(
                    parameters = bundleOf("HAS_INTERNET" to event.hasInternet.toString()),
                    eventName = "V3_RADIO_PLAY_FAILED"
                )
            )

            // Mirrors the podcast pair above: the radio failure branch sends HAS_INTERNET as a
            // string, and success sends nothing.
            RadioPlaySuccess -> listOf(Payload(parameters = null, eventName = "V3_RADIO_PLAY_SUCCESS"))
            // Among the branches that follow, StationPlayedEvent sends the station id as a string.
            // Both revenue branches fix the currency to "USD" whatever the event holds, and only
            // the per-impression one adds precisionType.
            SuggestedShowNotification -> listOf(Payload(parameters = null, eventName = "NOTIF_SUGGESTED_SHOW_NOTIFICATION"))
            is StationPlayedEvent -> listOf(
                Payload(
                    parameters = bundleOf("STATION_ID" to event.stationId.toString()),
                    eventName = "PLAYED_STATION"
                )
            )
            is TaichiAdImpressionRevenue -> listOf(
                Payload(
                    parameters = bundleOf(
                        "value" to event.value,
                        "currency" to "USD",
                        "precisionType" to event.precisionType
                    ),
                    eventName = "Ad_Impression_Revenue"
                )
            )
            is TaichiTotalAdsRevenue -> listOf(
                Payload(
                    parameters = bundleOf(
                        "value" to event.value,
                        "currency" to "USD"
                    ),
                    eventName = "Total_Ads_Revenue_001"
                )
            )
            // The transcript branches down to ClickedTranscriptPreview log fixed names. The one
            // exception is the tab click, which trims its name with limitParam and sends it under
            // the same TAB_NAME key as ClickedHomeTab.
            ViewedEpisodeTranscription -> listOf(Payload(parameters = null, eventName = "VIEWED_EPISODE_TRANSCRIPTION"))
            is ClickedEpisodeTranscriptionTab -> listOf(
                Payload(
                    parameters = bundleOf("TAB_NAME" to limitParam(event.tabName)),
                    eventName = "CLICKED_EPISODE_TRANSCRIPTION_TAB"
                )
            )
            UsedTranscriptSearch -> listOf(Payload(parameters = null, eventName = "USED_TRANSCRIPT_SEARCH"))
            ClickedTranscriptSegment -> listOf(Payload(parameters = null, eventName = "CLICKED_TRANSCRIPT_SEGMENT"))
            ChapterClick -> listOf(Payload(parameters = null, eventName = "CLICKED_EPISODE_CHAPTER"))
            EpisodeHighlight -> listOf(Payload(parameters = null, eventName = "CLICKED_EPISODE_HIGHLIGHT"))
            PlayedFromEpisodeTranscription -> listOf(Payload(parameters = null, eventName = "PLAYED_FROM_EPISODE_TRANSCRIPTION"))
            ViewedTranscriptPreview -> listOf(Payload(parameters = null, eventName = "VIEWED_TRANSCRIPT_PREVIEW"))
            ClickedTranscriptPreview -> listOf(Payload(parameters = null, eventName = "CLICKED_TRANSCRIPT_PREVIEW"))
            AppOpenedEvent -> listOf(Payload(parameters = null, eventName = "V2_USED_ALARM"))
            UsedSearch -> listOf(Payload(parameters = null, eventName = "V2_USED_SEARCH"))
            // The viewed-screen branches from here to the end of the when all use the V2_VIEWED_
            // prefix and carry no parameters.
            RegionDetailEvents -> listOf(Payload(parameters = null, eventName = "V2_VIEWED_REGION_DETAIL"))
            RegionsListEvents -> listOf(Payload(parameters = null, eventName = "V2_VIEWED_REGION_LIST"))
            // Four separate world views, each with its own fixed name. They are not combined into
            // one event with a parameter.
            ViewedWorldRadiosByXList -> listOf(Payload(parameters = null, eventName = "V2_VIEWED_WORLD_RADIOS_BY_X_LIST"))
            ViewedWorldByCountry -> listOf(Payload(parameters = null, eventName = "V2_VIEWED_WORLD_BY_COUNTRY"))
            ViewedWorldByGenre -> listOf(Payload(parameters = null, eventName = "V2_VIEWED_WORLD_BY_GENRE"))
            ViewedWorldMainTop -> listOf(Payload(parameters = null, eventName = "V2_VIEWED_WORLD_MAIN_TOP"))
            else -> emptyList()
        }

        // Logs the payloads in list order. An empty list from else logs nothing. A null parameters
        // value is passed through as is, and logEvent takes that as an event with no parameters.
        payloads.forEach { payload ->
            analytics.logEvent(payload.eventName, payload.parameters)
        }
    }
}
