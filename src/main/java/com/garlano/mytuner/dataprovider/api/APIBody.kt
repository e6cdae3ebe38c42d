package com.garlano.mytuner.dataprovider.api

import com.squareup.moshi.Json

/**
 * Request bodies of the backend calls; Moshi writes each with the JSON names below.
 */
class APIBody {
    class HomeBody(
        @Json(name = "locale") @JvmField val locale: String?,
        @Json(name = "last_radio_timestamp") @JvmField val lastRadioTs: String?,
        @Json(name = "last_podcast_timestamp") @JvmField val lastPodcastTs: String?,
        @Json(name = "country_code") @JvmField val countryCode: String?,
        @Json(name = "app_codename") @JvmField val appCodename: String?,
        @Json(name = "app_version") @JvmField val appVersion: String?,
    )

    class RegisterDeviceBody(
        @Json(name = "udid") @JvmField val udid: String?,
        @Json(name = "os") @JvmField val os: String?,
        @Json(name = "os_version") @JvmField val osVersion: String?,
        @Json(name = "locale") @JvmField val locale: String?,
        @Json(name = "device_model") @JvmField val deviceModel: String?,
        @Json(name = "resolution_width") @JvmField val width: Int,
        @Json(name = "resolution_height") @JvmField val height: Int,
        @Json(name = "country_code") @JvmField val countryCode: String?,
        @Json(name = "ad_id") @JvmField val adId: String?,
        @Json(name = "user_id") @JvmField val userId: String?,
    )

    class RegisterPushTokenBody(
        @Json(name = "user_id") @JvmField val userId: String?,
        @Json(name = "sender_id") @JvmField val senderId: String?,
        @Json(name = "device_token") @JvmField val deviceToken: String?,
        @Json(name = "push_token") @JvmField val pushToken: String?,
        @Json(name = "push_service") @JvmField val pushService: Int,
        @Json(name = "extra") @JvmField val extra: String?,
    )

    class SearchBody(
        @Json(name = "locale") @JvmField val locale: String?,
        @Json(name = "query") @JvmField val query: String?,
        @Json(name = "app_codename") @JvmField val appCodename: String?,
        @Json(name = "app_version") @JvmField val appVersion: String?,
        @Json(name = "search_filter") @JvmField val searchFilter: String?,
        @Json(name = "country_code") @JvmField val countryCode: String?,
    )

    class SearchFeedbackBody(
        @Json(name = "country_code") @JvmField val countryCode: String?,
        @Json(name = "query") @JvmField val query: String,
        @Json(name = "position") @JvmField val position: Int,
        @Json(name = "entity_type") @JvmField val entityType: String,
        @Json(name = "entity_id") @JvmField val entityId: Long,
    )

    class SyncStatsBody(
        @Json(name = "device_id") @JvmField val deviceId: String?,
        @Json(name = "app_codename") @JvmField val appCodename: String?,
        @Json(name = "locale") @JvmField val locale: String?,
        @Json(name = "device_token") @JvmField val deviceToken: String?,
        @Json(name = "radio_plays") @JvmField val radioPlays: List<Map<String, Any?>>?,
        @Json(name = "song_plays") @JvmField val songPlays: List<Map<String, Any?>>?,
        @Json(name = "sessions") @JvmField val sessions: List<Map<String, Any?>>?,
        @Json(name = "podcast_plays") @JvmField val podcastPlays: List<Map<String, Any?>>?,
        @Json(name = "extra_stats") @JvmField val extraStats: List<*>?,
    )
}
