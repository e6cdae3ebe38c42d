/*
 * Drives the app's ads from screen lifecycle calls and the ad-consent state, all held in one
 * process-wide object. onStart and attachBanner record the current activity and banner layout, and
 * while consent is pending they only store that state. Once onResume finds ad consent, it starts
 * the ad networks once, and when every network has reported ready it builds the interstitial,
 * banner, MREC, native and app-open objects through initAds(activity). providerMode picks which
 * family of implementations is built, and Firebase Remote Config values, refetched when over a day
 * old, tune app-open and native ads. Two counters pair onStart with release and attachBanner with
 * detachBanner, so ads are stopped or destroyed only when the last screen leaves.
 */
package com.garlano.ituner.ad

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.amazon.device.ads.DTBInterstitialActivity
import com.garlano.coreprovider.ads.appopen.AppOpenController
import com.garlano.coreprovider.ads.appopen.AlternateAppOpenController
import com.garlano.coreprovider.ads.appopen.DefaultAppOpenController
import com.garlano.coreprovider.ads.appopen.AppOpenRemoteParameters
import com.garlano.coreprovider.ads.banners.BannerController
import com.garlano.coreprovider.ads.banners.BannerController2
import com.garlano.coreprovider.ads.banners.BannerLifecycle
import com.garlano.coreprovider.ads.banners.kvp.PersistentBannerController
import com.garlano.coreprovider.ads.interstitials.InterstitialController
import com.garlano.coreprovider.ads.interstitials.InterstitialManager
import com.garlano.coreprovider.ads.interstitials.InterstitialManager2
import com.garlano.coreprovider.ads.interstitials.kvp.KvpInterstitialManager
import com.garlano.coreprovider.ads.natives.remoteconfig.NativeAdsRemoteConfig
import com.garlano.ituner.ad.natives.ConsentCallback
import com.garlano.coreprovider.ads.remoteconfig.RemoteConfig2
import com.garlano.coreprovider.consent.ConsentManager2
import com.garlano.coreprovider.preferences.FrequencyCapPreferences
import com.garlano.ituner.AdEventTracker
import com.garlano.ituner.AppContext
import com.garlano.ituner.ConsentSetupLambda
import com.garlano.ituner.ad.usecase.AdConfig
import com.applovin.adview.AppLovinFullscreenActivity
import com.tordato.radios.sg.R
import com.bytedance.sdk.openadsdk.activity.single.TTFullScreenVideoActivity
import com.facebook.ads.AudienceNetworkActivity
import com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity
import com.fyber.inneractive.sdk.activities.InneractiveRichMediaVideoPlayerActivityCore
import com.google.android.libraries.ads.mobile.sdk.common.AdActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.inmobi.ads.rendering.InMobiAdActivity
import com.ironsource.adqualitysdk.sdk.ISAdQualityConfig
import com.ironsource.adqualitysdk.sdk.ISAdQualityLogLevel
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality
import com.ironsource.adqualitysdk.sdk.adapters.og
import com.mbridge.msdk.activity.MBCommonActivity
import com.pubmatic.sdk.webrendering.mraid.POBVideoPlayerActivity
import com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity
import com.tappx.sdk.android.InterstitialAdActivity
import com.tappx.sdk.android.VideoAdActivity
import com.unity3d.ads.adplayer.FullScreenWebViewDisplay
import com.vungle.ads.internal.ui.VungleActivity
import io.perfmark.c
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.pubnative.lite.sdk.interstitial.activity.MraidInterstitialActivity
import net.pubnative.lite.sdk.interstitial.activity.VastInterstitialActivity
import org.greenrobot.eventbus.g
import timber.log.Timber

/**
 * A Kotlin object, so every field below is shared by all activities: there is one set of ad
 * controllers and one pair of counters per process.
 */
object AdManager {
    /** The object itself, for callers that read it as AdManager.instance. */
    @JvmField val instance: AdManager = this

