/*
 * Runs one startup task picked by taskType and returns Unit or a Boolean, or throws. Tasks 2 and 3
 * need GeoTruthController to exist and throw NotInitializedException otherwise. Task 1 suspends
 * for fifteen seconds and then returns true.
 */
package com.garlano.ituner.media.service2

import com.garlano.ituner.AppContext
import com.tordato.countryradios.CountryRadiosApplication
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import de.pellatec.truth.GeoTruthController
import de.pellatec.truth.NotInitializedException
import sdk.network.CaptivePortalBssidCache
import sdk.network.NetworkFetcher
import sdk.network.data.manager.CollectionManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay

internal class StartupTasksCoroutine(
    val taskType: Int,
    private var stage: Int = 0,
) {
    suspend fun run(): Any? = when (taskType) {
        0 -> {
            // The application must be the country radios one; the tracking flag is read but not used
            AppContext.instance as CountryRadiosApplication
            FirebaseRemoteConfig.getInstance().getBoolean("TRACK_DATA")
            Unit
        }
        1 -> {
            delay(TimeUnit.SECONDS.toMillis(15L))
            true
        }
        2 -> {
            (GeoTruthController.getInstance() ?: throw NotInitializedException()).onMediaState()
            Unit
        }
        3 -> {
            (GeoTruthController.getInstance() ?: throw NotInitializedException()).reset()
            Unit
        }
        // Because stage defaults to 0, task 4 returns false unless a positive stage was passed in.
        4 -> stage > 0
        5 -> {
            // When no time sync runner is available, the call is skipped and the task still
            // returns Unit.
            NetworkFetcher.getTimeSyncRunner()?.syncTime(true)
            Unit
        }
        6 -> {
            CaptivePortalBssidCache.loadCache()
            Unit
        }
        else -> {
            // Every taskType outside 0 through 6, negatives included, falls through to collecting
            // everything.
            CollectionManager.collectAll()
            Unit
        }
    }
}
