/*
 * Routes broadcasts to the media service or to one of several screens, choosing a branch by the
 * kind given at construction and acting on the target passed with it. Each branch casts target,
 * reads the intent action, and then either refreshes an adapter, posts to a view model, or starts
 * coroutine work on the owner's scope. The receiver keeps only its two constructor values, so each
 * broadcast is handled on its own, and target must stay the type its kind expects for as long as
 * the receiver is registered.
 */
package com.garlano.ituner.media.service2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.garlano.ituner.AppContext
import com.garlano.ituner.media.service2.session.MediaSessionMapper
import com.garlano.ituner.repositories.MediaItemMapper
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper
import com.tordato.countryradios.base.viewmodel.LoadingState
import com.tordato.countryradios.common.miniplayer.MiniPlayerPresenter
import com.tordato.countryradios.fragments.SearchResultsFullFragment
import com.tordato.countryradios.screens.common.ListChanged
import com.tordato.countryradios.screens.common.PreferenceChanged
import com.tordato.countryradios.screens.favoritesrecents.FavoritesRecentsFragment
import com.tordato.countryradios.screens.home.nearme.NearMeFragment
import com.tordato.countryradios.screens.home.recents.RecentsFragment2
import com.tordato.countryradios.screens.home.tabitem.HomeTabItemFragment
import com.tordato.countryradios.screens.main.MainActivity
import com.tordato.countryradios.screens.podcasts.PodcastDetailFragment
import com.tordato.countryradios.screens.podcasts.PodcastsFragment
import com.tordato.countryradios.screens.preferences.PreferencesFragment
import com.tordato.countryradios.screens.regions.detail.RegionDetailFragment
import com.tordato.countryradios.screens.world.WorldPlayablesFragment
import com.tordato.countryradios.screens.world.filterlist.WorldPlayablesFilterListFragment
import com.tordato.radios.sg.R
import kotlinx.coroutines.launch

/**
 * A single receiver class whose behaviour is chosen by kind; target is cast to the type that
 * branch expects, so a mismatched kind and target throws ClassCastException on the first
 * broadcast. Kind 14 (SearchFragment) stays out: the SearchViewModel.listUpdateEvents it posted to
 * is in no file, and that screen handles these broadcasts with a receiver of its own. Kinds outside 0 and 3 to 16 do nothing: the kinds of the merged SDK receivers (1, the
 * next-gen ads SDK's screen state with the no-argument constructor; 17 to 20 and the default,
 * ExoPlayer 2, cyleren.h, cyleren.q3 and tappx x1) had targets in no file, library insides. Kind 2
 * is GassClient's own receiver: GassClient is held out (nothing creates it; it collects the
 * next-gen ads SDK's signals over that SDK's insides), so its kind cannot compile here.
 */
