package com.garlano.ituner.media.service2

import ads_mobile_sdk.g03
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.Assertions
import com.garlano.ituner.AppContext
import com.garlano.ituner.media.service2.session.MediaSessionMapper
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper
import com.garlano.mytunerlib.core.AppScopes
import com.garlano.mytunerlib.core.coroutines.util.ext.CoroutineLaunchers
import com.garlano.mytunerlib.scan.job.GassClient
import com.tordato.countryradios.base.viewmodel.Loading
import com.tordato.countryradios.common.miniplayer.MiniPlayerController
import com.tordato.countryradios.fragments.SearchResultsFullFragment
import com.tordato.countryradios.screens.common.ListChanged
import com.tordato.countryradios.screens.common.PreferenceChanged
import com.tordato.countryradios.screens.favoritesrecents.FavoritesRecentsFragment
import com.tordato.countryradios.screens.home.nearme.NearMeFragment
import com.tordato.countryradios.screens.home.recents.RecentsFragment
import com.tordato.countryradios.screens.home.tabitem.HomeTabItemFragment
import com.tordato.countryradios.screens.main.MainActivity
import com.tordato.countryradios.screens.podcasts.PodcastDetailFragment
import com.tordato.countryradios.screens.podcasts.PodcastsFragment
import com.tordato.countryradios.screens.preferences.PreferencesFragment
import com.tordato.countryradios.screens.regions.detail.RegionDetailFragment
import com.tordato.countryradios.screens.search.SearchFragment
import com.tordato.countryradios.screens.world.WorldPlayablesFragment
import com.tordato.countryradios.screens.world.filterlist.WorldPlayablesFilterListFragment
import com.tordato.radios.sg.R
import com.google.android.exoplayer2.util.Util
import com.cyleren.l1
import com.cyleren.q3
import com.tappx.internal.x1
import kotlinx.coroutines.launch

/**
 * A single receiver class whose behaviour is chosen by kind; target is cast to the type that
 * branch expects, so a mismatched kind and target throws ClassCastException on the first
 * broadcast. Any kind outside 0 to 20 falls to the x1 branch.
 */
