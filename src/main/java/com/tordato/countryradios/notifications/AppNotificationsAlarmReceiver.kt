/*
 * Handles an alarm broadcast by loading suggested stations in the background and showing them as a
 * recent-content notification. Only ACTION_SHOW_SUGGESTIONS is acted on; any other action, or a
 * null context or intent, does nothing. goAsync keeps the broadcast alive while a coroutine on
 * Dispatchers.IO loads playables, and the notification is posted on the main thread.
 */
package com.tordato.countryradios.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.garlano.android.fragment.TunesDatabaseAccessor
import com.garlano.ituner.AppContext
import com.garlano.ituner.repositories.ItemRepository
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.ituner.usecases.playables.PlayableController
import com.garlano.ituner.usecases.playables.suggestions.SuggestionsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tordato.countryradios.notifications.recentcontent.RecentContentNotifications

class AppNotificationsAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null && intent != null) {
            when (intent.action) {
                "com.tordato.recentcontent.ACTION_SHOW_SUGGESTIONS" -> {
                    // The PendingResult must be finished, which the finally block does even after
                    // a failure, so the system learns the work has ended.
                    val pendingResult = goAsync()
                    // A new Job for each broadcast gives the scope a parent that can be cancelled
                    // without touching other work.
                    val job = Job()
                    val scope = CoroutineScope(job)

                    scope.launch(Dispatchers.IO) {
                        // The notification shows four suggested stations; with fewer there is
                        // nothing to show. A failure is recorded, and the broadcast is finished
                        // and the scope cancelled either way.
                        try {
                            // Asks for four items and keeps only NonSeekableItem ones, so four
                            // loaded items with one of another type leave three and show nothing.
                            val suggestions = createSuggestionsUseCase(this@AppNotificationsAlarmReceiver)
                                .playablesRepository.loadPlayables(4).filterIsInstance<NonSeekableItem>()
                            if (suggestions.size >= 4) {
                                withContext(Dispatchers.Main) {
                                    RecentContentNotifications.showRecentContent(
                                        AppContext.instance, suggestions[0], suggestions[1], suggestions[2], suggestions[3]
                                    )
                                }
                            }
                        } catch (throwable: Throwable) {
                            FirebaseCrashlytics.getInstance().recordException(throwable)
                        } finally {
                            pendingResult.finish()
                            job.cancel()
                        }
                    }
                }
                else -> {}
            }
        }
    }

    companion object {
        /**
         * Two separate PlayableController instances, built on the same home tabs repository and
         * accessor, are passed as controller and source.
         */
        fun createSuggestionsUseCase(receiver: AppNotificationsAlarmReceiver): SuggestionsUseCase {
            val homeTabsRepository = AppContext.instance.homeTabsRepository
            val accessor = TunesDatabaseAccessor(LocationUseCase, 12)

            val source = PlayableController(homeTabsRepository, accessor)
            val controller = PlayableController(homeTabsRepository, accessor)

            return SuggestionsUseCase(ItemRepository(), controller, source)
        }
    }
}
