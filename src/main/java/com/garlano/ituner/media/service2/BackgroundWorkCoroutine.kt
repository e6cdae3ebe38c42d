/*
 * Runs one of five background jobs chosen by the integer kind, each taking its input from the
 * untyped payload plus a single Long value. The class is itself a suspend function of a
 * CoroutineScope, so it can be passed wherever such a block is expected, and invoke only forwards
 * to run. Each branch casts payload to the type it expects, so the caller must pair kind and
 * payload correctly or a ClassCastException is thrown. Only kind 1 returns a real result; the
 * other branches return Unit.
 */
package com.garlano.ituner.media.service2

import androidx.core.content.edit
import com.garlano.ituner.repositories.ItemRepository
import com.garlano.ituner.repositories.PodcastRepository
import com.garlano.ituner.usagetracker.UsageTracker
import com.garlano.ituner.utils.TimeFormatter
import com.garlano.mytuner.dataprovider.api.MetadataApi2
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper
import com.tordato.countryradios.analytics.facebook.FacebookAnalytics
import com.tordato.countryradios.screens.main.MainViewModel
import com.tordato.countryradios.screens.main.PodcastDeeplinkInfo
import com.tordato.radios.sg.R
import com.garlano.ituner.media.service2.dependencies.metadata.MetadataResult
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class BackgroundWorkCoroutine(
    private val kind: Int,
    private val value: Long,
    private val payload: Any?,
) : suspend (CoroutineScope) -> Any? {
    /** The form the Java callers launch: the continuation slot is unused. */
    constructor(kind: Int, value: Long, payload: Any?, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
        this(kind, value, payload)

    override suspend fun invoke(scope: CoroutineScope): Any? = run()

    suspend fun run(): Any? = when (kind) {
        // Kind 0 treats value as a position and seeks whichever player is currently active to it.
        0 -> {
            val controller = payload as PlaybackController
            val localRemotePlayer = controller.player
            localRemotePlayer.activePlayer.seekTo(value)
            Unit
        }
        // Kind 1 fetches metadata for value with the current Unix time in seconds; a blank request
        // id skips the call, and any thrown error becomes null metadata, so a MetadataResult
        // carrying the date is returned in every case.
        1 -> {
            val requestId = payload as String
            val currentDate = TimeFormatter.currentDate()
            if (requestId.isBlank()) {
                MetadataResult(null, currentDate)
            } else {
                val radioMetadata = try {
                    MetadataApi2.getRadioMetadata(
                        value,
                        System.currentTimeMillis() / 1000,
                        requestId,
                    )
                } catch (_: Throwable) {
                    null
                }
                MetadataResult(radioMetadata, currentDate)
            }
        }
        2 -> {
            val controller = payload as UsageTracker
            val context = controller.context
            com.bumptech.glide.c.q(context, R.string.pref_key_other_last_left_app_at, value)
            Unit
        }
        // Kind 3 hands the raw value to readLtvEventName, which turns it into revenue tiers.
        3 -> {
            readLtvEventName(payload, value)
            Unit
        }
        else -> {
            // Any other kind resolves a podcast deeplink from the database first, then from the
            // API, and posts it for observers; a podcast found in neither place is posted as null
            // with isFollowed false.
            val controller = payload as MainViewModel
            val reqId = value
            val podcastFromDb = PodcastRepository.instance.getPodcast(reqId)
            val resolvedPodcast = podcastFromDb ?: PodcastRepository.fromApi(reqId)
            val isFollowed = resolvedPodcast?.let { podcast ->
                val db = ItemRepository.getDatabase()
                UserDataHelper.isFavorite(db, podcast)
            } ?: false
            controller.podcastNavigationEvent
                .postValue(PodcastDeeplinkInfo(reqId, isFollowed, resolvedPodcast))
            Unit
        }
    }

    private fun readLtvEventName(payload: Any?, phase: Long) {
        val analytics = payload as FacebookAnalytics
        if (!analytics.isConfigured()) return

        // For example, a phase of 1,500,000 gives 150, so the loop skips tiers 1000 down to 200
        // and starts reporting at 100.
        val revenueCents = phase / 10000
        val tiers = listOf(10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 200, 300, 500, 1000)
        // Highest tier first: once a reported tier is met, all lower ones were reported too
        for (tier in tiers.reversed()) {
            if (revenueCents < tier) continue

            val sentKey = "FACEBOOK_REPORTED_LTV_V2_${tier}_CENTS"
            val preferences = FacebookAnalytics.getPreferences(analytics)
            // A tier not yet marked is logged and then marked, so a later run with the same
            // revenue stops here and logs nothing new.
            if (preferences.getBoolean(sentKey, false)) break

            // Tier 50 yields LTV_V2_REACHED_50_CENTS_USD, while tier 200 yields
            // LTV_V2_REACHED_2_USD.
            val eventName = if (tier < 100) {
                "LTV_V2_REACHED_${tier}_CENTS_USD"
            } else {
                "LTV_V2_REACHED_" + (tier / 100) + "_USD"
            }

            analytics.getLogger().logEvent(eventName)
            val prefs = FacebookAnalytics.getPreferences(analytics)
            prefs.edit {
                putBoolean(sentKey, true)
            }
        }
    }
}
