/*
 * Works as a callback whose action is fixed by the index given at construction. The navigation
 * branch, handleIntent, turns each contract into work. A search event records first-session
 * analytics and opens search. A clicked item opens a podcast's detail screen or plays a media item
 * through the activity's media controller, offering the favourite prompt for stations.
 * First-session autoplay plays at half volume. Tooltip contracts are ignored. The favourite prompt
 * gets a handler built with index 5, which routes an accepted item back into the saving branch
 * here.
 */
package com.tordato.countryradios.screens.main

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.findNavController
import com.garlano.ituner.AppContext
import com.garlano.ituner.managers.analytics.events.FirstClickSearch
import com.garlano.ituner.managers.analytics.events.FirstSessionAnyClick
import com.garlano.ituner.managers.analytics.events.Search
import com.garlano.ituner.repositories.ItemRepository
import com.garlano.ituner.usecases.usercontent.UserContentManager
import com.garlano.mytuner.dataprovider.db.objects.MediaItem2
import com.garlano.mytuner.dataprovider.db.objects.MediaItem3
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.PodcastDetailDirections
import com.tordato.countryradios.common.SessionPromptHelper
import com.tordato.radios.sg.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Indexes 0-3 select a bottom tab and 4 handles a navigation contract. Any other index casts its
 * argument to NonSeekableItem (the item the favourite prompt was accepted for) and saves it as a
 * favourite; a wrong type throws ClassCastException.
 */
class MainActionHandler(private val activity: MainActivity, private val actionIndex: Int) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (actionIndex) {
            // Setting selectedItemId acts like tapping that tab, so the bar's selection listener
            // runs.
            0 -> (activity.binding.crBottombar as BottomNavigationView).selectedItemId = R.id.tab_podcasts
            1 -> (activity.binding.crBottombar as BottomNavigationView).selectedItemId = R.id.tab_world
            2 -> (activity.binding.crBottombar as BottomNavigationView).selectedItemId = R.id.tab_favorites
            3 -> (activity.binding.crBottombar as BottomNavigationView).selectedItemId = R.id.tab_preferences
            4 -> handleIntent(it as MainNavigationContract)
            else -> {
                val item = it as NonSeekableItem
                // Each save builds a new UserContentManager over a fresh ItemRepository.
                UserContentManager(ItemRepository(), activity.analytics).setSaved(item, true)
            }
        }
    }

    private fun handleIntent(action: MainNavigationContract) {
        when (action) {
            IgnoredEvent -> {
                val bPos = AppContext.instance.usageTracker

                val sessionsCount: Int = bPos.getSessionsCount()

                // A count of 0 or 1 counts as the first session; from the second session on, no
                // analytics are sent here.
                if (sessionsCount <= 1) {
                    // First session: track the first click and the search click
                    if (!bPos.isFirstClickComplete()) {
                        // The flag is marked before tracking, so FirstClickSearch goes out at most
                        // once, while FirstSessionAnyClick is tracked on every search click in the
                        // first session.
                        bPos.markFirstClickComplete()

                        activity.analytics.track(FirstClickSearch)
                    }

                    activity.analytics.track(FirstSessionAnyClick(Search))
                }

                val searchNavController = activity.findNavController(R.id.nav_host_fragment)

                // Search opens whatever the session count is.
                searchNavController.navigate(ActionOnlyNavDirections(R.id.action_to_searchFragment))
            }
            is ClickedItem -> {
                val itemToOpen = action.item

                // Podcasts are checked first; they open their detail screen and are never played
                // from here.
                if (itemToOpen is Podcast) {
                    val v21 = activity.findNavController(R.id.nav_host_fragment)
                    v21.navigate(PodcastDetailDirections(itemToOpen))
                } else if (itemToOpen is MediaItem2) {
                    val playable: MediaItem3 = itemToOpen
                    // Only NonSeekableItem gets the favourite prompt; other MediaItem2 values just
                    // play.
                    val nonSeekable = playable as? NonSeekableItem
                    if (nonSeekable != null) {
                        // Offers to add the station to the favourites in the sessions that
                        // remote config allows.
                        activity.lifecycleScope.launch {
                            @Suppress("UNCHECKED_CAST")
                            SessionPromptHelper.showFavoriteAddPrompt(
                                activity, AppContext.instance.usageTracker, nonSeekable,
                                CountryRadiosApplication.instance.remoteConfigManager.promptSessions as Set<Int>,
                                activity, activity.supportFragmentManager, MainActionHandler(activity, 5)
                            )
                        }
                    }
                    // Without a controller or transport controls, the click plays nothing and
                    // autoplayPending is left unchanged.
                    val controller = activity.mediaConnection.mediaController
                    if (controller != null) {
                        val transportControls = controller.transportControls
                        if (transportControls != null) {
                            // A user click clears the pending autoplay flag, whereas first-session
                            // autoplay sets it to true.
                            activity.autoplayPending = false
                            // Pass the statistics source along with the play request
                            val extras: Bundle = Bundle(1)
                            // Uses the same extras key that autoplay fills with the fixed source
                            // AUTO_PLAY_FIRST_SESSION.
                            extras.putString("tordato.STATISTICS", action.statisticsOpenSource)
                            transportControls.playFromMediaId(playable.getMediaID(), extras)
                            com.google.common.util.concurrent.t.g(true, true, true)
                        }
                    }
                }
            }

            is AutoPlayFirstSession -> {
                // Items that are not MediaItem2 are ignored.
                val item: MediaItem3? = action.item as? MediaItem2
                if (item != null) {
                    val controller = activity.mediaConnection.mediaController
                    if (controller != null) {
                        val transportControls = controller.transportControls
                        if (transportControls != null) {
                            activity.autoplayPending = true
                            val extras = Bundle(2)
                            extras.putString("tordato.STATISTICS", "AUTO_PLAY_FIRST_SESSION")
                            // Autoplay starts at half volume
                            extras.putFloat("tordato.TARGET_VOLUME", 0.50f)
                            transportControls.playFromMediaId(item.getMediaID(), extras)
                        }
                    }
                }
            }
            is TabTooltipEvent -> {
                // Nothing to do
            }
            is TooltipHighlightHomeTab -> {
                // Nothing to do
            }
        }
    }
}
