package com.garlano.android.fragment

import ads_mobile_sdk.ci
import ads_mobile_sdk.la
import ads_mobile_sdk.r5

import android.app.Application
import android.content.res.AssetManager
import android.database.sqlite.SQLiteStatement
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.support.v4.media.session.MediaControllerCompat

import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import androidx.viewbinding.ViewBinding

import coil.memory.MemoryCache
import coil.memory.l

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.garlano.coreprovider.ads.appopen.AppOpenAdListener
import com.garlano.coreprovider.ads.appopen.AppOpenAdManager
import com.garlano.coreprovider.ads.banners.BannerAdListener
import com.garlano.coreprovider.ads.banners.BannerAdManager
import com.garlano.coreprovider.ads.banners.kvp.KvpBannerAdManager
import com.garlano.coreprovider.ads.domain.AdResponseInfo
import com.garlano.coreprovider.ads.domain.AdType
import com.garlano.coreprovider.ads.domain.AdValue
import com.garlano.coreprovider.billing.BillingManager
import com.garlano.ituner.AppContext
import com.garlano.ituner.managers.analytics.events.FirstClickPlayItem
import com.garlano.ituner.managers.analytics.events.FirstClickPlayItemCustomTab
import com.garlano.ituner.managers.analytics.events.FirstClickPlayItemPodcasts
import com.garlano.ituner.managers.analytics.events.FirstSessionAnyClick
import com.garlano.ituner.managers.analytics.events.PodcastItemEvent
import com.garlano.ituner.managers.analytics.events.PodcastPlaySuccess
import com.garlano.ituner.managers.analytics.events.RadioItemEvent
import com.garlano.ituner.managers.analytics.events.RadioPlaySuccess
import com.garlano.ituner.media.player.MediaPlayerWrapper
import com.garlano.ituner.media.service2.CompletionTask
import com.garlano.ituner.media.service2.CoroutineDispatchers
import com.garlano.ituner.media.service2.PositionUpdateTask
import com.garlano.ituner.media.service2.PreparedTask
import com.garlano.ituner.media.service2.ProgressUpdateTask
import com.garlano.ituner.media.service2.StateUpdateTask
import com.garlano.ituner.media.service2.connection.MediaServiceConnectionListener
import com.garlano.ituner.media.service2.session.MetadataMapper
import com.garlano.ituner.repositories.model.CountryWithCount
import com.garlano.ituner.repositories.model.GenreWithCount
import com.garlano.ituner.repositories.model.RadioListWithCount
import com.garlano.ituner.usecases.location.LocationProvider
import com.garlano.mytuner.dataprovider.api.APIResponse
import com.garlano.mytuner.dataprovider.db.greendao.GDAOCity
import com.garlano.mytuner.dataprovider.db.greendao.GDAOCityDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAOCountry
import com.garlano.mytuner.dataprovider.db.greendao.GDAOCountryDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAOGenre
import com.garlano.mytuner.dataprovider.db.greendao.GDAOGenreDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadio
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioCity
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioCityDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioGenre
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioGenreDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioList
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioListDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioListDetail
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioListDetailDao
import com.garlano.mytuner.dataprovider.db.objects.City
import com.garlano.mytuner.dataprovider.db.objects.Country
import com.garlano.mytuner.dataprovider.db.objects.Genre
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.garlano.mytuner.dataprovider.db.objects.PodcastEpisode
import com.garlano.mytuner.dataprovider.db.objects.RadioList
import com.garlano.mytuner.dataprovider.db.objects.RadioQueries
import com.garlano.mytuner.dataprovider.db.objects.SeekableItem
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.garlano.mytunerlib.TunesDatabase
import com.garlano.mytunerlib.backup.tables.RadioCountCacheTable
import com.garlano.mytunerlib.backup.tables.lists.PlaylistsTable
import com.garlano.mytunerlib.content.SearchHistoryTable
import com.garlano.mytunerlib.content.cache.LogoCacheTable
import com.garlano.mytunerlib.content.cache.PodcastCacheTable
import com.garlano.mytunerlib.content.cache.podcasts.episodes.EpisodeCacheTable
import com.garlano.mytunerlib.content.cache.podcasts.episodes.EpisodeProgressTable
import com.garlano.mytunerlib.content.cache.podcasts.episodes.downloads.EpisodeDownloadsTable
import com.garlano.mytunerlib.data.repo.tables.TableRepository
import com.garlano.mytunerlib.entities.ItemActionTask
import com.garlano.mytunerlib.entities.extra.places.CityCacheTable
import com.garlano.mytunerlib.entities.extra.places.media.songs.SongCacheTable
import com.garlano.mytunerlib.host.config.prefs.keys.PrefKeys
import com.garlano.mytunerlib.startup.DaoHolder
import com.garlano.mytunerlib.model.session.SessionListener
import com.garlano.mytunerlib.net.NetworkSetup
import com.garlano.mytunerlib.persist.favorites.FavoritePodcastsTable
import com.garlano.mytunerlib.persist.favorites.FavoritesTable
import com.garlano.mytunerlib.storage.CountryCacheTable
import com.garlano.mytunerlib.storage.regions.CountryRegionsTable
import com.garlano.mytunerlib.store.api.TableStore
import com.garlano.mytunerlib.sync.GenreCacheTable
import com.garlano.mytunerlib.sync.RadioStationCacheTable
import com.garlano.mytunerlib.sync.StateCacheTable
import com.garlano.mytunerlib.sync.SyncConfig
import com.garlano.mytunerlib.sync.environment.ServerMode
import com.garlano.mytunerlib.sync.environment.ServerModes
import com.garlano.mytunerlib.sync.items.GenreSyncTable
import com.garlano.mytunerlib.sync.items.LineupsTable
import com.garlano.mytunerlib.sync.items.base.CacheTable
import com.garlano.mytunerlib.transport.strategy.RequestStrategy
import com.tordato.countryradios.fragments.FunctionObserver
import com.tordato.countryradios.fragments.SearchResultsFullFragment
import com.tordato.countryradios.screens.favoritesrecents.RecommendedFragment
import com.tordato.countryradios.screens.home.nearme.NearMeFragment
import com.tordato.countryradios.screens.home.recents.RecentsFragment
import com.tordato.countryradios.screens.home.tabitem.TabItemFragment
import com.tordato.countryradios.screens.home.tabitem.TabItemListener
import com.tordato.countryradios.screens.player.PlayerObserverCallback
import com.tordato.countryradios.screens.player.SlidingPlayerActivity
import com.tordato.countryradios.screens.podcasts.PodcastsFragment
import com.tordato.countryradios.screens.search.ResultActionListener
import com.tordato.radios.sg.R
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ironsource.adqualitysdk.sdk.adapters.og