class DispatchingReceiver(
    val target: Any,
    val kind: Int,
) : BroadcastReceiver() {

    /**
     * The branch is chosen by kind first and then by intent action. In each branch, an action that
     * its inner when does not list matches nothing, so the call ends without side effects.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        when (kind) {
            0 -> { // MediaService2
                // Only the equalizer preset action gets through. A null context or intent also
                // returns here, before target is cast, so other broadcasts never touch the
                // service.
                if (context == null || intent == null || intent.action != "com.garlano.mytuner.events.PREF_EQUALIZER_PRESET_CHANGED") return
                // "-1" is both the default passed to the call and the fallback for a null result,
                // so currentPresetId is never null below.
                val currentPresetId = com.bumptech.glide.c.k(R.string.pref_key_eq, context, "-1") ?: "-1"
                val coordinator = (target as MediaService2).playbackCoordinator
                // When the service has no coordinator, this call does not apply the preset change.
                if (coordinator != null) {
                    // toShort parses a signed 16-bit value, so the fallback "-1" becomes -1. A
                    // string that is not numeric, or is outside -32768..32767, throws
                    // NumberFormatException here.
                    val presetId = currentPresetId.toShort()
                    // The preset is applied in a coroutine launched on the coordinator with the
                    // main dispatcher, so onReceive returns without waiting for the equalizer
                    // work.
                    coordinator.launch(CoroutineDispatchers.mainDispatcher) { EqualizerPresetCoroutine(coordinator, presetId).run() }
                }
            }
            3 -> { // MiniPlayerPresenter
                val player = target as MiniPlayerPresenter
                // A null intent or action gives a null here, which matches neither case below.
                val action = intent?.action
                when (action) {
                    "com.garlano.mytuner.location.LOCATION_UPDATED" -> player.updateView()
                    "com.garlano.mytuner.events.USER_SELECTED_UPDATE" -> {
                        // The icon follows whatever the media controller reports now. Its metadata
                        // is mapped to a media id, and if there is no controller or no id, the
                        // icon is left as it was.
                        val controller = player.mediaConnection.mediaController
                        val stationId = MediaSessionMapper.toMediaId(controller?.metadata)
                        if (stationId != null) {
                            player.updateFavoriteIcon(MediaItemMapper.isFavorite(stationId))
                        }
                    }
                }
            }
            4 -> { // SearchResultsFullFragment
                val fragment = target as SearchResultsFullFragment
                when (intent?.action) {
                    "com.garlano.mytuner.events.USER_SELECTED_UPDATE" -> {
                        // When c.i returns true for the grid key, with true also passed as its
                        // default, the list is left alone for this action. Otherwise every row is
                        // marked changed with payload true; for 25 items, that covers positions 0
                        // to 24.
                        if (com.bumptech.glide.c.i(context, R.string.pref_key_best_list_is_grid, true)) return
                        val listAdapter = fragment.listAdapter
                        listAdapter?.notifyItemRangeChanged(0, listAdapter.itemCount, true)
                    }
                    "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED" -> {
                        // The grid flag is read once, so setWide and the rebuild after it see the
                        // same value. setWide runs before refreshItems, so the rebuild happens
                        // after the mode change.
                        val isGridListingEnabled = fragment.isGridListingEnabled()
                        fragment.listAdapter?.setWide(isGridListingEnabled)
                        fragment.listAdapter?.refreshItems(fragment.requireContext())
                    }
                }
            }
            5 -> { // FavoritesRecentsFragment
                // Both actions become marker values posted to errorLiveData. postValue may be
                // called off the main thread, and if two posts land before observers run, they see
                // only the last one.
                val viewModel = (target as FavoritesRecentsFragment).viewModel
                when (intent?.action) {
                    "com.garlano.mytuner.events.USER_SELECTED_UPDATE" -> viewModel.errorLiveData.postValue(PreferenceChanged)
                    "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED" -> viewModel.errorLiveData.postValue(ListChanged)
                }
            }
            6 -> { // NearMeFragment
                val fragment = target as NearMeFragment
                when (intent?.action) {
                    "com.garlano.mytuner.events.USER_SELECTED_UPDATE" -> {
                        // Same early return as the other lists: with c.i true for the grid key, a
                        // user selection change does not refresh the adapter.
                        if (com.bumptech.glide.c.i(fragment.getContext(), R.string.pref_key_best_list_is_grid, true)) return
                        fragment.adapter.refreshAllItems()
                    }
                    "com.garlano.mytuner.location.LOCATION_UPDATED" -> {
                        // The view model reloads and is told whether location permission is
                        // currently granted.
                        fragment.viewModel.refresh(fragment.hasLocationPermission())
                    }
                    "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED" -> {
                        // The adapter is used without a null check here, unlike the branches where
                        // it is optional. Grid mode is set from c.i before the items are rebuilt.
                        fragment.adapter.let { adapter ->
                            adapter.isGridMode = com.bumptech.glide.c.i(fragment.getContext(), R.string.pref_key_best_list_is_grid, true)
                            adapter.refreshItems(fragment.requireContext())
                        }
                    }
                }
            }
            7 -> { // RecentsFragment2
                val fragment = target as RecentsFragment2
                when (intent?.action) {
                    "com.garlano.mytuner.events.USER_SELECTED_UPDATE" -> {
                        // Recents refresh through the view model on every user selection change,
                        // with no grid check, unlike the other list screens.
                        fragment.tabViewModel.refreshRecents()
                    }
                    "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED" -> {
                        fragment.tabAdapter?.let { adapter ->
                            adapter.isGridMode = com.bumptech.glide.c.i(fragment.getContext(), R.string.pref_key_best_list_is_grid, true)
                            adapter.refreshItems(fragment.requireContext())
                        }
                    }
                }
            }
            8 -> { // HomeTabItemFragment
                val fragment = target as HomeTabItemFragment
                // The tabs-loaded and database-update actions share one branch that reloads tabs.
                // A default-country change instead empties the adapter and puts the tab state into
                // LoadingState, so the previous country's items are cleared.
                when (intent?.action) {
                    "com.garlano.mytuner.events.HOME_TABS_LOADED", "com.garlano.mytuner.events.FINISH_UPDATE_DB" -> fragment.homeTabViewModel.refreshTabs()
                    "com.garlano.mytuner.events.PREF_DEFAULT_COUNTRY_CHANGED" -> {
                        // If the adapter is null, the clear is skipped, but the state assignment
                        // on the next line still runs.
                        fragment.adapter?.updateItems(fragment.requireContext(), emptyList<Any>())
                        fragment.homeTabViewModel.mutableTabs.value = LoadingState
                    }
                    "com.garlano.mytuner.events.USER_SELECTED_UPDATE" -> {
                        if (com.bumptech.glide.c.i(fragment.getContext(), R.string.pref_key_best_list_is_grid, true)) return
                        fragment.adapter?.refreshAllItems()
                    }
                    "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED" -> {
                        fragment.adapter?.let { adapter ->
                            adapter.isGridMode = com.bumptech.glide.c.i(fragment.getContext(), R.string.pref_key_best_list_is_grid, true)
                            adapter.refreshItems(fragment.requireContext())
                        }
                    }
                }
            }
            9 -> { // MainActivity
                val activity = target as MainActivity
                // Only a successful playback start is handled. handleOnResumeInit runs in a
                // coroutine on the activity's lifecycle scope, which is cancelled when the
                // activity is destroyed.
                when (intent?.action) {
                    "com.garlano.mytuner.events.PLAYABLE_START_SUCCESS" -> activity.lifecycleScope.launch { activity.handleOnResumeInit() }
                }
            }
            10 -> { // PodcastDetailFragment
                val fragment = target as PodcastDetailFragment
                // The favorite state for the fragment's current podcast is read through the app's
                // DAO session and then passed to the icon.
                when (intent!!.action) {
                    "com.garlano.mytuner.events.USER_SELECTED_UPDATE" -> fragment.updateFavoriteIcon(UserDataHelper.isFavorite(AppContext.instance.daoSession(), fragment.podcast))
                }
            }
            11 -> { // PodcastsFragment
                val fragment = target as PodcastsFragment
                // Unlike the branches that use intent?.action, this one returns early when the
                // action is null.
                if (intent!!.action == null) return
                when (intent.action) {
                    "com.garlano.mytuner.events.USER_SELECTED_UPDATE" -> {
                        // The grid check is made with the receiver's context argument, not the
                        // fragment's context as in most other branches.
                        if (com.bumptech.glide.c.i(context, R.string.pref_key_best_list_is_grid, true)) return
                        fragment.adapter?.refreshAllItems()
                    }
                    "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED" -> {
                        fragment.adapter?.let { adapter ->
                            adapter.isGridMode = com.bumptech.glide.c.i(fragment.getContext(), R.string.pref_key_best_list_is_grid, true)
                            adapter.refreshItems(fragment.requireContext())
                        }
                    }
                }
            }
            12 -> { // PreferencesFragment
                // The cast happens inside the matched case, so actions other than a user selection
                // change never cast target.
                when (intent!!.action) {
                    "com.garlano.mytuner.events.USER_SELECTED_UPDATE" -> (target as PreferencesFragment).refreshRadioPreferences()
                }
            }
            13 -> { // RegionDetailFragment
                val fragment = target as RegionDetailFragment
                when (intent?.action) {
                    "com.garlano.mytuner.events.USER_SELECTED_UPDATE" -> {
                        // This branch takes the grid decision from the fragment's own
                        // isGridPreferred rather than from c.i.
                        if (fragment.isGridPreferred()) return
                        fragment.adapter?.refreshAllItems()
                    }
                    "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED" -> {
                        // The flag is read once before let, so the adapter gets the same value
                        // that decided the mode.
                        val isGridPreferred = fragment.isGridPreferred()
                        fragment.adapter?.let { adapter ->
                            adapter.isGridMode = isGridPreferred
                            adapter.refreshItems(fragment.requireContext())
                        }
                    }
                }
            }
            15 -> { // WorldPlayablesFragment
                val fragment = target as WorldPlayablesFragment
                if (intent!!.action == null) return
                when (intent.action) {
                    "com.garlano.mytuner.events.USER_SELECTED_UPDATE" -> {
                        // As in the other list branches, a true c.i result for the grid key skips
                        // the item refresh.
                        if (com.bumptech.glide.c.i(fragment.getContext(), R.string.pref_key_best_list_is_grid, true)) return
                        fragment.stationAdapter?.refreshAllItems()
                    }
                    "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED" -> {
                        // The adapter is optional here. When it is null, both the mode change and
                        // the rebuild are skipped.
                        fragment.stationAdapter?.let { adapter ->
                            adapter.isGridMode = com.bumptech.glide.c.i(fragment.getContext(), R.string.pref_key_best_list_is_grid, true)
                            adapter.refreshItems(fragment.requireContext())
                        }
                    }
                }
            }
            16 -> { // WorldPlayablesFilterListFragment
                val fragment = target as WorldPlayablesFilterListFragment
                when (intent?.action) {
                    "com.garlano.mytuner.events.USER_SELECTED_UPDATE" -> {
                        // The fragment's isGridLayout decides the early return, in place of c.i.
                        if (fragment.isGridLayout()) return
                        fragment.adapter?.refreshAllItems()
                    }
                    "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED" -> {
                        val isGridLayout = fragment.isGridLayout()
                        // The list-format button gets the inverse of the layout flag, so grid
                        // layout passes false as its first argument. The second argument is always
                        // false.
                        fragment.binding.ibListFormat.setListingType(!isGridLayout, false)
                        fragment.adapter?.let { adapter ->
                            adapter.isGridMode = isGridLayout
                            adapter.refreshItems(fragment.requireContext())
                        }
                    }
                }
            }
        }
    }
}
