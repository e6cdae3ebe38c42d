/*
 * One class stands in for many small callbacks. The integer variant is fixed at construction and
 * picks the behaviour, and target holds the object that behaviour acts on: a LocalRemotePlayer for
 * player events, ad controllers for ad callbacks, fragments for list clicks, a billing repository,
 * the Application for IP geolocation, a Continuation for task failures, a view binding for the
 * fragment delegate, or a LocationUseCase for nearby radios. Most methods cast target to the type
 * their variant expects, so calling a method meant for another variant throws a
 * ClassCastException. Player callbacks reach the controller through the player's errorHandler and
 * hand work to coroutine tasks on chosen dispatchers, while app-open ad callbacks change
 * controller fields under that controller's own lock. The companion object answers radio, country,
 * genre and list queries on the greenDAO session of AppContext, mostly keyed to the user's country
 * read from preferences.
 */
package com.garlano.android.fragment


import android.app.Application
import android.support.v4.media.session.PlaybackStateCompat
import com.garlano.ituner.managers.analytics.events.PodcastPlaySuccess
import com.garlano.ituner.managers.analytics.events.RadioPlaySuccess
import com.garlano.ituner.media.player.LocalRemotePlayer
import com.garlano.ituner.media.service2.CompletionTask
import com.garlano.ituner.media.service2.CoroutineDispatchers
import com.garlano.ituner.media.service2.PositionUpdateTask
import com.garlano.ituner.media.service2.PreparedTask
import com.garlano.ituner.media.service2.ProgressUpdateTask
import com.garlano.ituner.media.service2.StateUpdateTask

import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import androidx.viewbinding.ViewBinding


import com.garlano.ituner.AppContext
import com.garlano.ituner.managers.analytics.events.FirstClickPlayItem
import com.garlano.ituner.managers.analytics.events.FirstClickPlayItemCustomTab
import com.garlano.ituner.managers.analytics.events.FirstClickPlayItemPodcasts
import com.garlano.ituner.managers.analytics.events.FirstSessionAnyClick
import com.garlano.ituner.managers.analytics.events.PodcastItemEvent
import com.garlano.ituner.managers.analytics.events.RadioItemEvent
import com.garlano.ituner.repositories.model.RadioListWithCount
import com.garlano.ituner.repositories.model.CountryWithStationsCount
import com.garlano.ituner.repositories.model.GenreWithStationsCount
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.mytuner.dataprovider.db.greendao.GDAOCity
import com.garlano.mytuner.dataprovider.db.greendao.GDAOCityDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAOCountryDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAOGenreDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioCity
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioCityDao
import com.garlano.mytuner.dataprovider.db.objects.RadioQueries
import java.util.Locale
import org.greenrobot.greendao.query.Join
import com.garlano.mytuner.dataprovider.db.greendao.GDAOGenre
import com.garlano.mytuner.dataprovider.api.APIResponse
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadio
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioGenre
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioGenreDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioListDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioListDetail
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioListDetailDao
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioList
import com.garlano.mytuner.dataprovider.db.objects.Country
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.garlano.mytuner.dataprovider.db.objects.SeekableItem
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.tordato.countryradios.fragments.SearchResultsFullFragment
import com.tordato.countryradios.screens.favoritesrecents.RecommendedFragment
import com.tordato.countryradios.screens.home.nearme.NearMeFragment
import com.tordato.countryradios.screens.home.recents.RecentsFragment2
import com.tordato.countryradios.screens.home.tabitem.HomeTabItemFragment
import com.tordato.countryradios.screens.main.ClickedItem
import com.tordato.countryradios.screens.main.MainViewModel
import com.garlano.ituner.repositories.ItemRepository
import com.garlano.ituner.usecases.usercontent.UserContentManager
import com.tordato.countryradios.screens.podcasts.PodcastsFragment
import com.tordato.countryradios.screens.search.ResultActionListener
import com.tordato.radios.sg.R
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.crashlytics.FirebaseCrashlytics


import kotlin.coroutines.Continuation
import kotlin.reflect.KProperty

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import com.garlano.coreprovider.ads.appopen.AlternateAppOpenController
import com.garlano.coreprovider.ads.appopen.AppOpenCallback
import com.garlano.coreprovider.ads.banners.BannerController2
import com.garlano.coreprovider.ads.banners.BannerListener2
import com.garlano.coreprovider.ads.banners.kvp.PersistentBannerController
import com.garlano.coreprovider.ads.domain.AdFormat2
import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata
import com.garlano.coreprovider.ads.domain.PaidAdValue
import com.garlano.ituner.ad.AdManager
import com.garlano.mytuner.dataprovider.db.objects.MediaItem3
import com.tordato.countryradios.screens.home.tabitem.StationActionListener
import com.google.common.util.concurrent.FutureCallback
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.garlano.coreprovider.billing.BillingRepository
import kotlinx.coroutines.Dispatchers

