package com.tordato.countryradios.screens.main

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.viewbinding.ViewBindings
import com.garlano.ituner.AppContext
import com.garlano.ituner.managers.analytics.AnalyticsManager
import com.garlano.ituner.media.service2.connection.MediaConnection
import com.garlano.mytunerlib.MyTunerUtils
import com.garlano.mytunerlib.viewmodel.CoroutineTask
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.common.miniplayer.MiniPlayer2026View
import com.tordato.countryradios.common.miniplayer.MiniPlayerPresenter
import com.tordato.countryradios.databinding.CrActivityMainBinding
import com.tordato.countryradios.parsers.applinks.QueryParamGetter
import com.tordato.countryradios.parsers.model.PlayRadio
import com.tordato.countryradios.remoteconfig.RemoteConfigManager
import com.tordato.countryradios.screens.common.tooltips.parsing.TooltipData
import com.tordato.countryradios.screens.common.tooltips.parsing.TooltipTab
import com.tordato.countryradios.screens.datacollection.DataCollectionListener
import com.tordato.radios.sg.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.garlano.ituner.managers.analytics.events.MarketingPopupAction
import com.garlano.ituner.managers.analytics.events.MarketingPopupShow
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.tordato.countryradios.remoteconfig.marketing.OpenHomeTab
import com.tordato.countryradios.screens.marketing.MarketingPopupDialogFragment

/**
 * The app's main screen: bottom tabs (MainTabs), the nav host with the main graph, the mini player
 * and the banner area. Started by NightModeProxyActivity with the splash's data and extras.
 */
class MainActivity : AppCompatActivity(), DataCollectionListener {

    lateinit var binding: CrActivityMainBinding

    val mainViewModel: MainViewModel by viewModels()

    val analytics: AnalyticsManager
        get() = AppContext.instance.analyticsManager

    @JvmField
    val mediaConnection = MediaConnection(this)

    /** Set while the first-session autoplay is playing; a user click clears it. */
    var autoplayPending: Boolean = false

    /** Drives the mini player bar (set in onCreate). */
    lateinit var miniPlayerPresenter: MiniPlayerPresenter

    /** A countryradios://radio link's station was loaded before the media service connected: it plays on connecting. */
    var playOnConnect: Boolean = false

    /** Skips the next resume check once (set when the activity opens a screen of its own). */
    var skipResume: Boolean = false

    fun getViewModel(): MainViewModel = mainViewModel

    private val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    private val tabs: List<TabSpec>
        get() = when (navigationMode) {
            1 -> MainTabs.stationTabs
            2 -> MainTabs.newsTabs
            else -> MainTabs.defaultTabs
        } as List<TabSpec>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigationMode = if (RemoteConfigManager.isAiNewsEnabled()) 2 else 0

        val root = layoutInflater.inflate(R.layout.cr_activity_main, null, false) as CoordinatorLayout
        binding = CrActivityMainBinding(
            root,
            ViewBindings.findChildViewById<FrameLayout>(root, R.id.banner_container)!!,
            ViewBindings.findChildViewById<BottomNavigationView>(root, R.id.cr_bottombar)!!,
            ViewBindings.findChildViewById<FrameLayout>(root, R.id.cr_miniplayer_container)!!,
        )
        setContentView(root)