class DispatchingReceiver(
    val target: Any,
    val kind: Int,
) : BroadcastReceiver() {

    /**
     * A no-argument constructor lets the platform instantiate this receiver itself; such an
     * instance always acts as the kind 1 screen-state dispatcher for g03.d.
     */
    constructor() : this(g03.d, 1)

    override fun onReceive(context: Context?, intent: Intent?) {
        when (kind) {
            0 -> { // MediaService2
                // Returns silently unless context and intent are present and the action is the
                // equalizer-preset event; other actions are ignored.
                if (context == null || intent == null || intent.action != "com.garlano.mytuner.events.PREF_EQUALIZER_PRESET_CHANGED") return
                val currentPresetId = com.bumptech.glide.c.k(R.string.pref_key_eq, context, "-1")
                val coordinator = (target as MediaService2).playbackCoordinator
                if (coordinator != null) {
                    // toShort throws NumberFormatException if the stored preset is not an integer
                    // in -32768..32767; the default "-1" parses to -1. The value is only parsed
                    // when a coordinator exists.
                    val presetId = currentPresetId.toShort()
                    // The preset change runs on the player dispatcher rather than on the broadcast
                    // thread.
                    coordinator.launch(CoroutineDispatchers.mainDispatcher) { coordinator.handleEqualizerPresetChanged(presetId) }
                }
            }
            1 -> { // g03
                val receiver = target as g03
                // Throws NullPointerException on a null intent or action; actions other than
                // screen off and on are ignored.
                if (intent!!.action!! == "android.intent.action.SCREEN_OFF") {
                    // a is called with the previous c before b is updated, so it runs before the
                    // new screen state is stored.
                    receiver.a(true, receiver.c)
                    receiver.b = true
                } else if (intent.action!! == "android.intent.action.SCREEN_ON") {
                    receiver.a(false, receiver.c)
                    receiver.b = false
                }
            }
            2 -> { // GassClient
                val client = target as GassClient
                val action = intent?.action
                if (context != null && action != null) {
                    val now = System.currentTimeMillis()
                    // Broadcasts arriving before nextAllowedTimeMillis are dropped, not deferred.
                    // The same now that passed the check is handed to onBroadcast.
                    if (now >= GassClient.nextAllowedTimeMillis) {
                        // Runs on the application scope, so the work is not tied to the lifetime
                        // of this receiver.
                        CoroutineLaunchers.launchTask(AppScopes.applicationScope()) {
                            client.onBroadcast(now, action, context, intent)
                        }
                    }
                }
            }
            3 -> { // MiniPlayerController
                val player = target as MiniPlayerController
                val action = intent?.action
                when (action) {
                    "com.garlano.mytuner.location.LOCATION_UPDATED" -> player.updateView()
                    "com.garlano.mytuner.events.USER_SELECTED_UPDATE" -> {
                        val controller = player.mediaBrowserHelper.mediaController
                        val stationId = MediaSessionMapper.toMediaId(controller?.metadata)
                        // With no metadata or no media id the favourite icon is left as it was.
                        if (stationId != null) {
                            player.updateFavoriteIcon(player.favoritesRepository.value.containsStation(stationId))
                        }
                    }
                }
            }
            4 -> { // SearchResultsFullFragment
                val fragment = target as SearchResultsFullFragment
                when (intent?.action) {
                    "com.garlano.mytuner.events.USER_SELECTED_UPDATE" -> {
                        // The grid preference defaults to true; in grid mode a user update
                        // refreshes nothing here.
                        if (com.bumptech.glide.c.i(context, R.string.pref_key_best_list_is_grid, true)) return
                        val listAdapter = fragment.listAdapter
                        // Rebinds every item with a payload instead of rebuilding the list; with
                        // zero items the range is empty.
                        listAdapter?.notifyItemRangeChanged(0, listAdapter.itemCount, true)
                    }
                    "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED" -> {
                        // The mode is applied before refreshItems so the rebuilt items use the new
                        // presentation.
                        val isGridListingEnabled = fragment.isGridListingEnabled()
                        fragment.listAdapter?.setWide(isGridListingEnabled)
                        fragment.listAdapter?.refreshItems(fragment.requireContext())
                    }
                }
            }
            5 -> { // FavoritesRecentsFragment
                val viewModel = (target as FavoritesRecentsFragment).viewModel
                when (intent?.action) {
                    "com.garlano.mytuner.events.USER_SELECTED_UPDATE" -> viewModel.value.errorLiveData.postValue(PreferenceChanged)
                    "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED" -> viewModel.value.errorLiveData.postValue(ListChanged)
                }
            }
            6 -> { // NearMeFragment
                val fragment = target as NearMeFragment
                when (intent?.action) {
                    "com.garlano.mytuner.events.USER_SELECTED_UPDATE" -> {
                        if (com.bumptech.glide.c.i(fragment.getContext(), R.string.pref_key_best_list_is_grid, true)) return
                        fragment.adapter?.notifyItemsChanged()
                    }
                    "com.garlano.mytuner.location.LOCATION_UPDATED" -> {
                        fragment.getViewModel().updateLocation(fragment.getCurrentLocation())
                    }
                    "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED" -> {
                        fragment.adapter?.let { adapter ->
                            adapter.isGridMode = com.bumptech.glide.c.i(fragment.getContext(), R.string.pref_key_best_list_is_grid, true)
                            adapter.refreshItems(fragment.requireContext())
                        }
                    }
                }
            }
            7 -> { // RecentsFragment
                val fragment = target as RecentsFragment
                when (intent?.action) {
                    "com.garlano.mytuner.events.USER_SELECTED_UPDATE" -> {
                        fragment.viewModel.value.refreshRecents()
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
                when (intent?.action) {
                    "com.garlano.mytuner.events.HOME_TABS_LOADED", "com.garlano.mytuner.events.FINISH_UPDATE_DB" -> fragment.getHomeTabViewModel().reload()
                    "com.garlano.mytuner.events.PREF_DEFAULT_COUNTRY_CHANGED" -> {
                        // Clears the list and shows Loading; no reload starts here, so fresh
                        // content depends on a later HOME_TABS_LOADED or FINISH_UPDATE_DB.
                        fragment.adapter?.setItems(fragment.requireContext(), emptyList())
                        fragment.getHomeTabViewModel().state.value = Loading
                    }
                    "com.garlano.mytuner.events.USER_SELECTED_UPDATE" -> {
                        if (com.bumptech.glide.c.i(fragment.getContext(), R.string.pref_key_best_list_is_grid, true)) return
                        fragment.adapter?.notifyItemsChanged()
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
                when (intent?.action) {
                    "com.garlano.mytuner.events.PLAYABLE_START_SUCCESS" -> activity.lifecycleScope.launch { activity.handleOnResumeInit() }
                }
            }
            10 -> { // PodcastDetailFragment
                val fragment = target as PodcastDetailFragment
                // Throws NullPointerException on a null intent.
                when (intent!!.action) {
                    "com.garlano.mytuner.events.USER_SELECTED_UPDATE" -> fragment.updateFavoriteIcon(UserDataHelper.isPodcastFavorite(AppContext.instance.daoSession(), fragment.podcast))
                }
            }
            11 -> { // PodcastsFragment
                val fragment = target as PodcastsFragment
                // A null action returns before any handling.
                if (intent!!.action == null) return
                when (intent.action) {
                    "com.garlano.mytuner.events.USER_SELECTED_UPDATE" -> {
                        if (com.bumptech.glide.c.i(context, R.string.pref_key_best_list_is_grid, true)) return
                        fragment.adapter?.notifyItemsChanged()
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
                when (intent!!.action) {
                    "com.garlano.mytuner.events.USER_SELECTED_UPDATE" -> (target as PreferencesFragment).updateUserInfo()
                }
            }
            13 -> { // RegionDetailFragment
                val fragment = target as RegionDetailFragment
                when (intent?.action) {
                    "com.garlano.mytuner.events.USER_SELECTED_UPDATE" -> {
                        if (fragment.isGridPreferred()) return
                        fragment.adapter?.notifyItemsChanged()
                    }
                    "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED" -> {
                        // The preference is read once and applied before refreshItems rebuilds the
                        // items.
                        val isGridPreferred = fragment.isGridPreferred()
                        fragment.adapter?.let { adapter ->
                            adapter.isGridMode = isGridPreferred
                            adapter.refreshItems(fragment.requireContext())
                        }
                    }
                }
            }
            14 -> { // SearchFragment
                val fragment = target as SearchFragment
                when (intent!!.action) {
                    "com.garlano.mytuner.events.USER_SELECTED_UPDATE" -> fragment.getViewModel().listUpdateEvents.postValue(PreferenceChanged)
                    "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED" -> fragment.getViewModel().listUpdateEvents.postValue(ListChanged)
                }
            }
            15 -> { // WorldPlayablesFragment
                val fragment = target as WorldPlayablesFragment
                if (intent!!.action == null) return
                when (intent.action) {
                    "com.garlano.mytuner.events.USER_SELECTED_UPDATE" -> {
                        if (com.bumptech.glide.c.i(fragment.getContext(), R.string.pref_key_best_list_is_grid, true)) return
                        fragment.stationAdapter?.notifyItemsChanged()
                    }
                    "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED" -> {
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
                        if (fragment.isGridLayout()) return
                        fragment.adapter?.notifyItemsChanged()
                    }
                    "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED" -> {
                        val isGridLayout = fragment.isGridLayout()
                        // The toggle is updated from the same value given to the adapter so both
                        // show one mode.
                        fragment.getBinding().listModeToggle.setGridMode(isGridLayout, false)
                        fragment.adapter?.let { adapter ->
                            adapter.isGridMode = isGridLayout
                            adapter.refreshItems(fragment.requireContext())
                        }
                    }
                }
            }
            17 -> { // audio broadcast, ignored while it is the initial sticky one
                // isInitialStickyBroadcast is true for the sticky value delivered at registration,
                // so only changes after registration are forwarded.
                if (!isInitialStickyBroadcast) com.android.billingclient.api.d.a(target as com.android.billingclient.api.d, com.google.android.exoplayer2.audio.h.b(context, intent))
            }
            18 -> { // ExoPlayer network type
                val listener = target as com.google.android.exoplayer2.util.s
                // Throws NullPointerException on a null context; a missing connectivity service
                // yields state 0.
                val connectivityManager = context!!.getSystemService("connectivity") as ConnectivityManager?
                val networkState = run {
                    if (connectivityManager == null) return@run 0
                    // Reading the active network can throw SecurityException when the
                    // network-state permission is absent; that also yields 0.
                    val networkInfo = try {
                        connectivityManager.activeNetworkInfo
                    } catch (e: SecurityException) {
                        return@run 0
                    }
                    // No active network, or one not connected, yields 1.
                    if (networkInfo == null || !networkInfo.isConnected) return@run 1
                    when (networkInfo.type) {
                        ConnectivityManager.TYPE_WIFI -> 2
                        ConnectivityManager.TYPE_WIMAX -> 5
                        ConnectivityManager.TYPE_ETHERNET -> 7
                        ConnectivityManager.TYPE_MOBILE,
                        ConnectivityManager.TYPE_MOBILE_DUN,
                        ConnectivityManager.TYPE_MOBILE_HIPRI -> when (networkInfo.subtype) {
                            TelephonyManager.NETWORK_TYPE_GPRS -> 3
                            TelephonyManager.NETWORK_TYPE_EDGE -> 3
                            TelephonyManager.NETWORK_TYPE_UMTS -> 4
                            TelephonyManager.NETWORK_TYPE_CDMA -> 4
                            TelephonyManager.NETWORK_TYPE_EVDO_0 -> 4
                            TelephonyManager.NETWORK_TYPE_EVDO_A -> 4
                            TelephonyManager.NETWORK_TYPE_1xRTT -> 4
                            TelephonyManager.NETWORK_TYPE_HSDPA -> 4
                            TelephonyManager.NETWORK_TYPE_HSUPA -> 4
                            TelephonyManager.NETWORK_TYPE_HSPA -> 4
                            TelephonyManager.NETWORK_TYPE_IDEN -> 4
                            TelephonyManager.NETWORK_TYPE_EVDO_B -> 4
                            TelephonyManager.NETWORK_TYPE_LTE -> 5
                            TelephonyManager.NETWORK_TYPE_EHRPD -> 4
                            TelephonyManager.NETWORK_TYPE_HSPAP -> 4
                            TelephonyManager.NETWORK_TYPE_TD_SCDMA -> 4
                            TelephonyManager.NETWORK_TYPE_IWLAN -> 2
                            // NR maps to 9 only on SDK 29 or later; below that it maps to 0.
                            TelephonyManager.NETWORK_TYPE_NR -> if (Util.SDK_INT >= 29) 9 else 0
                            else -> 6
                        }
                        else -> 8
                    }
                }
                // On SDK 31 or later a state of 5 (LTE or WiMAX) is passed to r.a with the context
                // instead of being delivered directly.
                if (Util.SDK_INT >= 31 && networkState == 5) {
                    com.google.android.exoplayer2.util.r.a(context, listener)
                } else {
                    com.google.android.exoplayer2.util.s.a(listener, networkState)
                }
            }
            19 -> { // cyleren network type
                val monitor = target as com.cyleren.h
                val config = monitor.f
                val connectivityManager = context!!.getSystemService("connectivity") as ConnectivityManager?
                val networkState = run {
                    if (connectivityManager == null) return@run 0
                    val networkInfo = try {
                        connectivityManager.activeNetworkInfo
                    } catch (e: SecurityException) {
                        return@run 0
                    }
                    if (networkInfo == null || !networkInfo.isConnected) return@run 1
                    // A connected network still yields 0 when monitor.a is null.
                    val classifier = monitor.a ?: return@run 0
                    classifier.a(networkInfo)
                }
                // The telephony path is taken only when config.f() holds and the state is 5.
                if (config.f() && networkState == 5) {
                    try {
                        // checkNotNull throws on a missing telephony service; like any
                        // RuntimeException from listen, it is caught and the state is then
                        // delivered through h.b.
                        val telephonyManager = Assertions.checkNotNull(context.getSystemService("phone") as TelephonyManager?)
                        val phoneStateListener = com.cyleren.g(monitor)
                        if (config.a()) {
                            telephonyManager.listen(phoneStateListener, 1048576)
                        } else {
                            telephonyManager.listen(phoneStateListener, 1)
                        }
                        // The listener is registered and then removed with flag 0 in the same call
                        // sequence.
                        telephonyManager.listen(phoneStateListener, 0)
                        // On success this returns, so h.b is not called with the state from this
                        // broadcast.
                        return
                    } catch (e: RuntimeException) {}
                }
                com.cyleren.h.b(monitor, networkState)
            }
            20 -> { // q3
                val action = intent?.action
                // Only the connectivity-change action notifies receiver.f; every other action does
                // nothing.
                if (action == "android.net.conn.CONNECTIVITY_CHANGE") {
                    val receiver = target as q3
                    intent!!.getBooleanExtra("noConnectivity", false)
                    receiver.f.b(l1.CONNECTIVITY_STATE_UPDATED)
                } else {
                    intent?.action
                }
            }
            else -> { // x1
                val receiver = target as x1
                // USER_PRESENT passes true and SCREEN_OFF passes false; any other action,
                // including SCREEN_ON, is ignored.
                if (intent != null && "android.intent.action.USER_PRESENT" == intent.action) {
                    x1.a(receiver, true)
                } else if (intent != null && "android.intent.action.SCREEN_OFF" == intent.action) {
                    x1.a(receiver, false)
                }
            }
        }
    }
}
