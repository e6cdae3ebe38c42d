/*
 * Handles one alarm action by building a suggestions use case from the app container and running
 * it on the IO dispatcher. goAsync keeps the broadcast open while the coroutine runs. The finally
 * block then finishes it and cancels the scope, whether the work succeeds or throws.
 */
package com.tordato.countryradios.notifications.recentcontent

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.H
import com.garlano.ituner.AppContainer
import com.garlano.ituner.repositories.hometabs.HomeTabsRepository
import com.garlano.ituner.usecases.location.LocationProvider
import com.garlano.ituner.usecases.playables.suggestions.SuggestionsUseCase
import com.garlano.ituner.usecases.playables.PlayablesUseCase
import com.garlano.ituner.usecases.playables.PlayablesDetailsUseCase
import com.garlano.ituner.repositories.SuggestionsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class RecentContentAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Null arguments or any other action end the call before goAsync, so nothing is started.
        if (context == null || intent == null || intent.action != "com.tordato.recentcontent.ACTION_SHOW_SUGGESTIONS") return

        val pendingResult = goAsync()

        // A new scope is made for each broadcast and cancelled once the work ends, so nothing
        // outlives this alarm.
        val scope = CoroutineScope(Job())
        scope.launch(Dispatchers.IO) {
            try {
                buildSuggestionsUseCase().invoke()
            } catch (e: Exception) {
                // Failures while building or running the suggestions are dropped for this alarm.
            } finally {
                pendingResult.finish()
                scope.cancel()
            }
        }
    }

    private fun buildSuggestionsUseCase(): SuggestionsUseCase {
        // If the container instance is null, the !! throws inside the try and the catch swallows
        // the exception.
        val homeTabsRepository: HomeTabsRepository? = AppContainer.instance!!.homeTabsRepository
        // One instance is shared by both playables use cases
        val locationUtilsFactory = H(LocationProvider, 25)
        return SuggestionsUseCase(
            SuggestionsRepository(),
            PlayablesUseCase(
                homeTabsRepository,
                locationUtilsFactory
            ),
            PlayablesDetailsUseCase(
                homeTabsRepository,
                locationUtilsFactory
            )
        )
    }

    companion object
}