    // Enum-like states, stored as 1, 2 and 3
    private const val ADS_DISABLED = 1
    /**
     * Each of the three state fields below reuses these values with its own meaning; the code
     * compares them only with == and !=, never by order.
     */
    private const val ADS_PARTIAL = 2
    private const val ADS_FULL = 3

    /**
     * These lateinit fields must be assigned before the first method that reads them, or that read
     * throws UninitializedPropertyAccessException.
     */
    lateinit var appConfig: AppContext
    @JvmStatic lateinit var adComponents: AdConfig
    lateinit var consent: ConsentManager2
    lateinit var preferences: FrequencyCapPreferences
    lateinit var adEventTracker: AdEventTracker

    /**
     * Created once with the object and handed to the controllers built in initAds(activity);
     * adAvailabilityCheck and adEventCallback are two separate instances.
     */
    private val adAvailabilityCheck = c()
    /**
     * Built on first read, which happens only in the providerMode 2 branches of initAds(activity).
     */
    private val adRemoteConfigLazy: Lazy<RemoteConfig2> = lazy { RemoteConfig2() }
    private val kvpParamsProvider = androidx.compose.runtime.tooling.a(20)
    private val adQualityTracker: og = og()
    private val adEventCallback = c()

    /**
     * getInstance runs on the first read of remoteConfig, so the default Firebase app must exist
     * by then.
     */
    private val firebaseConfigLazy: Lazy<FirebaseRemoteConfig> = lazy { FirebaseRemoteConfig.getInstance() }
    val remoteConfig: FirebaseRemoteConfig get() = firebaseConfigLazy.value

    /**
     * Each stays null until initAds(activity) builds it after consent and network readiness;
     * release destroys and nulls the interstitial, banner, MREC and app-open controllers but
     * leaves nativeAdSource in place.
     */
    @JvmField var interstitialAd: InterstitialController? = null
    @JvmField var bannerAd: BannerLifecycle? = null
    @JvmField var mrecAd: BannerLifecycle? = null
    @JvmField var nativeAdSource: g? = null
    @JvmField var appOpenController: AppOpenController? = null

    /**
     * Number of onStart calls not yet matched by release.
     */
    private var activityCount = 0
    /**
     * Starts true; in this object only onResume assigns it, once the consent manager reports ad
     * consent.
     */
    @JvmField var consentPending = true
    /**
     * Number of attachBanner calls not yet matched by detachBanner.
     */
    private var fullscreenCount = 0
    /**
     * Gate for maybeShowAppOpen; this object only ever sets it false, before each load and in
     * release.
     */
    @JvmField var appOpenReady = false
    /**
     * The latest started activity and attached layout, read later by onResume and the
     * network-ready callback; both are weak, so get() can return null once the screen is
     * collected.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var layoutRef: WeakReference<ViewGroup?>? = null

    // Ad SDK initialisation: 1 not started, 2 in progress, 3 done
    @JvmField var interstitialMode: Int = ADS_DISABLED
    // Screen state: 1 stopped, 2 started, 3 resumed
    @JvmField var bannerState: Int = ADS_DISABLED
    // Selects which set of ad implementations is created
    @JvmField var providerMode: Int = ADS_DISABLED

    /**
     * Set by loadAppOpenConfig from APP_OPEN_ADS_ENABLED; true until then and whenever that key
     * has neither a default nor a fetched value.
     */
    @JvmField var appOpenEnabled = true

    /**
     * Replaced on every loadAppOpenConfig by parsing APP_OPEN_PARAMS; maybeShowAppOpen reads its
     * two session thresholds.
     */
    @JvmField var appOpenParameters: com.garlano.coreprovider.ads.appopen.AppOpenRemoteParameters = com.garlano.coreprovider.ads.appopen.AppOpenRemoteParameters.DEFAULT