        val bottomNavigation = binding.crBottombar as BottomNavigationView
        tabs.forEachIndexed { index, tab ->
            bottomNavigation.menu.add(Menu.NONE, tab.id, index, tab.titleRes).setIcon(tab.foregroundIconRes)
        }
        val controller = navController
        NavigationUI.setupWithNavController(bottomNavigation, controller)
        controller.addOnDestinationChangedListener(MainDestinationChangedListener(this))
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackToTab(controller)
            }
        })

        // The mini player bar sits in its container; its presenter follows the media session.
        val miniPlayer = MiniPlayer2026View(this, null)
        (binding.crMiniplayerContainer as FrameLayout).addView(miniPlayer)
        miniPlayerPresenter = MiniPlayerPresenter(this, miniPlayer)

        mediaConnection.addPlaybackListener(MediaConnectionCallbacks())
        mediaConnection.listener = object : com.garlano.ituner.media.service2.connection.ConnectionListener {
            override fun onConnected(mediaController: android.support.v4.media.session.MediaControllerCompat) {
                if (playOnConnect) {
                    playOnConnect = false
                    playPendingStation(this@MainActivity)
                }
            }

            override fun onDisconnected() {}
        }
        mainViewModel.getSelectedStation().observe(this) { MainActionHandler(this, 4)(it) }

        lifecycleScope.launch {
            MainStartupCoroutine(0, this@MainActivity).run()
            MainStartupCoroutine(1, this@MainActivity).run()
            MainDeferredSetupCoroutine(1, this@MainActivity).run()
        }

        val consentManager = AppContext.instance.consentManager
        val remoteConfig = CountryRadiosApplication.instance!!.remoteConfigManager
        consentManager.whenConsentReady(
            ConsentResultListener(this, consentManager, System.currentTimeMillis(), remoteConfig.consentConfig)
        )

        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        mediaConnection.connect2()
    }

    override fun onStop() {
        super.onStop()
        mediaConnection.disconnect()
    }

    override fun onResume() {
        super.onResume()
        // Once per activity: a later resume (back from the player) keeps the user's tab.
        if (resumeChecked) return
        resumeChecked = true
        // Posted (not immediate): the lifecycle reaches RESUMED only after onResume returns.
        lifecycleScope.launch(Dispatchers.Main) { MainResumeCoroutine(this@MainActivity).run() }
    }

    private var resumeChecked = false

    /** The observer of the latest countryradios://radio link's favorite prompt. */
    private var favoritePromptObserver: FavoritePromptObserver? = null

    /**
     * Back handling: when the stack holds exactly two entries and the top is the preferences or
     * favorites tab, the tab is replaced by the nationals tab and the activity stays open. Every
     * other case falls through to navigateUp, and the activity closes when there is nothing to go
     * up to.
     */
    private fun onBackToTab(controller: NavController) {
        try {
            if (controller.currentBackStack.value.size == 2) {
                val name = controller.currentDestination?.displayName
                if (name != null && (name.endsWith("/tab_preferences") || name.endsWith("/tab_favorites"))) {
                    controller.popBackStack()
                    controller.navigate(R.id.tab_nationals)
                    return
                }
            }
        } catch (e: Throwable) {
        }
        if (!controller.navigateUp()) finish()
    }

    /**
     * The player's transcript link (extra_episode_id, extra_podcast_id, extra_show_transcript)
     * opens the episode detail; a countryradios://radio/ID link plays that radio.
     */
    private fun handleIntent(intent: Intent?) {
        intent ?: return
        val episodeId = intent.getLongExtra("extra_episode_id", -1L)
        if (episodeId != -1L) {
            intent.removeExtra("extra_episode_id")
            skipResume = true
            binding.crBottombar.let { (it as BottomNavigationView).selectedItemId = R.id.tab_podcasts }
            navController.navigate(
                R.id.podcastEpisodeDetailFragment,
                bundleOf(
                    "argEpisodeId" to episodeId,
                    "argPodcastId" to intent.getLongExtra("extra_podcast_id", -1L),
                    "argShowTranscript" to intent.getBooleanExtra("extra_show_transcript", false),
                )
            )
            return
        }
        val uri = intent.data ?: return
        if (uri.scheme != "countryradios") return
        intent.data = null
        when (uri.host) {
            "radio" -> {
                val playRadio = PlayRadio(
                    uri.lastPathSegment?.toLongOrNull(), null, QueryParamGetter(uri, 0)() as Boolean
                )
                skipResume = true
                favoritePromptObserver?.let { mainViewModel.favoritePromptEvent.removeObserver(it) }
                favoritePromptObserver = FavoritePromptObserver(this, playRadio)
                mainViewModel.favoritePromptEvent.observe(this, favoritePromptObserver!!)
                val task = CoroutineTask(playRadio.eitherRadioID, playRadio.eitherWebsiteSlug, mainViewModel, "DEEPLINK", null)
                @Suppress("UNCHECKED_CAST")
                mainViewModel.viewModelScope.launch(Dispatchers.IO, block = task as suspend CoroutineScope.() -> Unit)
            }
            "podcasts" -> (binding.crBottombar as BottomNavigationView).selectedItemId = R.id.tab_podcasts
        }
    }

    /** Selects the bottom tab at [index] of the current tab set. */
    fun navigateTo(index: Int) {
        val tab = tabs.getOrNull(index) ?: return
        (binding.crBottombar as BottomNavigationView).selectedItemId = tab.id
    }

    /** The user reached the tab of [tab]: its tooltip need not be shown any more. */
    fun handleTooltip(tab: TooltipTab) {
        val key = TooltipData.featureKey(tab)
        if (key.isBlank()) return
        getSharedPreferences("tooltip_feature_usage", 0).edit().putBoolean(key, true).apply()
    }

    fun showConsentPopup() {
        ConsentDialogAction(this).invoke()
    }

    /** Once consent needs no popup, this session's marketing popup, or else its tooltips, may be shown. */
    fun handleResumed() {
        lifecycleScope.launch {
            if (!showMarketingPopup()) MainDeferredSetupCoroutine(0, this@MainActivity).run()
        }
    }

    /** The marketing popup on screen, until its result comes. */
    var activeMarketingPopup: ActiveMarketingPopupState? = null

    /**
     * Shows the first enabled MARKETING_POPUP popup of this session (one that requires a never-used feature only while
     * the user has not used it); its tiles are the catalogue's stations of its item ids. Answers whether it shows.
     */
    suspend fun showMarketingPopup(): Boolean {
        val session = AppContext.instance.usageTracker.getSessionsCount()
        val usage = getSharedPreferences("marketing_popup_feature_usage", 0)
        val popup = CountryRadiosApplication.instance.remoteConfigManager.marketingPopup.popups.firstOrNull {
            it.enabled && session in it.sessionNums &&
                !(it.requireNeverClicked && usage.getBoolean(org.chromium.support_lib_boundary.util.b.k(it.promotedFunction), false))
        } ?: return false
        val items = withContext(Dispatchers.IO) {
            popup.items.mapNotNull { item ->
                AppContext.instance.daoSession().getGDAORadioDao().load(item.id)?.let { radio ->
                    val station = NonSeekableItem(radio, null)
                    MarketingResolvedItem(item.id, station.name ?: "", item.imageUrl ?: station.imageURL ?: "", Radio(station))
                }
            }
        }
        activeMarketingPopup = ActiveMarketingPopupState(popup, session, LinkedHashMap(items.associateBy { it.id.toString() }))
        supportFragmentManager.setFragmentResultListener(MarketingPopupDialogFragment.RESULT_KEY, this) { _, result ->
            onMarketingPopupResult(result)
        }
        MarketingPopupDialogFragment.newInstance(popup, items).show(supportFragmentManager, "marketing_popup")
        analytics.track(MarketingPopupShow(popup.popupId, session))
        return true
    }

    /** The action button opens the popup's home tab, a tile plays its station; the tooltips may follow. */
    private fun onMarketingPopupResult(result: Bundle) {
        val state = activeMarketingPopup ?: return
        activeMarketingPopup = null
        val action = result.getString(MarketingPopupDialogFragment.RESULT_ACTION).orEmpty()
        analytics.track(MarketingPopupAction(state.popup.popupId, state.sessionNumber, action))
        when (action) {
            MarketingPopupDialogFragment.RESULT_ACTION_MAIN -> {
                navigateTo(0)
                mainViewModel.selectedStationEvent.postValue(TabTooltipEvent((state.popup.actionTarget as? OpenHomeTab)?.type))
            }
            MarketingPopupDialogFragment.RESULT_ACTION_ITEM -> {
                val radio = state.itemsById[result.getLong(MarketingPopupDialogFragment.RESULT_ITEM_ID).toString()]?.payload as? Radio
                if (radio != null) mainViewModel.selectedStationEvent.postValue(ClickedItem(radio.playable, "MARKETING_POPUP"))
            }
            else -> lifecycleScope.launch { MainDeferredSetupCoroutine(0, this@MainActivity).run() }
        }
    }

    /** A playable started: the first-session autoplay, if any, is over. */
    suspend fun handleOnResumeInit() {
        autoplayPending = false
    }

    override fun onDataCollectionDialogDismissed() {
        handleResumed()
    }

    override fun onPrivacyPolicyClicked() {
        MyTunerUtils.showPrivacyPolicyDialog(this)
    }

    companion object {
        @JvmField
        var initMarker: Int = 0

        /** 0 = default tabs, 1 = stations tabs, 2 = news tabs (MainTabs). */
        @JvmField
        var navigationMode: Int = 0

        @JvmField
        val `$stable`: Int = 0

        /** True while a dialog (consent, marketing popup) is on screen, so no tooltip is shown. */
        @JvmStatic
        fun checkStartupReady(activity: MainActivity): Boolean =
            activity.supportFragmentManager.fragments.any { it is DialogFragment && it.isAdded }

        @JvmStatic
        fun showFavoritePrompt(activity: MainActivity, message: String, onAccept: () -> Any?) {
            AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok) { _, _ -> onAccept() }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }

        @JvmStatic
        fun refreshContent(activity: MainActivity) {
            activity.recreate()
        }

        /** Plays the radio that a countryradios://radio link loaded into favoritePromptEvent. */
        @JvmStatic
        fun playPendingStation(activity: MainActivity) {
            @Suppress("UNCHECKED_CAST")
            val pending = activity.mainViewModel.favoritePromptEvent.value as? Pair<String?, RadioDeeplinkInfo?> ?: return
            val radio = pending.second?.radio ?: return
            MainActionHandler(activity, 4)(ClickedItem(radio, pending.first))
        }
    }
}