import java.util.Collections
import java.util.HashMap
import java.util.Locale

import kotlin.coroutines.Continuation
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shared implementation behind several listeners, delegates and database helpers.
 * [variant] selects the behaviour and [target] holds the object it works on.
 */
class TunesDatabaseAccessor :
    ReadWriteProperty<Fragment, ViewBinding>, coil.target.b, l, AppOpenAdListener, BannerAdListener,
    BillingClientStateListener, OnFailureListener, com.google.common.util.concurrent.z<APIResponse.Geolocation?>,
    ResultActionListener, TabItemListener, MediaServiceConnectionListener,
    com.bumptech.glide.load.model.v<Uri, Any>, com.bumptech.glide.load.model.a<Any> {
    val variant: Int
    var target: Any? = null

    constructor() {
        // With no arguments, target is the PrefKeys object, so the prefKey getters work on this
        // instance.
        variant = 16
        target = PrefKeys
    }

    constructor(variant: Int) {
        this.variant = variant
    }

    constructor(target: Any?, variant: Int) {
        this.variant = variant
        this.target = target
    }

    /**
     * Sets process-wide network state. The last instance built this way decides the strategy and
     * plugin for all callers. variant and target are set before this is passed to the plugin, so
     * the plugin never sees an unset instance.
     */
    constructor(config: SyncConfig, listener: SessionListener) {
        variant = 14
        target = listener
        val settings = config.settings
        val live = ServerModes.LIVE
        val staging = ServerModes.STAGING
        val development = ServerModes.DEVELOPMENT
        val mock = ServerModes.MOCK
        // first throws NoSuchElementException when the stored mode code matches none of the four
        // modes. Nothing is installed in that case.
        val mode = listOf<ServerMode>(live, staging, development, mock).first { it.code() == settings.modeCode }
        // Request strategy that matches the configured server mode
        val strategy: RequestStrategy = when (mode) {
            live -> io.perfmark.c()
            staging -> com.google.android.material.shape.e(6)
            development -> og()
            mock -> org.greenrobot.eventbus.g(settings, 18)
            else -> throw NoWhenBranchMatchedException()
        }
        val plugin = io.ktor.client.plugins.api.c(config.client, coil.disk.g(this, 11))
        // The strategy is assigned before the plugin. Both are assigned only after every step
        // above has succeeded.
        NetworkSetup.strategy = strategy
        NetworkSetup.plugin = plugin
    }

    constructor(glideBuilder: com.bumptech.glide.e) {
        variant = 27
        // Copies the builder's map into an unmodifiable view. Later changes to the builder's map
        // do not show up here.
        target = Collections.unmodifiableMap(HashMap(glideBuilder.a))
    }

    /**
     * Each access builds a new wrapper around the DAO, so the wrapper holds no state between
     * calls.
     */
    val radioCountCacheDao: DaoHolder
        get() = DaoHolder((target as TunesDatabase).radioCountCacheDao())

    val prefKeyD: String
        get() = (target as PrefKeys).prefKeyD

    val favoritesDao
        get() = (target as TunesDatabase).favoritesDao()

    val logoCacheDao: TableRepository
        get() = TableRepository((target as TunesDatabase).logoCacheDao())

    val prefKeyG: String
        get() = (target as PrefKeys).prefKeyG

    val searchHistoryDao: TableRepository
        get() = TableRepository((target as TunesDatabase).searchHistoryDao())

    val genreCacheDao: DaoHolder
        get() = DaoHolder((target as TunesDatabase).genreCacheDao())

    val radioStationCacheDao: TableRepository
        get() = TableRepository((target as TunesDatabase).radioStationCacheDao())

    fun buildPrefKey(): String {
        val keyG = prefKeyG
        val keyL = prefKeyL
        val keyU = prefKeyU
        // The four keys are passed in a fixed order: G, L, U, M. Changing the order changes the
        // combined key.
        return la.n(keyG, keyL, keyU, (target as PrefKeys).prefKeyM)
    }

    val playlistsDao: DaoHolder
        get() = DaoHolder((target as TunesDatabase).playlistsDao())

    val prefKeyH: String
        get() = (target as PrefKeys).prefKeyH

    val podcastCacheDao: DaoHolder
        get() = DaoHolder((target as TunesDatabase).podcastCacheDao())

    /**
     * Returns the store that holds the rows of the given table.
     */
    fun getTableStore(table: CacheTable): TableStore {
        // The first matching type wins, so a subclass listed after its parent would get the
        // parent's store. GenreCacheTable and GenreSyncTable share one store. Any table type not
        // listed throws NoWhenBranchMatchedException.
        return when (table) {
            is GenreCacheTable -> genreCacheDao
            is PodcastCacheTable -> podcastCacheDao
            is FavoritesTable -> favoritesDao
            is LineupsTable -> (target as TunesDatabase).lineupsStore
            is FavoritePodcastsTable -> (target as TunesDatabase).favoritePodcastsStore
            is GenreSyncTable -> genreCacheDao
            is StateCacheTable -> stateCacheDao
            is RadioStationCacheTable -> radioStationCacheDao
            is CityCacheTable -> cityCacheDao
            is SongCacheTable -> songCacheDao
            is EpisodeProgressTable -> TableRepository((target as TunesDatabase).episodeProgressDao())
            is SearchHistoryTable -> searchHistoryDao
            is LogoCacheTable -> logoCacheDao
            is EpisodeCacheTable -> episodeCacheDao
            is RecentsTable -> recentsDao
            is EpisodeDownloadsTable -> episodeDownloadsDao
            is CountryCacheTable -> countryCacheDao
            is CountryRegionsTable -> TableRepository((target as TunesDatabase).countryRegionsDao())
            is PlaylistsTable -> playlistsDao
            is RadioCountCacheTable -> radioCountCacheDao
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Empties every table of the database.
     */
    fun clearAll() {
        // Each store is cleared on its own. If one clear throws, the tables before it stay empty
        // and the rest keep their rows. The genre store is cleared once and serves both genre
        // tables.
        stateCacheDao.dao.clear()
        genreCacheDao.dao.clear()
        cityCacheDao.dao.clear()
        songCacheDao.dao.clear()
        logoCacheDao.dao.clear()
        (target as TunesDatabase).countryRegionsDao().clear()
        searchHistoryDao.dao.clear()
        countryCacheDao.dao.clear()
        episodeCacheDao.dao.clear()
        episodeDownloadsDao.dao.clear()
        podcastCacheDao.dao.clear()
        (target as TunesDatabase).episodeProgressDao().clear()
        radioStationCacheDao.dao.clear()
        recentsDao.dao.clear()
        favoritesDao.clear()
        (target as TunesDatabase).lineupsStore.clear()
        (target as TunesDatabase).favoritePodcastsStore.clear()
        playlistsDao.dao.clear()
        radioCountCacheDao.dao.clear()
    }

    val prefKeyU: String
        get() = (target as PrefKeys).prefKeyU

    val episodeCacheDao: TableRepository
        get() = TableRepository((target as TunesDatabase).episodeCacheDao())

    val prefKeyL: String
        get() = (target as PrefKeys).prefKeyL

    val episodeDownloadsDao: TableRepository
        get() = TableRepository((target as TunesDatabase).episodeDownloadsDao())

    val prefKeyP: String
        get() = (target as PrefKeys).prefKeyP

    val prefKeyV: String
        get() = (target as PrefKeys).prefKeyV

    val recentsDao: TableRepository
        get() = TableRepository((target as TunesDatabase).recentsDao())

    val prefKeyN: String
        get() = (target as PrefKeys).prefKeyN

    override fun a(level: Int) {}

    val countryCacheDao: TableRepository
        get() = TableRepository((target as TunesDatabase).countryCacheDao())

    override fun onAdLoaded() {
        when (variant) {
            4 -> {
                val manager = target as AppOpenAdManager
                io.perfmark.c.z(AdType.APP_OPEN_AD)
                // The load trace is stopped once and dropped, so a second load does not stop it
                // again.
                if (manager.isTracing) {
                    manager.isTracing = false
                    manager.loadTrace?.stop()
                    manager.loadTrace = null
                }
                // A successful load resets the retry count and stamps the load time. The state
                // moves to 4.
                manager.retryCount = 0
                manager.loadedAt = System.currentTimeMillis()
                manager.state = 4
            }
            5 -> {
                val manager = target as BannerAdManager
                // isLoaded is written under the manager's lock, matching onAdFailed. The follow-up
                // runs on the manager's handler, not on the caller's thread.
                synchronized(manager) {
                    manager.isLoaded = true
                }
                io.perfmark.c.z(manager.adType)
                manager.handler.post(r5(manager, 23))
            }
            else -> {
                val manager = target as KvpBannerAdManager
                io.perfmark.c.z(manager.adType)
                // The retry count is reset before the next reload is scheduled.
                manager.retryCount = 0
                manager.scheduleReload(-1)
            }
        }
    }

    val prefKeyT: String
        get() = (target as PrefKeys).prefKeyT

    override fun onAdResponse(info: AdResponseInfo) {
        when (variant) {
            4 -> io.perfmark.c.A(AdType.APP_OPEN_AD, info)
            5 -> io.perfmark.c.A((target as BannerAdManager).adType, info)
            else -> io.perfmark.c.A((target as KvpBannerAdManager).adType, info)
        }
    }

    val cityCacheDao: TableRepository
        get() = TableRepository((target as TunesDatabase).cityCacheDao())

    override fun onPaidEvent(precision: Int, value: AdValue) {
        when (variant) {
            4 -> io.perfmark.c.w(precision, AdType.APP_OPEN_AD, value)
            5 -> io.perfmark.c.w(precision, (target as BannerAdManager).adType, value)
            else -> io.perfmark.c.w(precision, (target as KvpBannerAdManager).adType, value)
        }
    }

    val prefKeyO: String
        get() = (target as PrefKeys).prefKeyO

    override fun e(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>) {
        (target as coil.memory.k).b(key, bitmap, extras, com.facebook.appevents.ml.i.j(bitmap))
    }

    val stateCacheDao: DaoHolder
        get() = DaoHolder((target as TunesDatabase).stateCacheDao())

    override fun onAdOpened() {}

    val prefKeyI: String
        get() = (target as PrefKeys).prefKeyI

    override fun g(drawable: Drawable?) {}

    val songCacheDao: DaoHolder
        get() = DaoHolder((target as TunesDatabase).songCacheDao())

    override fun getValue(thisRef: Fragment, property: KProperty<*>): ViewBinding = requireBinding()

    override fun onFavoriteClick(item: Playable) {
        when (variant) {
            20 -> {
                val fragment = target as RecommendedFragment
                // Runs in the fragment's lifecycle scope, so the work is cancelled when that scope
                // ends.
                fragment.lifecycleScope.launch(
                    block = coil.m(fragment, item, this, null, 27) as suspend CoroutineScope.() -> Unit
                )
            }
            21 -> {
                val radio = item as SeekableItem
                val viewModel = (target as NearMeFragment).viewModel()
                // Runs in the view model's scope, so it outlives view changes and ends when the
                // view model is cleared.
                viewModel.viewModelScope.launch(
                    block = ItemActionTask(viewModel, radio, null, 12) as suspend CoroutineScope.() -> Unit
                )
            }
            22 -> {
                val viewModel = (target as RecentsFragment).viewModel
                viewModel.viewModelScope.launch(
                    block = ItemActionTask(viewModel, item, null, 13) as suspend CoroutineScope.() -> Unit
                )
            }
            23 -> {
                val viewModel = (target as TabItemFragment).viewModel()
                viewModel.viewModelScope.launch(
                    block = ItemActionTask(viewModel, item, null, 15) as suspend CoroutineScope.() -> Unit
                )
            }
            else -> {
                // In this branch the item must be a Podcast. Any other playable throws
                // ClassCastException.
                val podcast = item as Podcast
                (target as PodcastsFragment).toggleFavoriteUseCase.toggle(podcast)
            }
        }
    }

    val prefKeyQ: String
        get() = (target as PrefKeys).prefKeyQ

    override fun onAdFailed(errorCode: Int, retryable: Boolean) {
        when (variant) {
            5 -> {
                com.apm.insight.e.a.c.n(errorCode)
                val manager = target as BannerAdManager
                // The view is torn down under the manager's lock, so it cannot race with
                // onAdLoaded setting isLoaded. The activity is captured inside the lock and the
                // reload runs outside it. With no activity nothing reloads.
                val activity = synchronized(manager) {
                    manager.isLoaded = false
                    manager.bannerView?.destroy()
                    manager.bannerView = null
                    val container = manager.container
                    if (container != null) {
                        container.removeAllViews()
                        // 8 is View.GONE, so the empty container takes no space in the layout.
                        container.visibility = 8
                    }
                    manager.activity
                }
                if (activity != null) {
                    (target as BannerAdManager).loadBanner(activity)
                }
            }
            else -> (target as KvpBannerAdManager).onLoadFailed(errorCode, retryable)
        }
    }

    fun onBufferingChanged(buffering: Boolean) {
        val listener = (target as MediaPlayerWrapper).eventsListener
        // With no events listener the change is dropped, and nothing is logged or launched.
        if (listener != null) {
            val controller = listener.controller
            val current = controller.currentPlayable
            FirebaseCrashlytics.getInstance()
                .log("onBufferingChanged(" + buffering + ")   playable=" + current?.getMediaID())
            val canSeek = controller.canSeek(controller.currentPlayable)
            controller.launch(
                CoroutineDispatchers.main,
                block = StateUpdateTask(controller, buffering, canSeek, null, 0) as suspend CoroutineScope.() -> Unit
            )
        }
    }

    override fun j(drawable: Drawable?) {
        val painter = target as coil.compose.r
        // A null drawable is passed on as null.
        painter.b(coil.compose.i(if (drawable != null) painter.a(drawable) else null))
    }

    fun onCompletion() {
        val listener = (target as MediaPlayerWrapper).eventsListener
        if (listener != null) {
            val controller = listener.controller
            FirebaseCrashlytics.getInstance().log("onCompletion()   playable=" + controller.currentPlayable)
            // playRequested is cleared before the completion task is launched, so the task sees it
            // cleared.
            controller.playRequested.set(false)
            controller.launch(
                CoroutineDispatchers.io,
                block = CompletionTask(controller, null, 0) as suspend CoroutineScope.() -> Unit
            )
        }
    }

    override fun onItemClick(item: Playable) {
        when (variant) {
            20 -> (target as RecommendedFragment).mainViewModel.play(item, null)
            21 -> {
                val radio = item as SeekableItem
                val source = String.format("HOMETAB:%s", "NEAR_ME")
                (target as NearMeFragment).mainViewModel.play(radio, source)
            }
            22 -> {
                val source = String.format("HOMETAB:%s", "RECENTS")
                (target as RecentsFragment).mainViewModel.play(item, source)
            }
            23 -> {
                val fragment = target as TabItemFragment
                val adapter = fragment.adapter
                val index: Int? = if (adapter != null) {
                    (adapter.items() as ArrayList<*>).indexOf(item)
                } else {
                    null
                }
                if (index != null) {
                    // The position is 1-based: the first item is 1. An item missing from the
                    // adapter gives indexOf -1 and so position 0. With no adapter no analytics is
                    // logged.
                    val position = index + 1
                    val tabName = fragment.tabName
                    val isTopTab = tabName == "REGIONAL_APP_COUNTRY_TOP" || tabName == "COUNTRY_TOP"
                    val tracker = AppContext.instance.usageTracker
                    // Only the first session's clicks are reported
                    if (tracker.sessionCount() <= 1) {
                        // The first-click event is logged at most once, because the flag is set
                        // before logging.
                        if (!tracker.hasLoggedFirstClick()) {
                            tracker.markFirstClickLogged()
                            if (isTopTab) {
                                fragment.analyticsManager.logEvent(FirstClickPlayItem)
                            } else {
                                fragment.analyticsManager.logEvent(FirstClickPlayItemCustomTab)
                            }
                        }
                        // On top tabs every first-session click is logged. This only covers radios
                        // and podcast episodes. Other playables log nothing here.
                        if (isTopTab) {
                            if (item is SeekableItem) {
                                fragment.analyticsManager.logEvent(FirstSessionAnyClick(RadioItemEvent(position)))
                            } else if (item is PodcastEpisode) {
                                fragment.analyticsManager.logEvent(FirstSessionAnyClick(PodcastItemEvent(position)))
                            }
                        }
                    }
                }
                // An empty tab name gives a null source. "COUNTRY_TOP" gives
                // "HOMETAB:COUNTRY_TOP".
                val source = if (fragment.tabName.length != 0) {
                    String.format("HOMETAB:%s", fragment.tabName)
                } else {
                    null
                }
                fragment.mainViewModel.play(item, source)
            }
            else -> {
                val podcast = item as Podcast
                val fragment = target as PodcastsFragment
                val tracker = AppContext.instance.usageTracker
                // Same rule as the tabs: only in the first session and only once.
                if (tracker.sessionCount() <= 1 && !tracker.hasLoggedFirstClick()) {
                    tracker.markFirstClickLogged()
                    fragment.analyticsManager.logEvent(FirstClickPlayItemPodcasts)
                }
                fragment.mainViewModel.play(podcast, null)
            }
        }
    }

    override fun onItemAction(position: Int, item: Playable) {
        (target as SearchResultsFullFragment).viewModel().onItemAction(position, item)
    }

    override fun m(drawable: Drawable?) {}

    override fun onAdShowFailed(errorCode: Int) {
        // Error code 0 is not reported.
        if (errorCode != 0) {
            com.apm.insight.e.a.c.n(errorCode)
        }
    }

    override fun onAdShown() {
        val manager = target as AppOpenAdManager
        // Showing moves the state to 5 and marks the ad as showing before the event is reported.
        manager.state = 5
        manager.isShowing = true
        io.perfmark.c.x(AdType.APP_OPEN_AD)
    }

    override fun onAdClicked() {
        when (variant) {
            5 -> io.perfmark.c.v()
            else -> io.perfmark.c.v()
        }
    }

    override fun onAdImpression() {
        when (variant) {
            5 -> io.perfmark.c.x((target as BannerAdManager).adType)
            else -> io.perfmark.c.x((target as KvpBannerAdManager).adType)
        }
    }

    override fun onBillingServiceDisconnected() {}

    override fun onBillingSetupFinished(result: BillingResult) {
        // Response code 0 is the billing library's OK code. Work starts only on success and only
        // while the manager has a scope.
        if (result.responseCode == 0) {
            val manager = target as BillingManager
            val scope = manager.scope
            if (scope != null) {
                scope.launch(
                    kotlinx.coroutines.q0.a,
                    block = unnamed.SuspendTask(6, manager, null) as suspend CoroutineScope.() -> Unit
                )
            }
            return
        }
        // On failure the code and message are read and nothing else is done. No retry starts here.
        result.responseCode
        result.debugMessage
    }

    override fun onDisconnected() {}

    override fun onDismiss() {
        val manager = target as AppOpenAdManager
        // Dismissal drops the shown ad and returns the state to 1. The dismissal time is saved
        // only when preferences are available.
        manager.currentAd = null
        manager.state = 1
        val now = System.currentTimeMillis()
        val preferences = manager.preferences
        val sharedPreferences = preferences.sharedPreferences
        if (sharedPreferences != null) {
            val editor = sharedPreferences.edit()
            editor.putLong(preferences.context.getString(R.string.pref_key_other_last_app_open_dismissed), now)
            editor.apply()
        }
        // The next ad is loaded only when this condition holds. Otherwise nothing loads until
        // something else asks.
        if (com.google.android.material.shape.e.q()) {
            manager.loadAd()
        }
    }

    override fun onFailure(error: Throwable) {
        // A failed lookup clears flag d the same way a successful one does.
        com.google.common.util.concurrent.t.d = false
    }

    override fun onLoadError() {
        (target as AppOpenAdManager).handleLoadError()
    }

    /**
     * The static result is overwritten even with null. Preferences are written and flag d is
     * cleared only for a non-null result.
     */
    override fun onSuccess(result: APIResponse.Geolocation?) {
        com.google.common.util.concurrent.t.c = result
        if (result != null) {
            val application = target as Application
            val holder = ci(20, application as Any, result as Any)
            val editor = PreferenceManager.getDefaultSharedPreferences(application).edit()
            val context = holder.b as Application
            val location = holder.c as APIResponse.Geolocation
            val now = System.currentTimeMillis()
            editor.putString(context.getString(R.string.pref_key_location_ip_latitude), location.latitude.toString())
            editor.putString(context.getString(R.string.pref_key_location_ip_longitude), location.longitude.toString())
            // joinToString uses ", " by default, so geocodes ["a", "b"] are stored as "a, b".
            editor.putString(context.getString(R.string.pref_key_location_ip_geocodes), location.geocodes.joinToString())
            // Each save stamps the time, so the stored coordinates carry their age.
            editor.putLong(context.getString(R.string.pref_key_location_ip_last_timestamp), now)
            editor.putString(context.getString(R.string.pref_key_location_ip_country_code), location.countryCode)
            editor.apply()
            com.google.common.util.concurrent.t.d = false
        }
        // The broadcast is sent even when the result is null. Receivers must not assume new
        // coordinates were saved.
        BroadcastHelper.sendBroadcast(target as Application, "com.garlano.mytuner.location.LOCATION_UPDATED")
    }

    override fun onConnected(controller: MediaControllerCompat) {
        val activity = target as SlidingPlayerActivity
        activity.playbackState = controller.playbackState
        // When the session already carries a playable, the screen is bound at once. Otherwise it
        // observes the live data, tied to the activity's lifecycle, and binds when a playable
        // arrives.
        if (MetadataMapper.toPlayable(controller.metadata) != null) {
            activity.bindMetadata()
            activity.bindPlaybackState()
            SlidingPlayerActivity.refreshFavoriteState(activity)
            activity.refreshControls()
            return
        }
        val data = activity.playableLiveData
        val callback = PlayerObserverCallback(activity, 1)
        data.observe(activity, FunctionObserver(callback, 5))
    }

    fun onPlayPauseChanged() {
        val player = target as MediaPlayerWrapper
        val listener = player.eventsListener
        if (listener != null) {
            val controller = listener.controller
            val playing = player.isPlaying()
            val current = controller.currentPlayable
            FirebaseCrashlytics.getInstance()
                .log("onPlayPauseChanged(" + playing + ")   playable=" + current?.getMediaID())
            val canSeek = controller.canSeek(controller.currentPlayable)
            controller.launch(
                CoroutineDispatchers.main,
                block = StateUpdateTask(controller, playing, canSeek, null, 1) as suspend CoroutineScope.() -> Unit
            )
        }
    }

    override fun q(key: MemoryCache.Key): coil.memory.c? {
        // Always returns null, so lookups here never hit.
        return null
    }

    fun onPrepared() {
        val listener = (target as MediaPlayerWrapper).eventsListener
        if (listener != null) {
            val controller = listener.controller
            // The playable is read before the tasks are launched. A later change of the current
            // item does not affect them.
            val playable = controller.currentPlayable
            val analytics = controller.analyticsManager
            val player = controller.player
            val current = controller.currentPlayable
            FirebaseCrashlytics.getInstance().log("onPrepared() => " + current?.getMediaID())
            // A successful prepare clears any pending error before the state tasks run.
            controller.pendingError = null
            if (playable is SeekableItem) {
                analytics.logEvent(RadioPlaySuccess)
            } else if (playable is PodcastEpisode) {
                analytics.logEvent(PodcastPlaySuccess)
                val context = controller.settings.context
                // Adds one to the stored podcast play count, which defaults to 0. A count of 4
                // becomes 5.
                com.bumptech.glide.c.q(
                    context, R.string.pref_key_other_podcast_play_count,
                    com.bumptech.glide.c.j(context, R.string.pref_key_other_podcast_play_count, 0L) + 1L
                )
            }
            // Position, duration and playing state are read once on the calling thread. Both tasks
            // below get the same snapshot.
            val position = player.position()
            val duration = player.duration()
            val playing = player.isPlaying()
            controller.launch(
                CoroutineDispatchers.io,
                block = PreparedTask(playing, controller, playable, null, 1) as suspend CoroutineScope.() -> Unit
            )
            val canSeek = controller.canSeek(controller.currentPlayable)
            controller.launch(
                CoroutineDispatchers.background,
                block = PositionUpdateTask(playing, controller, position, canSeek, duration, null)
                    as suspend CoroutineScope.() -> Unit
            )
        }
    }

    override fun r(manager: AssetManager, path: String): com.bumptech.glide.load.data.e<Any> {
        return com.bumptech.glide.load.data.k(manager, path, 1)
    }

    fun onProgressUpdate() {
        val listener = (target as MediaPlayerWrapper).eventsListener
        if (listener != null) {
            val controller = listener.controller
            val player = controller.player
            val position = player.position()
            val duration = player.duration()
            // Read once here, so the task gets values from one moment and not values from while it
            // runs.
            val playing = player.isPlaying()
            // Playback state code: 4 while playing, 5 otherwise
            val state = if (playing) 4 else 5
            val canSeek = controller.canSeek(controller.currentPlayable)
            controller.launch(
                CoroutineDispatchers.background,
                block = ProgressUpdateTask(controller, state, position, canSeek, duration, playing, null)
                    as suspend CoroutineScope.() -> Unit
            )
        }
    }

    override fun onItemSelected(item: Playable) {
        (target as SearchResultsFullFragment).viewModel().onItemSelected(item)
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: ViewBinding) {
        // The binding replaces target, which holds the binding for this delegate.
        target = value
    }

    override fun u(factory: com.bumptech.glide.load.model.c0): com.bumptech.glide.load.model.u<Uri, Any> {
        // Wraps the target AssetManager, with this instance as the data factory.
        return com.bumptech.glide.load.model.c(target as AssetManager, this)
    }

    /**
     * Radios near the user: those of the closest city's state when the country is split into states,
     * otherwise those of the whole country.
     */
    fun getLocalRadios(limit: Int): ArrayList<SeekableItem> {
        var radioLimit = limit
        val session = AppContext.instance.daoSession()
        val countryDao = session.getGDAOCountryDao()
        val countryCode = kotlin.math.a.f(false)
        val countryQuery = com.android.billingclient.api.d(countryDao)
        (countryQuery.a as com.smaato.sdk.core.remoteconfig.global.d).g(GDAOCountryDao.Properties.Code.c(countryCode))
        val countryEntity = countryQuery.l() as GDAOCountry?
        val country = if (countryEntity == null) null else Country(countryEntity)
        // A negative limit becomes 1000. From here on the limit is never negative, so every query
        // below is capped.
        if (radioLimit < 0) {
            radioLimit = 1000
        }
        // With no row for the current country code, the result falls back to the top radios and
        // ignores location.
        if (country == null) {
            return RadioQueries.topRadios(session, radioLimit)
        }
        if (country.entity.useStates) {
            val location = (target as LocationProvider).getLastLocation()
            val countryId = country.countryId()
            val loadedEntity = countryDao.o(countryId) as GDAOCountry?
            val loadedCountry = if (loadedEntity == null) null else Country(loadedEntity)
            // The country is loaded again by id and useStates is checked again. Without a last
            // known location there is no nearest city, so the country list is used.
            if (loadedCountry != null && loadedCountry.entity.useStates && location != null) {
                val latitude = location.latitude
                val cityQuery = com.android.billingclient.api.d(session.getGDAOCityDao())
                // Longitude differences shrink with the cosine of the latitude
                val pow = Math.pow(Math.cos(Math.toRadians(latitude)), 2.0)
                // Sorts cities by dLat² + dLon² × cos²(lat), an approximate squared distance. At
                // latitude 60, cos² is 0.25, so a city 2° of longitude away scores 4 × 0.25 = 1,
                // the same as a city 1° of latitude away. Locale.US keeps the decimal separator a
                // dot, so the SQL stays valid in locales that write "1,5".
                val order = String.format(
                    Locale.US,
                    "(ABS(%1\$f-T.latitude) * ABS(%1\$f-T.latitude)) + (ABS(%2\$f-T.longitude) * ABS(%2\$f-T.longitude)) * %3\$f ASC",
                    latitude, location.longitude, pow
                )
                // Keeps any ordering already on the query by adding this one after a comma. The
                // first ordering creates the builder.
                val orderBuilder = cityQuery.c as StringBuilder?
                if (orderBuilder == null) {
                    cityQuery.c = StringBuilder()
                } else if (orderBuilder.length > 0) {
                    (cityQuery.c as StringBuilder).append(",")
                }
                (cityQuery.c as StringBuilder).append(order)
                // Limit 1 keeps only the nearest city.
                cityQuery.h(1)
                val cityEntity = cityQuery.l() as GDAOCity?
                val city = if (cityEntity == null) null else City(cityEntity)
                if (city != null) {
                    val nearestCity = city.entity
                    // A nearest city from another country, for example near a border, gives no
                    // state. The code then falls through to the whole-country radios below.
                    if (nearestCity.country == countryId) {
                        val stateId = nearestCity.state
                        val radioDao = session.getGDAORadioDao()
                        val radioQuery = com.android.billingclient.api.d(radioDao)
                        radioQuery.b = true
                        (radioQuery.a as com.smaato.sdk.core.remoteconfig.global.d)
                            .g(GDAORadioDao.Properties.Hidden.a(false))
                        radioQuery.k(" ASC", GDAORadioDao.Properties.Ord)
                        if (radioLimit != -1) {
                            radioQuery.h(radioLimit)
                        }
                        val radioCityRadio = GDAORadioCityDao.Properties.Radio
                        val radioCityJoin = radioQuery.g(radioDao.a.f, GDAORadioCity::class.java, radioCityRadio)
                        val radioCityCity = GDAORadioCityDao.Properties.City
                        val cityId = GDAOCityDao.Properties.Id
                        val cityDao = radioDao.g.a(GDAOCity::class.java)
                        radioQuery.b(radioCityJoin.e, radioCityCity, cityDao, cityId)
                            .a(GDAOCityDao.Properties.State.a(stateId))
                        val radios = ArrayList<SeekableItem>()
                        for (entity in radioQuery.i()) {
                            val radio = if (entity != null) SeekableItem(entity as GDAORadio, null) else null
                            if (radio != null) {
                                radios.add(radio)
                            }
                        }
                        return radios
                    }
                }
            }
            // Covers every case in a state-based country where the state lookup gives nothing: the
            // country reloads as null, useStates is off, there is no location, no city is found,
            // or the city is in another country.
            return RadioQueries.countryRadios(session, countryId, radioLimit)
        }
        return RadioQueries.countryRadios(session, country.countryId(), radioLimit)
    }

    /**
     * Throws IllegalStateException when no binding is set, for example before one is stored
     * through setValue.
     */
    fun requireBinding(): ViewBinding {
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
     * Resumes the waiting coroutine with the error. A continuation may be resumed only once, so
     * this must be the only completion for it.
     */
    override fun onFailure(e: Exception) {
        (target as Continuation<Any?>).resumeWith(Result.failure(e))
    }

    companion object {
        /**
         * Other listed countries that have visible radios, with their radio counts.
         */
        @JvmStatic
        val countriesWithRadios: ArrayList<CountryWithCount>
            get() {
                // Throws when the current country code has no row. One count query runs per
                // country, so the cost grows with the number of countries.
                val session = AppContext.instance.daoSession()
                val countryDao = session.getGDAOCountryDao()
                val countryCode = kotlin.math.a.f(false)
                val countryQuery = com.android.billingclient.api.d(countryDao)
                (countryQuery.a as com.smaato.sdk.core.remoteconfig.global.d)
                    .g(GDAOCountryDao.Properties.Code.c(countryCode))
                val countryEntity = countryQuery.l() as GDAOCountry?
                val country = if (countryEntity == null) null else Country(countryEntity)
                if (country == null) {
                    throw RuntimeException("Null country when getting list of genres!")
                }
                val countryId = country.countryId()
                val otherCountriesQuery = com.android.billingclient.api.d(countryDao)
                val showInList = GDAOCountryDao.Properties.Show_in_list.a(true)
                val idProperty = GDAOCountryDao.Properties.Id
                (otherCountriesQuery.a as com.smaato.sdk.core.remoteconfig.global.d)
                    .g(showInList, idProperty.d(countryId))
                otherCountriesQuery.k(" ASC", GDAOCountryDao.Properties.Name)
                val radioCountry = GDAORadioDao.Properties.Country
                otherCountriesQuery.g(idProperty, GDAORadio::class.java, radioCountry)
                    .a(radioCountry.d(countryId), GDAORadioDao.Properties.Hidden.a(false))
                otherCountriesQuery.b = true
                val countries = ArrayList<Country>()
                for (entity in otherCountriesQuery.i()) {
                    val other = if (entity != null) Country(entity as GDAOCountry) else null
                    if (other != null) {
                        countries.add(other)
                    }
                }
                val result = ArrayList<CountryWithCount>(countries.size)
                for (other in countries) {
                    val otherId = other.countryId()
                    val radioQuery = com.android.billingclient.api.d(session.getGDAORadioDao())
                    radioQuery.b = true
                    val where = radioQuery.a as com.smaato.sdk.core.remoteconfig.global.d
                    where.g(GDAORadioDao.Properties.Country.a(otherId))
                    where.g(GDAORadioDao.Properties.Hidden.a(false))
                    val radioCount = radioQuery.f()
                    // Entries stay in the name order of the country query.
                    result.add(CountryWithCount(other.countryId(), radioCount, other.entity.name))
                }
                return result
            }

        /**
         * Visible radios of the user's country, in their usual order.
         */
        @JvmStatic
        val countryRadios: List<SeekableItem>
            get() {
                val session = AppContext.instance.daoSession()
                val countryCode = kotlin.math.a.f(false)
                val countryQuery = com.android.billingclient.api.d(session.getGDAOCountryDao())
                (countryQuery.a as com.smaato.sdk.core.remoteconfig.global.d)
                    .g(GDAOCountryDao.Properties.Code.c(countryCode))
                val countryEntity = countryQuery.l() as GDAOCountry?
                val country = if (countryEntity == null) null else Country(countryEntity)
                // Unlike the other lookups, a missing country gives an empty list instead of an
                // exception.
                if (country == null) {
                    return emptyList()
                }
                val countryId = country.countryId()
                val radioQuery = com.android.billingclient.api.d(session.getGDAORadioDao())
                val where = radioQuery.a as com.smaato.sdk.core.remoteconfig.global.d
                where.g(GDAORadioDao.Properties.Country.d(countryId))
                where.g(GDAORadioDao.Properties.Hidden.a(false))
                radioQuery.k(" ASC", GDAORadioDao.Properties.Ord)
                // At most 1000 radios, in ascending Ord order.
                radioQuery.h(1000)
                val radios = ArrayList<SeekableItem>()
                for (entity in radioQuery.i()) {
                    val radio = if (entity != null) SeekableItem(entity as GDAORadio, null) else null
                    if (radio != null) {
                        radios.add(radio)
                    }
                }
                return radios
            }

        @JvmStatic
        fun getRadiosByGenreAndCountry(genreId: Long?, countryId: Long?): ArrayList<SeekableItem> {
            val session = AppContext.instance.daoSession()
            val countryCode = kotlin.math.a.f(false)
            val countryQuery = com.android.billingclient.api.d(session.getGDAOCountryDao())
            (countryQuery.a as com.smaato.sdk.core.remoteconfig.global.d)
                .g(GDAOCountryDao.Properties.Code.c(countryCode))
            val countryEntity = countryQuery.l() as GDAOCountry?
            val country = if (countryEntity == null) null else Country(countryEntity)
            // Throws when the current country code has no row, even if countryId is given.
            if (country == null) {
                throw RuntimeException("Null country when getting list of genres!")
            }
            val userCountryId = country.countryId()
            val radioQuery = com.android.billingclient.api.d(session.getGDAORadioDao())
            val where = radioQuery.a as com.smaato.sdk.core.remoteconfig.global.d
            val radioCountry = GDAORadioDao.Properties.Country
            where.g(radioCountry.d(userCountryId))
            where.g(GDAORadioDao.Properties.Hidden.a(false))
            radioQuery.k(" ASC", GDAORadioDao.Properties.Ord)
            // The country condition is added only when countryId is given. It sits in the same
            // where clause as the condition on the user's country.
            if (countryId != null) {
                where.g(radioCountry.a(countryId))
            }
            // The genre join is added only when genreId is given. Without it, radios of every
            // genre match.
            if (genreId != null) {
                radioQuery.g(GDAORadioDao.Properties.Id, GDAORadioGenre::class.java, GDAORadioGenreDao.Properties.Radio)
                    .a(GDAORadioGenreDao.Properties.Genre.a(genreId))
            }
            val radios = ArrayList<SeekableItem>()
            for (entity in radioQuery.i()) {
                val radio = if (entity != null) SeekableItem(entity as GDAORadio, null) else null
                if (radio != null) {
                    radios.add(radio)
                }
            }
            return radios
        }

        @JvmStatic
        val hasMultipleRows: Boolean
            get() {
                val statements = AppContext.instance.daoSession().getGDAORadioListDao().f
                // The count statement is compiled on first use and kept on the statements object
                // for later calls.
                if (statements.h == null) {
                    val sql = androidx.compose.runtime.w.j('"', "SELECT COUNT(*) FROM \"", statements.b)
                    statements.h = statements.a.d(sql)
                }
                // Zero or one radio list gives false. Two or more gives true.
                return (statements.h.a as SQLiteStatement).simpleQueryForLong() > 1L
            }

        /**
         * Genres that have visible radios in the user's country, with their radio counts.
         */
        @JvmStatic
        val genresWithRadios: ArrayList<GenreWithCount>
            get() {
                val session = AppContext.instance.daoSession()
                val countryCode = kotlin.math.a.f(false)
                val countryQuery = com.android.billingclient.api.d(session.getGDAOCountryDao())
                (countryQuery.a as com.smaato.sdk.core.remoteconfig.global.d)
                    .g(GDAOCountryDao.Properties.Code.c(countryCode))
                val countryEntity = countryQuery.l() as GDAOCountry?
                val country = if (countryEntity == null) null else Country(countryEntity)
                if (country == null) {
                    throw RuntimeException("Null country when getting list of genres!")
                }
                val countryId = country.countryId()
                val queryCache = Genre.queryCache
                // The genre query is built once and reused with new parameters
                if (queryCache.get() == null) {
                    val genreDao = session.getGDAOGenreDao()
                    val genreQuery = com.android.billingclient.api.d(genreDao)
                    genreQuery.b = true
                    genreQuery.k(" ASC", GDAOGenreDao.Properties.Name)
                    val radioGenreJoin = genreQuery.g(
                        GDAOGenreDao.Properties.Id, GDAORadioGenre::class.java,
                        GDAORadioGenreDao.Properties.Genre
                    )
                    val radioGenreRadio = GDAORadioGenreDao.Properties.Radio
                    val radioId = GDAORadioDao.Properties.Id
                    val radioDao = genreDao.g.a(GDAORadio::class.java)
                    genreQuery.b(radioGenreJoin.e, radioGenreRadio, radioDao, radioId)
                        .a(GDAORadioDao.Properties.Country.d(countryId), GDAORadioDao.Properties.Hidden.a(false))
                    queryCache.set(genreQuery.d())
                }
                // The cached query was built with the country id of the first call. Its parameters
                // are rebound on each call: 0 to the current country and 1 to 0. Without this a
                // country change would keep returning genres of the old one.
                val query = (queryCache.get() as org.greenrobot.greendao.query.i).c()
                query.e(0, countryId)
                query.e(1, 0)
                val genres = ArrayList<Genre>()
                for (entity in query.d()) {
                    val genre = if (entity != null) Genre(entity as GDAOGenre) else null
                    if (genre != null) {
                        genres.add(genre)
                    }
                }
                val result = ArrayList<GenreWithCount>(genres.size)
                // One count query runs per genre, using the same visibility and country conditions
                // as the genre list.
                for (genre in genres) {
                    val radioCountryId = country.countryId()
                    val genreEntity = genre.entity
                    val genreId = genreEntity.id
                    val radioQuery = com.android.billingclient.api.d(session.getGDAORadioDao())
                    radioQuery.b = true
                    val where = radioQuery.a as com.smaato.sdk.core.remoteconfig.global.d
                    where.g(GDAORadioDao.Properties.Country.d(radioCountryId))
                    where.g(GDAORadioDao.Properties.Hidden.a(false))
                    radioQuery.k(" ASC", GDAORadioDao.Properties.Ord)
                    radioQuery.g(GDAORadioDao.Properties.Id, GDAORadioGenre::class.java, GDAORadioGenreDao.Properties.Radio)
                        .a(GDAORadioGenreDao.Properties.Genre.a(genreId))
                    val radioCount = radioQuery.f()
                    result.add(GenreWithCount(genreEntity.id, radioCount, genreEntity.name))
                }
                return result
            }

        /**
         * Radio lists that contain visible radios, with their radio counts.
         */
        @JvmStatic
        val radioListsWithCounts: ArrayList<RadioListWithCount>
            get() {
                val session = AppContext.instance.daoSession()
                val listDao = session.getGDAORadioListDao()
                val listQuery = com.android.billingclient.api.d(listDao)
                // Lists come in rank order. Each list's count runs as a separate query below.
                listQuery.k(" ASC", GDAORadioListDao.Properties.Rank)
                listQuery.b = true
                val detailJoin = listQuery.g(
                    GDAORadioListDao.Properties.Id, GDAORadioListDetail::class.java,
                    GDAORadioListDetailDao.Properties.Radio_list
                )
                val detailRadio = GDAORadioListDetailDao.Properties.Radio
                val radioId = GDAORadioDao.Properties.Id
                val radioDao = listDao.g.a(GDAORadio::class.java)
                listQuery.b(detailJoin.e, detailRadio, radioDao, radioId).a(GDAORadioDao.Properties.Hidden.a(false))
                val lists = ArrayList<RadioList>()
                for (entity in listQuery.i()) {
                    val radioList = if (entity != null) RadioList(entity as GDAORadioList) else null
                    if (radioList != null) {
                        lists.add(radioList)
                    }
                }
                val result = ArrayList<RadioListWithCount>(lists.size)
                for (radioList in lists) {
                    val listEntity = radioList.entity
                    val listId = listEntity.id
                    val radioQuery = com.android.billingclient.api.d(session.getGDAORadioDao())
                    (radioQuery.a as com.smaato.sdk.core.remoteconfig.global.d)
                        .g(GDAORadioDao.Properties.Hidden.a(false))
                    radioQuery.g(GDAORadioDao.Properties.Id, GDAORadioListDetail::class.java, GDAORadioListDetailDao.Properties.Radio)
                        .a(GDAORadioListDetailDao.Properties.Radio_list.a(listId))
                    // Counts only visible radios linked to this list.
                    val radioCount = radioQuery.f()
                    result.add(RadioListWithCount(listEntity.id, radioCount, listEntity.name))
                }
                return result
            }

        /**
         * Visible radios of a radio list, each carrying its position in the list.
         */
        @JvmStatic
        fun getRadiosInList(limit: Int, listId: Long): List<SeekableItem> {
            // Only the sign of limit is used. A negative limit means no cap (-1). Any other value
            // means 1000, so a limit of 5 still allows up to 1000 rows.
            val radioLimit = if (limit < 0) -1 else 1000
            val session = AppContext.instance.daoSession()
            val positions = LongSparseArray<Long>()
            val detailQuery = com.android.billingclient.api.d(session.getGDAORadioListDetailDao())
            (detailQuery.a as com.smaato.sdk.core.remoteconfig.global.d)
                .g(GDAORadioListDetailDao.Properties.Radio_list.a(listId))
            // use closes the cursor even if reading throws.
            detailQuery.j().use { details ->
                while (details.hasNext()) {
                    val detail = details.next() as GDAORadioListDetail
                    // Maps radio id to its position in this list. A radio with no detail row gets
                    // a null listPosition below.
                    positions.put(detail.radio, detail.position)
                }
            }
            val radioQuery = com.android.billingclient.api.d(session.getGDAORadioDao())
            radioQuery.g(GDAORadioDao.Properties.Id, GDAORadioListDetail::class.java, GDAORadioListDetailDao.Properties.Radio)
                .a(GDAORadioListDetailDao.Properties.Radio_list.a(listId))
            if (radioLimit >= 0) {
                radioQuery.h(radioLimit)
            }
            val radios = ArrayList<SeekableItem>()
            radioQuery.j().use { entities ->
                while (entities.hasNext()) {
                    val radio = entities.next() as GDAORadio
                    radio.listPosition = positions.get(radio.id)
                    // Hidden radios are dropped after the row cap. The result can therefore hold
                    // fewer than the cap even when more visible radios exist. A radio whose hidden
                    // flag is null is also left out.
                    if (radio.hidden == false) {
                        radios.add(SeekableItem(radio, null))
                    }
                }
            }
            // The rows are sorted in memory after loading. toList returns a separate list, so
            // later changes to radios do not reach the caller.
            Collections.sort(radios, androidx.compose.ui.node.a(8) as Comparator<SeekableItem>)
            return radios.toList()
        }

        @JvmStatic
        fun getRadioCountsByIds(list: ArrayList<*>): HashMap<*, *> {
            return RadioQueries.countByIds(AppContext.instance.daoSession(), list)
        }
    }
}