    /**
     * Written by loadNativeAdsConfig; the AtomicReference lets other threads read a whole config.
     */
    val nativeAdConfig: AtomicReference<NativeAdsRemoteConfig> = AtomicReference(NativeAdsRemoteConfig.DEFAULT)
    /**
     * Starts as whether the default config equals ENABLED; loadNativeAdsConfig sets it false when
     * providerMode is 3.
     */
    val nativeAdsShown: AtomicBoolean = AtomicBoolean(NativeAdsRemoteConfig.DEFAULT == NativeAdsRemoteConfig.ENABLED)

    /**
     * Passed to every interstitial manager as a function reference, so it is evaluated when the
     * manager calls it. A missing first-launch time (-1) or one in the future allows ads at once;
     * otherwise the delay comes from time_to_first_interstitial, or 600 s. Example: first launch
     * 500 s ago with the default gives 500 000 < 600 000 ms, so false; 100 s later it turns true.
     */
    private fun canLoadAndShowInterstitials(): Boolean {
        val now = System.currentTimeMillis()
        val firstLaunchTime = preferences.prefs
            .getLong(preferences.resources.getString(R.string.pref_key_first_launch_time), -1L)
        if (firstLaunchTime == -1L || firstLaunchTime > now) return true
        val configWrapper = remoteConfig.getValue("time_to_first_interstitial")
        // Sources 1 and 2 are Firebase's in-app default and fetched values; the static source 0
        // means the key has no value, so the fallback is used.
        val timeSeconds =
            if (configWrapper.source == 1 || configWrapper.source == 2) configWrapper.asLong()
            else 600L
        return now - firstLaunchTime >= timeSeconds * 1000
    }