/**
 * Shared implementation behind several listeners, delegates and database helpers.
 * [variant] selects the behaviour and [target] holds the object it works on.
 */
class TunesDatabaseAccessor :
    AppOpenCallback, BannerListener2, BillingClientStateListener, OnFailureListener,
    FutureCallback<APIResponse.Geolocation?>, ResultActionListener, StationActionListener, () -> Unit {
    /**
     * Chooses which behaviour the shared callbacks take; either constructor sets it once and it
     * never changes.
     */
    val variant: Int
    /**
     * The object the current variant works on. Its expected type depends on variant, and the
     * binding delegate also writes it through setValue, where null means no binding is stored.
     */
    @JvmField
    var target: Any? = null
    /** Variant 13: the equalizer that ExoPlayerAdapter and MediaService2 keep here. */
    @JvmField
    var equalizer: Any? = null

    /**
     * Leaves target null, for uses that need no object or that fill target later through setValue.
     */
    constructor(variant: Int) {
        this.variant = variant
    }

    /**
     * Binds the object the variant acts on at construction time.
     */
    constructor(target: Any?, variant: Int) {
        this.variant = variant
        this.target = target
    }

    // Variant 11: the player events of the LocalRemotePlayer in target (its ExoPlayerListener and
    // cast controller call these): each launches the matching state, completion, prepared,
    // position or progress task on the playback controller.
    fun onBufferingChanged(buffering: Boolean) {
        // An event that arrives while the player has no errorHandler is dropped. The controller
        // reached through it is the CoroutineScope that every task below is launched in.
        val listener = (target as LocalRemotePlayer).errorHandler
        if (listener != null) {
            val controller = listener.player
            val current = controller.currentStation
            FirebaseCrashlytics.getInstance()
                .log("onBufferingChanged(" + buffering + ")   playable=" + current?.getMediaID())
            // Seekability is computed from the current station before launch and passed in as an
            // argument, so the task works from this value rather than reading it later.
            val canSeek = controller.canSeek(controller.currentStation)
            // The state task runs on the main dispatcher. The trailing 0 is what separates this
            // call from the one in onPlayPauseChanged, which passes 1.
            controller.launch(
                CoroutineDispatchers.mainDispatcher,
                block = StateUpdateTask(controller, buffering, canSeek, 0) as suspend CoroutineScope.() -> Unit
            )
        }
    }

    fun onCompletion() {
        val listener = (target as LocalRemotePlayer).errorHandler
        if (listener != null) {
            val controller = listener.player
            FirebaseCrashlytics.getInstance().log("onCompletion()   playable=" + controller.currentStation)
            // playRequested is cleared before the completion task is launched, so anything reading
            // it from here on sees no pending play, even before the task runs on the io
            // dispatcher.
            controller.playRequested.set(false)
            controller.launch(
                CoroutineDispatchers.io,
                block = CompletionTask(controller, 0) as suspend CoroutineScope.() -> Unit
            )
        }
    }

    fun onPlayPauseChanged() {
        val player = target as LocalRemotePlayer
        val listener = player.errorHandler
        if (listener != null) {
            val controller = listener.player
            // The playing flag is read once and used for both the media-session state and the
            // task, so the two cannot disagree.
            val playing = player.isPlaying2()
            val current = controller.currentStation
            FirebaseCrashlytics.getInstance()
                .log("onPlayPauseChanged(" + playing + ")   playable=" + current?.getMediaID())
            player.notifyState(
                if (playing) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED
            )
            val canSeek = controller.canSeek(controller.currentStation)
            controller.launch(
                CoroutineDispatchers.mainDispatcher,
                block = StateUpdateTask(controller, playing, canSeek, 1) as suspend CoroutineScope.() -> Unit
            )
        }
    }

    fun onPrepared() {
        val listener = (target as LocalRemotePlayer).errorHandler
        if (listener != null) {
            val controller = listener.player
            val playable = controller.currentStation
            val analytics = controller.analytics
            val player = controller.player
            val current = controller.currentStation
            FirebaseCrashlytics.getInstance().log("onPrepared() => " + current?.getMediaID())
            // Drops any error recorded before this prepare, since the stream has now prepared.
            controller.pendingError = null
            // Radios (NonSeekableItem) and podcasts (SeekableItem) log different success events; a
            // playable of neither type, or null, logs nothing.
            if (playable is NonSeekableItem) {
                analytics.logEvent(RadioPlaySuccess)
            } else if (playable is SeekableItem) {
                analytics.logEvent(PodcastPlaySuccess)
                val context = controller.usageTracker.context
                com.bumptech.glide.c.q(
                    context, R.string.pref_key_other_podcast_play_count,
                    com.bumptech.glide.c.j(context, R.string.pref_key_other_podcast_play_count, 0L) + 1L
                )
            }
            // Position, duration and playing are read together right after prepare, so
            // PreparedTask and PositionUpdateTask both start from the same reading.
            val position = player.getPosition()
            val duration = player.getDuration2()
            val playing = player.isPlaying2()
            player.notifyState(
                if (playing) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED
            )
            // The two tasks go to different dispatchers (io and default), so nothing here orders
            // one before the other.
            controller.launch(
                CoroutineDispatchers.io,
                block = PreparedTask(playing, controller, playable, 1) as suspend CoroutineScope.() -> Unit
            )
            val canSeek = controller.canSeek(controller.currentStation)
            controller.launch(
                CoroutineDispatchers.defaultDispatcher,
                block = PositionUpdateTask(playing, controller, position, canSeek, duration)
                    as suspend CoroutineScope.() -> Unit
            )
        }
    }

    fun onProgressUpdate() {
        val listener = (target as LocalRemotePlayer).errorHandler
        if (listener != null) {
            val controller = listener.player
            val player = controller.player
            // Each progress tick samples position, duration and playing from the controller's
            // player, not from target, and hands them to ProgressUpdateTask on the default
            // dispatcher.
            val position = player.getPosition()
            val duration = player.getDuration2()
            val playing = player.isPlaying2()
            // Playback state code: 4 while playing, 5 otherwise
            val state = if (playing) 4 else 5
            val canSeek = controller.canSeek(controller.currentStation)
            controller.launch(
                CoroutineDispatchers.defaultDispatcher,
                block = ProgressUpdateTask(controller, state, position, canSeek, duration, playing)
                    as suspend CoroutineScope.() -> Unit
            )
        }
    }






    /** The ad format of the ad listened to: app open (4), BannerController2's (5), the KVP banner's (6). */
    private fun adFormat(): AdFormat2 = when (variant) {
        4 -> AdFormat2.APP_OPEN_AD
        // For variants 5 and 6 the format is read from the controller itself, so the same listener
        // reports whatever size or type that controller holds.
        5 -> (target as BannerController2).adSize
        else -> (target as PersistentBannerController).bannerType
    }

    /**
     * Variant 4: the app-open ad of AlternateAppOpenController loaded; 5: BannerController2's CloudX
     * banner, which becomes the shown one; otherwise (6) the KVP banner's CloudX fallback.
     */
    override fun onLoaded() {
        when (variant) {
            4 -> {
                val manager = target as AlternateAppOpenController
                io.perfmark.c.z(AdFormat2.APP_OPEN_AD)
                // App-open bookkeeping is done under the controller's monitor, the same lock taken
                // by onRetry, onPrepare, onDismiss and onLoadError, so state changes from these
                // callbacks do not interleave.
                synchronized(manager) {
                    manager.loadTrace?.stop()
                    manager.loadTrace = null
                    // A successful load resets the failure count that onRetry raises, and
                    // loadedTime records the moment this ad became available.
                    manager.failedCount = 0
                    manager.loadedTime = System.currentTimeMillis()
                    // The state values this class writes are 4 after a load, 5 once shown
                    // (onPrepare), and 1 after a dismissal or a show error.
                    manager.state = 4
                }
            }
            5 -> {
                val manager = target as BannerController2
                // cloudxActive is written under the manager's lock, matching onLoadFailed. The
                // banner is put in its container on the manager's handler.
                synchronized(manager) {
                    manager.cloudxActive = true
                }
                io.perfmark.c.z(manager.adSize)
                manager.handler.post(manager::attachBanner)
            }
            else -> {
                val manager = target as PersistentBannerController
                io.perfmark.c.z(manager.bannerType)
                // The retry count is reset before the banner is shown.
                manager.retryCount = 0
                manager.showBanner(-1)
            }
        }
    }

    override fun onEvent(event: Int, metadata: AdRequestLoadMetadata) {
        // The format comes from adFormat(), so for any variant other than 4 or 5, target is
        // treated as a PersistentBannerController.
        io.perfmark.c.w(event, adFormat(), metadata)
    }

    override fun onLoad(value: PaidAdValue) {
        io.perfmark.c.A(adFormat(), value)
    }

    override fun onLoadFailed(status: Int, shouldRetry: Boolean) {
        // Variant 5 falls back from CloudX to the other networks. Every other variant passes
        // status and shouldRetry on to the KVP controller's scheduleRetry.
        when (variant) {
            5 -> {
                val manager = target as BannerController2
                // The CloudX banner is torn down under the manager's lock and the regular networks
                // load outside it. With no activity nothing loads.
                val activity = synchronized(manager) {
                    manager.cloudxActive = false
                    manager.cloudxAd?.destroy()
                    manager.cloudxAd = null
                    manager.activity
                }
                // The activity is captured inside the lock but used outside it, so
                // loadNextNetworkInner runs without holding the manager's monitor.
                if (activity != null) manager.loadNextNetworkInner(activity)
            }
            else -> (target as PersistentBannerController).scheduleRetry(status, shouldRetry)
        }
    }

    override fun onRetry(errorCode: Int) {
        val manager = target as AlternateAppOpenController
        synchronized(manager) {
            // Each retry raises failedCount and moves the controller to its next ad unit. Both
            // happen under the lock, so a concurrent reset in onLoaded cannot fall between them.
            manager.failedCount++
            manager.advanceUnit()
        }
    }

    override fun onPrepare() {
        val manager = target as AlternateAppOpenController
        // Showing moves the state to 5 and marks the ad as shown before the event is reported.
        synchronized(manager) {
            manager.state = 5
            manager.wasShown = true
        }
        io.perfmark.c.x(AdFormat2.APP_OPEN_AD)
    }

    override fun onAdClicked() {
        io.perfmark.c.v()
    }

    override fun onAdImpression() {
        // An impression is reported with the same format lookup that onEvent and onLoad use.
        io.perfmark.c.x(adFormat())
    }

    override fun onDismiss() {
        val manager = target as AlternateAppOpenController
        synchronized(manager) {
            // Clearing currentAd and returning the state to 1 leaves the controller exactly as
            // onLoadError does.
            manager.currentAd = null
            manager.state = 1
            val preferences = manager.preferences
            val sharedPreferences = preferences.sharedPreferences
            // The dismissal time is stored in milliseconds under the last-app-open-dismissed key.
            // When the preferences object has no SharedPreferences, the time is not saved, but the
            // reload check below still runs.
            if (sharedPreferences != null) {
                val editor = sharedPreferences.edit()
                editor.putLong(preferences.context.getString(R.string.pref_key_other_last_app_open_dismissed), System.currentTimeMillis())
                editor.apply()
            }
            // The next ad is loaded only when ads show on resume. Otherwise nothing loads until
            // something else asks.
            if (AdManager.appOpenParameters.isEnabledShowOnResume) {
                // loadAd is called while this monitor is held. Java monitors are reentrant, so if
                // loadAd locks the same controller, it proceeds instead of blocking.
                manager.loadAd()
            }
        }
    }

    override fun onLoadError() {
        // The ad failed to show: it is dropped so the next loadAd starts over.
        val manager = target as AlternateAppOpenController
        synchronized(manager) {
            manager.currentAd = null
            manager.state = 1
        }
    }

    // The view-binding delegate (viewBindingHolder): each fragment reads its own binding type.
    @Suppress("UNCHECKED_CAST")
    operator fun <T : ViewBinding> getValue(thisRef: Fragment, property: KProperty<*>): T = requireBinding() as T

    /**
     * Variants 20 (recommended), 22 (recents), 23 (home tab) and 26 (podcasts): the row's favourite
     * button saves or unsaves the item.
     */
    override fun onFavoriteToggled(item: MediaItem3) {
        // Each toggle builds a fresh UserContentManager over a new ItemRepository, using the
        // app-wide analytics manager.
        UserContentManager(ItemRepository(), AppContext.instance.analyticsManager).toggleSaved(item)
    }


    /**
     * Long clicks are ignored for every variant.
     */
    override fun onItemLongClicked() {}

    override fun onStationClicked(item: MediaItem3) {
        // The variant decides which fragment's MainViewModel receives the click and which source
        // tag goes with it: none for 20 and for podcasts, HOMETAB:NEAR_ME for 21, HOMETAB:RECENTS
        // for 22, and HOMETAB plus the tab name for 23.
        when (variant) {
            20 -> play((target as RecommendedFragment).mainViewModel, item, null)
            21 -> {
                // The cast means only a NonSeekableItem is accepted here; any other item throws.
                val radio = item as NonSeekableItem
                val source = String.format("HOMETAB:%s", "NEAR_ME")
                play((target as NearMeFragment).mainViewModel, radio, source)
            }
            22 -> {
                val source = String.format("HOMETAB:%s", "RECENTS")
                play((target as RecentsFragment2).mainViewModel, item, source)
            }
            23 -> {
                val fragment = target as HomeTabItemFragment
                val adapter = fragment.adapter
                val tabName = fragment.homeTabType ?: ""
                // index is null only when the adapter or its items are missing. That skips all
                // analytics but still plays the item. An item absent from the list gets -1 from
                // indexOf.
                val index: Int? = adapter?.items?.indexOf(item)
                if (index != null) {
                    // Positions are 1-based, so the third row (index 2) is reported as position 3.
                    val position = index + 1
                    // Only the two country-top tab names count as top tabs. Any other name,
                    // including the empty one, logs the custom-tab first click and no per-item
                    // event.
                    val isTopTab = tabName == "REGIONAL_APP_COUNTRY_TOP" || tabName == "COUNTRY_TOP"
                    val tracker = AppContext.instance.usageTracker
                    val analytics = AppContext.instance.analyticsManager
                    // Only the first session's clicks are reported
                    if (tracker.getSessionsCount() <= 1) {
                        // The first-click event is logged only once: the flag is set before the
                        // event is logged, so later clicks skip this block.
                        if (!tracker.isFirstClickComplete()) {
                            tracker.markFirstClickComplete()
                            if (isTopTab) {
                                analytics.logEvent(FirstClickPlayItem)
                            } else {
                                analytics.logEvent(FirstClickPlayItemCustomTab)
                            }
                        }
                        // In the first session, every top-tab click logs FirstSessionAnyClick with
                        // the item's kind and position, not just the first click.
                        if (isTopTab) {
                            if (item is NonSeekableItem) {
                                analytics.logEvent(FirstSessionAnyClick(RadioItemEvent(position)))
                            } else if (item is SeekableItem) {
                                analytics.logEvent(FirstSessionAnyClick(PodcastItemEvent(position)))
                            }
                        }
                    }
                }
                // An empty tab name sends no source. For example, "COUNTRY_TOP" becomes
                // "HOMETAB:COUNTRY_TOP".
                val source = if (tabName.length != 0) String.format("HOMETAB:%s", tabName) else null
                play(fragment.mainViewModel, item, source)
            }
            else -> {
                // Every variant not listed above is treated as the podcasts screen, so target must
                // be a PodcastsFragment and the item a Podcast.
                val podcast = item as Podcast
                val fragment = target as PodcastsFragment
                val tracker = AppContext.instance.usageTracker
                // Follows the same first-session, first-click rule as the home tab but logs the
                // podcasts event; later clicks and later sessions skip it.
                if (tracker.getSessionsCount() <= 1 && !tracker.isFirstClickComplete()) {
                    tracker.markFirstClickComplete()
                    AppContext.instance.analyticsManager.logEvent(FirstClickPlayItemPodcasts)
                }
                play(fragment.mainViewModel, podcast, null)
            }
        }
    }

    /** Hands the clicked item to the main activity, which plays it or opens a podcast's detail. */
    private fun play(mainViewModel: MainViewModel, item: MediaItem3, source: String?) {
        // Every click variant ends here, wrapping the item and its source tag in a ClickedItem
        // posted to the view model's selectedStationEvent.
        mainViewModel.selectedStationEvent.postValue(ClickedItem(item, source))
    }

    /**
     * For the full search results, the menu click passes both the row position and the item to the
     * fragment's view model.
     */
    override fun onItemMenuClick(position: Int, item: MediaItem3) {
        (target as SearchResultsFullFragment).viewModel.openItem(position, item)
    }





    /**
     * A dropped billing connection gets no handling here.
     */
    override fun onBillingServiceDisconnected() {}

    /** Variant 7, BillingRepository's connection listener. */
    override fun onBillingSetupFinished(result: BillingResult) {
        // Response code 0 is Play Billing's OK code. Only then, and only if the repository has a
        // scope, is onConnected run on the default dispatcher with the new coroutine as its
        // receiver. Any other code returns without further action.
        if (result.responseCode == 0) {
            val manager = target as BillingRepository
            val scope = manager.scope
            if (scope != null) {
                scope.launch(
                    Dispatchers.Default,
                    block = { manager.onConnected(this) }
                )
            }
            return
        }
        result.responseCode
        result.debugMessage
    }

    /**
     * Variant 9, the application's billing-connected callback: BillingRepository itself checks the
     * owned products after calling back, so the connection needs no more work here.
     */
    override fun invoke() {}


    override fun onFailure(error: Throwable) {
        // A failed geolocation lookup writes false to the same static flag that onSuccess writes
        // after storing a result, and it sends no broadcast.
        com.google.common.util.concurrent.t.d_3 = false
    }


    override fun onSuccess(result: APIResponse.Geolocation?) {
        // The result goes into the static field first, even when it is null; preferences are
        // written only for a non-null result.
        com.google.common.util.concurrent.t.c_3 = result
        if (result != null) {
            val application = target as Application
            val editor = PreferenceManager.getDefaultSharedPreferences(application).edit()
            val context = application
            val location = result
            val now = System.currentTimeMillis()
            // Latitude and longitude are saved as strings, the geocodes are joined with
            // joinToString's default ", " separator, and the save time is stored in milliseconds,
            // all committed in one apply.
            editor.putString(context.getString(R.string.pref_key_location_ip_latitude), location.latitude.toString())
            editor.putString(context.getString(R.string.pref_key_location_ip_longitude), location.longitude.toString())
            editor.putString(context.getString(R.string.pref_key_location_ip_geocodes), location.geocodes.joinToString())
            editor.putLong(context.getString(R.string.pref_key_location_ip_last_timestamp), now)
            editor.putString(context.getString(R.string.pref_key_location_ip_country_code), location.countryCode)
            editor.apply()
            com.google.common.util.concurrent.t.d_3 = false
        }
        // The location-updated broadcast is sent for a null result too, so receivers may find
        // nothing new stored.
        BroadcastHelper.sendBroadcast(target as Application, "com.garlano.mytuner.location.LOCATION_UPDATED")
    }

    override fun onPlayClicked(item: MediaItem3) {
        (target as SearchResultsFullFragment).viewModel.toggleFavorite(item)
    }

    operator fun setValue(thisRef: Fragment, property: KProperty<*>, value: ViewBinding) {
        // Stores the binding in target, the field that getValue reads through requireBinding.
        target = value
    }

    fun requireBinding(): ViewBinding {
        // A null target means no binding is stored, and this throws instead of returning null.
        val binding = target as ViewBinding?
        if (binding == null) {
            throw IllegalStateException(
                TunesDatabaseAccessor::class.java.simpleName
                    .plus(" must only be used while the view isn't destroyed")
            )
        }
        return binding
    }

    /**
     * For Play services task failures, target must be the suspended Continuation; resuming it with
     * a failure makes its suspending call throw e.
     */
    override fun onFailure(e: Exception) {
        (target as Continuation<Any?>).resumeWith(Result.failure(e))
    }

    /**
     * Variant 12 (NearbyRadiosRepository's provider): radios near the user: those of the closest
     * city's state when the country is split into states, otherwise those of the whole country.
     */
    fun getLocalRadios(limit: Int): List<NonSeekableItem> {
        var radioLimit = limit
        val session = AppContext.instance.daoSession()
        val countryDao = session.getGDAOCountryDao()
        val country = userCountry(session)
        // A negative limit becomes 1000, while zero or a positive limit is used as given; for
        // example, -1 gives 1000.
        if (radioLimit < 0) {
            radioLimit = 1000
        }
        // When no country row matches the preferred code, the app-wide top radios are returned
        // instead.
        if (country == null) {
            return RadioQueries.topRadios(session, radioLimit)
        }
        if (country.useStates) {
            // The state-level search runs only if the country, reloaded by id, still uses states
            // and a location is known; otherwise the whole country's radios are returned.
            val location = (target as LocationUseCase).location
            val countryId = country.id
            val loadedEntity = countryDao.load(countryId)
            val loadedCountry = if (loadedEntity == null) null else Country(loadedEntity)
            if (loadedCountry != null && loadedCountry.useStates && location != null) {
                val latitude = location.latitude
                val cityQuery = session.getGDAOCityDao().queryBuilder()
                // Longitude differences shrink with the cosine of the latitude
                val pow = Math.pow(Math.cos(Math.toRadians(latitude)), 2.0)
                // Cities are ranked by the squared latitude gap plus the squared longitude gap
                // scaled by the cosine squared of the user's latitude, with the longitude gap
                // measured the short way around. At latitude 60 the factor is 0.25, so 2 degrees
                // of longitude weigh the same as 1 of latitude. Longitudes 179 and -179 differ by
                // 358, and MIN picks 2. Locale.US keeps the decimal point a dot in the SQL.
                val order = String.format(
                    Locale.US,
                    "(ABS(%1\$f-T.latitude) * ABS(%1\$f-T.latitude)) + (MIN(ABS(%2\$f-T.longitude), 360.0 - ABS(%2\$f-T.longitude)) * MIN(ABS(%2\$f-T.longitude), 360.0 - ABS(%2\$f-T.longitude))) * %3\$f ASC",
                    latitude, location.longitude, pow
                )
                cityQuery.orderRaw(order)
                // Only the single best-ranked city is fetched.
                cityQuery.limit(1)
                val nearestCity = cityQuery.unique()
                // The nearest city must lie in the user's country; if it lies across a border, the
                // whole country's radios are used instead.
                if (nearestCity != null && nearestCity.country == countryId) {
                    val stateId = nearestCity.state
                    val radioQuery = session.getGDAORadioDao().queryBuilder()
                    radioQuery.distinct()
                    radioQuery.where(GDAORadioDao.Properties.Hidden.eq(false))
                    radioQuery.orderAsc(GDAORadioDao.Properties.Ord)
                    radioQuery.limit(radioLimit)
                    // Radios reach cities through radio_city rows: radio.id joins
                    // radio_city.radio, then radio_city.city joins city.id, filtered on the city's
                    // state. distinct keeps a radio linked to several cities of that state from
                    // appearing more than once.
                    val radioCityJoin = radioQuery.join(GDAORadioDao.Properties.Id, GDAORadioCity::class.java, GDAORadioCityDao.Properties.Radio)
                    // greenDAO types the source join by the query's entity; the join chains from radio_city.
                    @Suppress("UNCHECKED_CAST")
                    radioQuery.join(radioCityJoin as Join<*, GDAORadio>, GDAORadioCityDao.Properties.City, GDAOCity::class.java, GDAOCityDao.Properties.Id)
                        .where(GDAOCityDao.Properties.State.eq(stateId))
                    return radioQuery.list().map { NonSeekableItem(it, null) }
                }
            }
            return RadioQueries.countryRadios(session, countryId, radioLimit)
        }
        return RadioQueries.countryRadios(session, country.id, radioLimit)
    }

    companion object {
        /** The user's country: the row of the default-country preference's code, or null. */
        private fun userCountry(session: DaoSession): Country? {
            // A saved default-country code wins, and the built-in cr_default_country string is
            // used only when none is saved. The result is null when no country row has that code.
            val app = AppContext.instance
            val code = app.getSharedPreferences().getString(app.getString(R.string.pref_key_default_country), null)
                ?: app.getString(R.string.cr_default_country)
            return Country.getByCountryCode(session, code)
        }

        /**
         * Other listed countries that have visible radios, with their radio counts.
         */
        @JvmStatic
        val countriesWithRadios: ArrayList<CountryWithStationsCount>
            get() {
                val session = AppContext.instance.daoSession()
                val countryDao = session.getGDAOCountryDao()
                // A missing user country throws here instead of giving an empty list.
                val country = userCountry(session) ?: throw RuntimeException("Null country when getting list of genres!")
                val countryId = country.id
                val otherCountriesQuery = countryDao.queryBuilder()
                val idProperty = GDAOCountryDao.Properties.Id
                // Only countries shown in the list are considered, excluding the user's own,
                // ordered by name.
                otherCountriesQuery.where(GDAOCountryDao.Properties.Show_in_list.eq(true), idProperty.notEq(countryId))
                otherCountriesQuery.orderAsc(GDAOCountryDao.Properties.Name)
                val radioCountry = GDAORadioDao.Properties.Country
                // The join with radios keeps only countries that have at least one visible radio,
                // and distinct collapses the one row per radio back to one row per country.
                otherCountriesQuery.join(idProperty, GDAORadio::class.java, radioCountry)
                    .where(radioCountry.notEq(countryId), GDAORadioDao.Properties.Hidden.eq(false))
                otherCountriesQuery.distinct()
                val countries = otherCountriesQuery.list().map { Country(it) }
                val result = ArrayList<CountryWithStationsCount>(countries.size)
                // Each country's count is a separate query, counting distinct visible radios of
                // that country.
                for (other in countries) {
                    val radioQuery = session.getGDAORadioDao().queryBuilder()
                    radioQuery.distinct()
                    radioQuery.where(GDAORadioDao.Properties.Country.eq(other.id))
                    radioQuery.where(GDAORadioDao.Properties.Hidden.eq(false))
                    val radioCount = radioQuery.count()
                    result.add(CountryWithStationsCount(other.id, other.name, radioCount))
                }
                return result
            }

        /**
         * Visible radios of the user's country, in their usual order.
         */
        @JvmStatic
        val countryRadios: List<NonSeekableItem>
            get() {
                val session = AppContext.instance.daoSession()
                // A missing country gives an empty list here rather than throwing.
                val country = userCountry(session) ?: return emptyList()
                val radioQuery = session.getGDAORadioDao().queryBuilder()
                radioQuery.where(GDAORadioDao.Properties.Country.eq(country.id))
                radioQuery.where(GDAORadioDao.Properties.Hidden.eq(false))
                radioQuery.orderAsc(GDAORadioDao.Properties.Ord)
                // At most 1000 radios are returned.
                radioQuery.limit(1000)
                return radioQuery.list().map { NonSeekableItem(it, null) }
            }

        /** Zero or one radio list gives false, two or more give true (the regions are shown). */
        @JvmStatic
        val hasMultipleRows: Boolean
            get() = AppContext.instance.daoSession().getGDAORadioListDao().count() > 1L

        /**
         * Genres that have visible radios in the user's country, with their radio counts.
         */
        @JvmStatic
        val genresWithRadios: ArrayList<GenreWithStationsCount>
            get() {
                val session = AppContext.instance.daoSession()
                val country = userCountry(session) ?: throw RuntimeException("Null country when getting list of genres!")
                val countryId = country.id
                val genreQuery = session.getGDAOGenreDao().queryBuilder()
                genreQuery.distinct()
                genreQuery.orderAsc(GDAOGenreDao.Properties.Name)
                // The genre list needs two joins: genre.id to radio_genre.genre, then
                // radio_genre.radio to radio.id, where the radio must belong to the user's country
                // and be visible.
                val radioGenreJoin = genreQuery.join(
                    GDAOGenreDao.Properties.Id, GDAORadioGenre::class.java,
                    GDAORadioGenreDao.Properties.Genre
                )
                @Suppress("UNCHECKED_CAST")
                genreQuery.join(radioGenreJoin as Join<*, GDAOGenre>, GDAORadioGenreDao.Properties.Radio, GDAORadio::class.java, GDAORadioDao.Properties.Id)
                    .where(GDAORadioDao.Properties.Country.eq(countryId), GDAORadioDao.Properties.Hidden.eq(false))
                val genres = genreQuery.list()
                val result = ArrayList<GenreWithStationsCount>(genres.size)
                // Each genre's count repeats the country and visibility filters with its own
                // radio_genre join, so a radio in several genres is counted once in each of them.
                for (genre in genres) {
                    val radioQuery = session.getGDAORadioDao().queryBuilder()
                    radioQuery.distinct()
                    radioQuery.where(GDAORadioDao.Properties.Country.eq(countryId))
                    radioQuery.where(GDAORadioDao.Properties.Hidden.eq(false))
                    radioQuery.join(GDAORadioDao.Properties.Id, GDAORadioGenre::class.java, GDAORadioGenreDao.Properties.Radio)
                        .where(GDAORadioGenreDao.Properties.Genre.eq(genre.id))
                    val radioCount = radioQuery.count()
                    result.add(GenreWithStationsCount(genre.id, genre.name, radioCount))
                }
                return result
            }

        /**
         * Visible radios outside the user's country, optionally of one country and one genre, in
         * their usual order.
         */
        @JvmStatic
        fun getRadiosByGenreAndCountry(genreId: Long?, countryId: Long?): ArrayList<NonSeekableItem> {
            val session = AppContext.instance.daoSession()
            val country = userCountry(session) ?: throw RuntimeException("Null country when getting list of genres!")
            val radioQuery = session.getGDAORadioDao().queryBuilder()
            val radioCountry = GDAORadioDao.Properties.Country
            // The user's own country is always excluded, so passing that country's id as countryId
            // adds a contradictory condition and returns an empty list.
            radioQuery.where(radioCountry.notEq(country.id), GDAORadioDao.Properties.Hidden.eq(false))
            radioQuery.orderAsc(GDAORadioDao.Properties.Ord)
            // The country condition is added only when countryId is given.
            if (countryId != null) {
                radioQuery.where(radioCountry.eq(countryId))
            }
            // A null genreId adds no join, so radios of every genre are returned.
            if (genreId != null) {
                radioQuery.join(GDAORadioDao.Properties.Id, GDAORadioGenre::class.java, GDAORadioGenreDao.Properties.Radio)
                    .where(GDAORadioGenreDao.Properties.Genre.eq(genreId))
            }
            return radioQuery.list().mapTo(ArrayList()) { NonSeekableItem(it, null) }
        }

        /**
         * Radio lists that contain visible radios, with their radio counts, in rank order.
         */
        @JvmStatic
        val radioListsWithCounts: ArrayList<RadioListWithCount>
            get() {
                val session = AppContext.instance.daoSession()
                val listQuery = session.getGDAORadioListDao().queryBuilder()
                // Lists are visited in ascending rank, which sets the order of the result.
                listQuery.orderAsc(GDAORadioListDao.Properties.Rank)
                val result = ArrayList<RadioListWithCount>()
                for (radioList in listQuery.list()) {
                    val radioQuery = session.getGDAORadioDao().queryBuilder()
                    radioQuery.where(GDAORadioDao.Properties.Hidden.eq(false))
                    radioQuery.join(GDAORadioDao.Properties.Id, GDAORadioListDetail::class.java, GDAORadioListDetailDao.Properties.Radio)
                        .where(GDAORadioListDetailDao.Properties.Radio_list.eq(radioList.id))
                    // Counts only visible radios linked to this list; a list without any is left out.
                    val radioCount = radioQuery.count()
                    if (radioCount > 0) {
                        result.add(RadioListWithCount(radioList.id, radioCount, radioList.name))
                    }
                }
                return result
            }

        /**
         * Visible radios of a radio list, in the list's rank order.
         */
        @JvmStatic
        fun getRadiosInList(limit: Int, listId: Long): List<NonSeekableItem> {
            val radioLimit = if (limit < 0) -1 else 1000
            val session = AppContext.instance.daoSession()
            // Maps radio id to its rank in this list.
            val ranks = LongSparseArray<Int>()
            val details = session.getGDAORadioListDetailDao().queryBuilder()
                .where(GDAORadioListDetailDao.Properties.Radio_list.eq(listId)).list()
            for (detail in details) {
                // If a radio appears in more than one detail row of this list, the last row read
                // sets its rank.
                ranks.put(detail.radio, detail.rank)
            }
            val radioQuery = session.getGDAORadioDao().queryBuilder()
            radioQuery.join(GDAORadioDao.Properties.Id, GDAORadioListDetail::class.java, GDAORadioListDetailDao.Properties.Radio)
                .where(GDAORadioListDetailDao.Properties.Radio_list.eq(listId))
            if (radioLimit >= 0) {
                radioQuery.limit(radioLimit)
            }
            // Hidden radios are dropped after the row cap, so the result can hold fewer than the
            // cap even when more visible radios exist. A radio whose hidden flag is null is also
            // left out.
            return radioQuery.list()
                .filter { it.hidden == false }
                .sortedBy { ranks.get(it.id) ?: Int.MAX_VALUE }
                .map { NonSeekableItem(it, null) }
        }
    }
}