    /**
     * The body runs only while the mode is 1 and moves it to 2 at once, so later calls from
     * onResume and initAds(activity) return; nothing in this object sets it back to 1.
     */
    private fun initAdNetworks(context: Activity) {
        if (interstitialMode != ADS_DISABLED) return
        interstitialMode = ADS_PARTIAL
        // A network may call back after initAds returned (the mediation SDK answers once its server
        // has): the ads of the started screen and a pending app-open request then go on from here,
        // as onResume goes on once networks are ready. A callback before this returns only sets the
        // mode, and the caller goes on itself.
        var returned = false
        // Locks the same object as the @Synchronized lifecycle methods, so a callback on an SDK
        // thread waits until a running onStart, onResume, release or banner call has ended.
        val onNetworksReady = {
            synchronized(this) {
                interstitialMode = ADS_FULL
                if (returned) {
                    activityRef?.get()?.let { initAds(it) }
                    maybeShowAppOpen()
                }
            }
        }
        val networks = adComponents.adUnits
        val appCtx = adComponents.context
        val ironSourceKey = appCtx.getString(R.string.ironsource_app_key)
        // Failures here are logged and sent to Crashlytics but not rethrown, so the ad networks
        // below are still started.
        try {
            val config = ISAdQualityConfig.Builder().apply {
                // Only debuggable builds get test mode and debug logging.
                if ((appCtx.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    setTestMode(true)
                    setLogLevel(ISAdQualityLogLevel.DEBUG)
                }
            }
            IronSourceAdQuality.getInstance().initialize(appCtx, ironSourceKey, config.build())
        } catch (t: Throwable) {
            Timber.e(t)
            FirebaseCrashlytics.getInstance().recordException(t)
        }
        // Counts down once per network callback; whichever callback brings it to 0 marks all
        // networks ready. Example: with 3 networks, the third callback to arrive runs
        // onNetworksReady, in any order.
        val counter = AtomicInteger(networks.size)
        for (sdk in networks.values) {
            (sdk as com.garlano.coreprovider.ads.network.AdNetwork2).initialize(context) {
                if (counter.decrementAndGet() == 0) onNetworksReady()
            }
        }
        returned = true
    }

    /**
     * True only for the full-screen activity classes of the listed ad SDKs; any other activity,
     * including the app's own screens, gives false.
     */
    @JvmStatic
    fun isFullScreenAdActivity(activity: Activity): Boolean =
        activity is AdActivity ||                      // Google Mobile Ads
            activity is AudienceNetworkActivity ||     // Meta
            activity is InMobiAdActivity ||            // InMobi
            activity is FullScreenWebViewDisplay ||    // Unity
            activity is AppLovinFullscreenActivity ||  // AppLovin
            activity is TTFullScreenVideoActivity ||   // Pangle
            activity is InneractiveFullscreenAdActivity ||      // Fyber
            activity is InneractiveRichMediaVideoPlayerActivityCore || // Fyber rich media
            activity is POBFullScreenActivity ||       // PubMatic
            activity is POBVideoPlayerActivity ||      // PubMatic video
            activity is MBCommonActivity ||            // Mintegral
            activity is VungleActivity ||              // Vungle
            activity is com.tappx.sdk.android.AdActivity ||     // Tappx
            activity is InterstitialAdActivity ||      // Tappx interstitial
            activity is VideoAdActivity ||             // Tappx video
            activity is MraidInterstitialActivity ||   // Pubnative
            activity is VastInterstitialActivity ||    // Pubnative VAST
            activity is ApsInterstitialActivity ||     // Amazon APS
            activity is DTBInterstitialActivity         // Amazon DTB

    /**
     * False once the tracker reports an in-app purchase; canShowAds, showBanner, attachBanner and
     * the refresh step in initAds(activity) all check it.
     */
    @JvmStatic
    fun shouldShowAds(): Boolean {
        return !adEventTracker.hasBoughtInApp()
    }

    /**
     * True only when ads are wanted and a screen is started (2) or resumed (3); after release sets
     * state 1 it is false.
     */
    @JvmStatic
    fun canShowAds(): Boolean {
        if (shouldShowAds()) {
            if (bannerState == ADS_PARTIAL || bannerState == ADS_FULL) return true
        }
        return false
    }

    /**
     * Both paths of fetchRemoteConfigIfStale end here, so cached values are applied even when no
     * fetch runs; the native config is reloaded last.
     */
    fun loadAppOpenConfig() {
        adComponents.refreshAdUnits()
        remoteConfig.let { config ->
            val appOpenAdsEnabledFlag = config.getValue("APP_OPEN_ADS_ENABLED")
            // Without a default or fetched value app-open ads stay enabled.
            appOpenEnabled = if (appOpenAdsEnabledFlag.source == 1 || appOpenAdsEnabledFlag.source == 2) {
                appOpenAdsEnabledFlag.asBoolean()
            } else true
            val appOpenAdsFlag = AppOpenRemoteParameters.fromJson(config.getString("APP_OPEN_PARAMS"))
            appOpenParameters = appOpenAdsFlag
        }
        loadNativeAdsConfig()
    }

    /**
     * Acts only in the resumed state (3) with ads wanted: it starts the interstitial, shows the
     * banner if a layout exists and checks config age; in every other case the layout is hidden.
     */
    private fun showBanner(layout: ViewGroup?, activity: Activity) {
        if (bannerState == 3 && shouldShowAds()) {
            interstitialAd?.onStart(activity)
            if (layout != null) {
                layout.visibility = View.VISIBLE
                bannerAd?.show(layout, activity)
            }
            fetchRemoteConfigIfStale()
        } else {
            // GONE, so the layout also takes no space.
            layout?.visibility = View.GONE
        }
    }

    /**
     * Fetches when the last fetch is over 24 hours (86 400 000 ms) old, otherwise reapplies cached
     * values. Example: a fetch 30 h ago gives 108 000 000 ms, so it fetches; one 5 h ago only
     * calls loadAppOpenConfig.
     */
    private fun fetchRemoteConfigIfStale() {
        val lastFetchTime = remoteConfig.info.fetchTimeMillis
        val elapsed = System.currentTimeMillis() - lastFetchTime
        val elapsedHours = elapsed / 3_600_000.0
        val remoteConfigActive = elapsed > 86400000L
        if (!remoteConfigActive) {
            Timber.d("REMOTE_CONFIG_DEBUG [AdManager] skipped fetch: elapsed=%.1fh, threshold=24h".format(elapsedHours))
            loadAppOpenConfig()
        } else {
            Timber.d("REMOTE_CONFIG_DEBUG [AdManager] fetching: elapsed=%.1fh, threshold=24h".format(elapsedHours))
            // addOnCompleteListener runs on success and on failure, so loadAppOpenConfig runs
            // either way, with new values only if activation worked.
            remoteConfig.fetchAndActivate().addOnCompleteListener {
                Timber.d("REMOTE_CONFIG_DEBUG [AdManager] fetch done, raw APP_OPEN_PARAMS=${remoteConfig.getString("APP_OPEN_PARAMS")}, parsed=${AppOpenRemoteParameters.fromJson(remoteConfig.getString("APP_OPEN_PARAMS"))}")
                loadAppOpenConfig()
            }
        }
    }

    /**
     * Loads an app-open ad only when the gate is open, consent is settled, networks are ready, ads
     * can show and app-open is enabled.
     */
    @JvmStatic
    fun maybeShowAppOpen() {
        if (!appOpenReady || consentPending) return
        if (interstitialMode == ADS_FULL && canShowAds() && appOpenEnabled) {
            val sessionCount = AppContext.instance.usageTracker.getSessionsCount()
            val config = appOpenParameters
            // Returns only when the session count is below both thresholds; reaching either goes
            // on. Example: thresholds 2 and 5 with 3 sessions passes, since 3 is not below 2; with
            // 1 session it returns.
            if (sessionCount < config.showOnSplashAfterSession && sessionCount < config.showOnResumeAfterSession) return
            // Cleared before loading, so a repeated call loads nothing until appOpenReady is set
            // true again.
            appOpenReady = false
            appOpenController?.loadAd()
        }
    }

    fun loadNativeAdsConfig() {
        // With providerMode 3 no native source is built, so native ads are turned off and
        // nativeAdConfig is left as it was.
        if (providerMode == ADS_FULL) {
            nativeAdsShown.set(false)
            return
        }
        remoteConfig.let { config ->
            val configValue = config.getValue("SHOW_NATIVE_ADS_SESSION")
            val parsed = if (configValue.source != 1 && configValue.source != 2) {
                NativeAdsRemoteConfig.DEFAULT
            } else {
                // A missing value, or one that asLong or the constructor rejects, gives DEFAULT
                // rather than an exception.
                runCatching { NativeAdsRemoteConfig(configValue.asLong().toInt()) }.getOrDefault(NativeAdsRemoteConfig.DEFAULT)
            }
            nativeAdConfig.set(parsed)
            GlobalScope.launch(Dispatchers.Default) { parsed }
        }
    }

    private fun isAppOpenInterstitial(): Boolean {
        // Read when each interstitial manager or app-open controller is built; true when the key
        // has no default or fetched value.
        return remoteConfig.getValue("ADS_APP_OPEN_IS_INTERSTITIAL").let { v ->
            if (v.source == 1 || v.source == 2) v.asBoolean() else true
        }
    }

    /**
     * Runs its body only while consent is pending, and returns at once after the consent manager
     * first reports ad consent. It needs a remembered activity and ready networks; if the networks
     * are not ready yet, the network-ready callback builds the ads later.
     */
    @Synchronized fun onResume() {
        if (!consentPending) { Timber.d("skip"); return }
        consentPending = !AppContext.instance.consentManager.hasAdsConsent()
        if (!consentPending) {
            Timber.d("consent ready")
            val activity = activityRef?.get() ?: return
            initAdNetworks(activity)
            if (interstitialMode != ADS_FULL) return
            // State 3 builds ads and shows the banner in the remembered layout, state 2 only
            // builds them, and state 1 builds nothing.
            when (bannerState) {
                ADS_FULL -> {
                    val layout = layoutRef?.get()
                    initAds(activity)
                    showBanner(layout, activity)
                    loadNativeAdsConfig()
                }
                ADS_PARTIAL -> {
                    initAds(activity)
                }
            }
            maybeShowAppOpen()
        }
    }

    @Synchronized fun onStart(activity: Activity) {
        // This counts started activities. release tears ads down only when the count drops back
        // to zero.
        activityCount++
        bannerState = ADS_PARTIAL
        activityRef = WeakReference(activity)
        // The previous screen's layout is dropped; attachBanner supplies this screen's one.
        layoutRef = null
        // While consent is pending, only the state above is kept, and onResume builds ads for this
        // activity later.
        if (consentPending) { Timber.d("onStart pending"); return }
        Timber.d("onStart")
        initAds(activity)
    }

    /**
     * The ads' start from AppContext.onCreate, before any activity exists: the consent gate
     * (ConsentSetupLambda case 0) decides whether ads may start and resumes them once consent is
     * settled; initAds(activity) then builds the ad objects on the next started screen.
     */
    @JvmStatic
    fun initAds() {
        // appConfig is read inside the coroutine, so it must be assigned before the coroutine
        // runs.
        GlobalScope.launch { ConsentSetupLambda(appConfig, null, 0).invoke(this) }
    }

    /**
     * Always called with the object's lock held, from onStart, onResume and the network-ready
     * callback. It builds each missing controller for providerMode and reuses existing ones: 1
     * gives the plain managers and default app-open controller, 2 the kvp and persistent ones, 3
     * the second versions, the alternate app-open controller and no native source.
     */
    private fun initAds(activity: Activity) {
        initAdNetworks(activity)
        if (interstitialMode != ADS_FULL) { Timber.d("not ready"); return }
        // It is created once and reused on later starts until release clears it. onCreate below
        // runs on every call, also for an existing instance.
        val interstitial = interstitialAd ?: run {
            val newInterstitial = when (providerMode) {
                ADS_DISABLED -> InterstitialManager(
                    isAppOpenInterstitial(), adComponents.interstitialFactory,
                    adAvailabilityCheck, consent, preferences, adEventCallback, ::canLoadAndShowInterstitials
                )
                ADS_PARTIAL -> KvpInterstitialManager(
                    appConfig, adComponents.kvpInterstitialFactory.value,
                    adAvailabilityCheck, consent, preferences, adEventCallback,
                    adRemoteConfigLazy.value, kvpParamsProvider, ::canLoadAndShowInterstitials
                )
                else -> InterstitialManager2(
                    isAppOpenInterstitial(), adComponents.interstitialFactory,
                    adAvailabilityCheck, consent, preferences, adEventCallback, ::canLoadAndShowInterstitials
                )
            }
            interstitialAd = newInterstitial
            Timber.d("created")
            newInterstitial
        }
        interstitial.onCreate()
        if (bannerAd == null) {
            bannerAd = when (providerMode) {
                // The banner gets false and the MREC below gets true as first argument; otherwise
                // only the factory or config and the label differ.
                ADS_DISABLED -> BannerController(false, "normal", adComponents.bannerFactory,
                    adQualityTracker, consent, adEventCallback)
                ADS_PARTIAL -> PersistentBannerController(appConfig, false, "normal", adComponents.kvpBannerFactory.value,
                    adQualityTracker, consent, preferences, adEventCallback, adRemoteConfigLazy.value, kvpParamsProvider)
                else -> BannerController2(false, "normal", adComponents.cloudXConfig.banners,
                    adComponents.bannerFactory, adQualityTracker, consent, adEventCallback)
            }
            Timber.d("banner")
        }
        bannerAd?.onCreate()
        if (mrecAd == null) {
            mrecAd = when (providerMode) {
                ADS_DISABLED -> BannerController(true, "MREC", adComponents.mrecFactory,
                    adQualityTracker, consent, adEventCallback)
                ADS_PARTIAL -> PersistentBannerController(appConfig, true, "MREC", adComponents.kvpMrecFactory.value,
                    adQualityTracker, consent, preferences, adEventCallback, adRemoteConfigLazy.value, kvpParamsProvider)
                else -> BannerController2(true, "MREC", adComponents.cloudXConfig.mrec,
                    adComponents.mrecFactory, adQualityTracker, consent, adEventCallback)
            }
            Timber.d("mrec")
        }
        if (providerMode != ADS_FULL) {
            if (nativeAdSource == null) {
                nativeAdSource = g(adComponents.nativeAdSet, 8)
                // Native ad views that had the consent answer before the networks were ready load now.
                consent.observers.filterIsInstance<ConsentCallback>().filter { it.kind == 0 }
                    .forEach { it.applyConsentDetails(true, null) }
            }
        }
        // Only in the started state (2); in the resumed state showBanner does the config check
        // instead.
        if (bannerState == ADS_PARTIAL && shouldShowAds()) {
            fetchRemoteConfigIfStale()
            adComponents.refreshAdUnits()
            loadNativeAdsConfig()
        }
        // The app-open controller receives the Application, which outlives the activity passed in.
        val application = activity.application
        if (appOpenController == null) {
            val isInterstitial = isAppOpenInterstitial()
            // The first commit passed com.google.android.material.shape.e(3) as the controllers'
            // fifth argument: that merged class is in no file, and the controllers only store it.
            appOpenController = when (providerMode) {
                ADS_FULL -> AlternateAppOpenController(adComponents.appOpenAdUnits, isInterstitial, consent, preferences,
                    remoteConfig, application, adEventCallback)
                else -> DefaultAppOpenController(adComponents.appOpenAdUnits, isInterstitial, consent, preferences,
                    remoteConfig, application, adEventCallback)
            }
            Timber.d("app open")
            fetchRemoteConfigIfStale()
        }
    }

    /**
     * At zero started activities it resets the screen state and forgets the activity and layout,
     * then, unless consent is still pending, destroys the four controllers. interstitialMode stays
     * 3, so the next onStart rebuilds controllers without starting the networks again. Example:
     * with two started activities, only the second release destroys anything.
     */
    @Synchronized fun release() {
        activityCount--
        if (activityCount > 0) return
        bannerState = ADS_DISABLED
        appOpenReady = false
        activityRef?.clear(); activityRef = null
        layoutRef?.clear(); layoutRef = null
        if (consentPending) return
        interstitialAd?.onDestroy(); interstitialAd = null
        bannerAd?.onDestroy(); bannerAd = null
        mrecAd?.onDestroy(); mrecAd = null
        appOpenController?.onDestroy(); appOpenController = null
    }

    /**
     * Marks the screen as resumed (3) and stores the layout, which onResume uses if consent is
     * still pending. Meanwhile the layout is hidden only when ads are not wanted and left alone
     * otherwise; once consent is settled, showBanner decides.
     */
    @Synchronized fun attachBanner(layout: FrameLayout?, activity: Activity) {
        fullscreenCount++
        bannerState = ADS_FULL
        activityRef = WeakReference(activity)
        layoutRef = WeakReference(layout)
        if (consentPending) {
            if (!shouldShowAds()) layout?.visibility = View.GONE
            return
        }
        showBanner(layout, activity)
    }

    /**
     * When the last attached banner goes, the state falls back to started (2) and the interstitial
     * and banner are stopped but kept; release destroys them later.
     */
    @Synchronized fun detachBanner() {
        fullscreenCount--
        if (fullscreenCount > 0) return
        bannerState = ADS_PARTIAL
        if (consentPending) return
        interstitialAd?.onStop()
        bannerAd?.onStop()
    }
}
