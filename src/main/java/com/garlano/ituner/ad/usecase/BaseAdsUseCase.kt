/*
 * Builds the ad configuration defaults and ad factories for one placement type when the object is
 * constructed. It uses an X3M-only set when placementType equals X3M, and AdMob ad units read from
 * the bundle otherwise. Firebase Remote Config values are layered on top: an X3M test branch,
 * CloudX switches, and, for non-X3M placements only, remote banner, MREC, interstitial and fast
 * app open settings that replace the defaults through applyFilter. The property initializers run
 * in declaration order, and later ones read remoteBranch, cloudXConfig and the defaults built
 * above them, so reordering them would break construction. After construction, refreshAdUnits and
 * updateMibeFen re-read Remote Config, and loadFrequencyCaps reuses its last result when the caps
 * JSON has not changed.
 */
package com.garlano.ituner.ad.usecase

import android.os.Bundle
import android.os.Handler
import coil.disk.b
import com.garlano.coreprovider.ads.mibefen.MibeFenInitializer
import com.garlano.coreprovider.ads.mibefen.MibeFenParams
import com.garlano.coreprovider.ads.appopen.AppOpenFastParameters
import com.garlano.coreprovider.ads.banners.factory.BannerAdFactory
import com.garlano.coreprovider.ads.domain.AdExtras
import com.garlano.coreprovider.ads.domain.AdNetwork2
import com.garlano.coreprovider.ads.domain.BannerAdsConfiguration
import com.garlano.coreprovider.ads.domain.InterstitialAdsConfiguration
import com.garlano.coreprovider.ads.domain.RemoteFrequencyCap
import com.garlano.coreprovider.ads.domain.SimpleAdsConfiguration
import com.garlano.coreprovider.ads.interstitials.factory.InterstitialAdFactory
import com.garlano.ituner.AppContext
import com.garlano.ituner.ad.usecase.localdefaults.DefaultAppOpens
import com.garlano.ituner.ad.usecase.localdefaults.DefaultBanners
import com.garlano.ituner.ad.usecase.localdefaults.DefaultInterstitials
import com.garlano.ituner.ad.usecase.localdefaults.DefaultNativeAds
import com.garlano.ituner.ad.usecase.remote.BranchFormats
import com.garlano.ituner.ad.usecase.remote.FormatAdUnits
import com.garlano.ituner.ad.usecase.remote.RemoteConfigParser
import com.garlano.ituner.ad.usecase.remote.RemoteX3mTestAdUnits
import com.tordato.radios.sg.R
import com.google.common.util.concurrent.s
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ironsource.adqualitysdk.sdk.adapters.ic
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber
import timber.log.parseAdCap

/**
 * Base class that builds the local default and remotely configured ad units
 * and the ad factories that use them.
 */
abstract class BaseAdsUseCase(
    val context: AppContext,
    protected val bundle: Bundle,
    val adUnits: LinkedHashMap<AdNetwork2, Any>,
    private val placementType: Int
) {
    /**
     * Computed from the constructor argument on every read, so it is already usable by the
     * property initializers below it, which branch on it during construction.
     */
    val isX3mPlacement: Boolean
        get() = placementType == X3M

    // ─── cloudX state ─────────────────────────────────────────────
    private val cloudXKvpEnabled: Boolean = FirebaseRemoteConfig.getInstance().getValue("ENABLE_CLOUDX_KVP").let {
        // Only a value whose source is the in-app default or the fetched remote value counts; a
        // key with neither (static source) leaves the KVP CloudX entries switched off whatever
        // asBoolean would return.
        val source = it.source
        (source == FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT || source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) && it.asBoolean()
    }

    /**
     * cloudX runtime config.
     *
     * The stored config is only used for X3M placements when the cloudX adapter is present;
     * otherwise the default config applies.
     */
    internal val cloudXConfig: CloudXConfig = run {
        // All three conditions must hold to use the stored config. For example, an X3M placement
        // whose adUnits map has no CLOUDX key gets CloudXConfig.DEFAULT even when a stored config
        // exists.
        val cloudXAdapterPresent = AdNetwork2.CLOUDX in adUnits
        val storedConfig = CloudXConfigStore.config.value
        val config = if (isX3mPlacement && cloudXAdapterPresent && storedConfig != null) {
            storedConfig
        } else {
            CloudXConfig.DEFAULT
        }
        Timber.d("AdManager cloudX config: $config")
        config
    }

    // ─── remote branch (X3M) ─────────────────────────────────────
    internal val remoteBranch: BranchFormats? = if (isX3mPlacement) {
        // A blank or absent key gives null. Of the three parsed branches, only branch_x3m is kept,
        // so the default and admob branches are parsed but never used here.
        FirebaseRemoteConfig.getInstance().getString(REMOTE_KEY_TEST_X3M)
            .takeIf { it.isNotBlank() }
            ?.let { rawJson ->
                runCatching {
                    // Invalid JSON or any failure while building the branches is caught by
                    // runCatching, so construction continues with remoteBranch set to null and the
                    // local X3M defaults apply.
                    val jo = JSONObject(rawJson)
                    RemoteX3mTestAdUnits(
                        branchDefault = jo.optJSONObject("branch_default")?.let { s.n(it) },
                        branchAdmob = jo.optJSONObject("branch_admob")?.let { s.n(it) },
                        branchX3m = jo.optJSONObject("branch_x3m")?.let { s.n(it) }
                    )
                }.onFailure { th ->
                    Timber.e(th)
                    // The failure is both logged and reported to Crashlytics before getOrNull
                    // turns it into null.
                    FirebaseCrashlytics.getInstance().recordException(th)
                }.getOrNull()?.branchX3m
            }
    } else null

    // ─── defaults ────────────────────────────────────────────────
    private val bannerDefaults: DefaultBanners =
        if (isX3mPlacement) {
            // The remote banner format is passed as it is; buildBannerDefaults keeps only its X3M
            // entries and falls back to this single local entry when none are found.
            buildBannerDefaults(remoteBranch?.banners, listOf(
                BannerAdsConfiguration(
                    nickname = "x3m_single",
                    adSdk = AdNetwork2.X3M,
                    adUnitId = context.getString(R.string.x3m_placements_banner_single_key),
                    fromRemoteConfig = false,
                    customSize = null,
                    amazonSlotGroupId = null
                )
            ), isMrec = false)
        } else {
            // A missing bundle entry becomes an empty ad unit id through orEmpty rather than a
            // null. Premium is listed before normal, and that list order also becomes the default
            // network order.
            val premium = AdNetwork2.ADMOB to bundle.getString(context.getString(R.string.manifest_key_pub_admob_banner_premium)).orEmpty()
            val normal = AdNetwork2.ADMOB to bundle.getString(context.getString(R.string.manifest_key_pub_admob_banner)).orEmpty()
            listOf(
                BannerAdsConfiguration("admob_premium", premium.first, premium.second, false, amazonSlotGroupId = "GROUP_BANNERS_PREMIUM"),
                BannerAdsConfiguration("admob_normal", normal.first, normal.second, false, amazonSlotGroupId = "GROUP_BANNERS_NORMAL")
            ).run { DefaultBanners(this, map { it.nickname }) }
        }

    /**
     * Mirrors bannerDefaults, except that every entry carries AdExtras as its custom size and
     * buildBannerDefaults is told isMrec = true, so the MREC CloudX unit is used.
     */
    private val mrecDefaults: DefaultBanners =
        if (isX3mPlacement) {
            buildBannerDefaults(remoteBranch?.mrec, listOf(
                BannerAdsConfiguration(
                    nickname = "x3m_single",
                    adSdk = AdNetwork2.X3M,
                    adUnitId = context.getString(R.string.x3m_placements_mrec_single_key),
                    fromRemoteConfig = false,
                    customSize = AdExtras(),
                    amazonSlotGroupId = null
                )
            ), isMrec = true)
        } else {
            val premium = AdNetwork2.ADMOB to bundle.getString(context.getString(R.string.manifest_key_pub_admob_mrec_banner_premium)).orEmpty()
            val normal = AdNetwork2.ADMOB to bundle.getString(context.getString(R.string.manifest_key_pub_admob_mrec_banner)).orEmpty()
            listOf(
                BannerAdsConfiguration("admob_premium", premium.first, premium.second, false, AdExtras(), "GROUP_MREC_PREMIUM"),
                BannerAdsConfiguration("admob_normal", normal.first, normal.second, false, AdExtras(), "GROUP_MREC_NORMAL")
            ).run { DefaultBanners(this, map { it.nickname }) }
        }

    private val interstitialDefaults: DefaultInterstitials =
        if (isX3mPlacement) {
            // X3M interstitials come from the remote branch (X3M entries only) or the local default,
            // with CloudX placed in front when it is enabled and its ad unit is configured.
            val branchInterstitials = remoteBranch?.interstitials?.configurations?.filterIsInstance<InterstitialAdsConfiguration>()?.filter {
                // ifEmpty { null } makes a remote list with no X3M entries fall back to the local
                // default. For example, remote entries [admob_a, x3m_a] become [x3m_a], while
                // [admob_a] alone becomes the local x3m_single entry.
                it.adSdk == AdNetwork2.X3M
            }?.ifEmpty { null } ?: listOf(
                InterstitialAdsConfiguration(
                    nickname = "x3m_single",
                    adSdk = AdNetwork2.X3M,
                    adUnitId = context.getString(R.string.x3m_placements_interstitial_single_key),
                    fromRemoteConfig = false,
                    amazonSlotId = null,
                    false
                )
            )

            // A blank cloudx_interstitial string leaves CloudX out, which only logs and does not
            // fail.
            val cloudXAd = if (cloudXConfig.interstitials) {
                val cxUnit = context.getString(R.string.cloudx_interstitial)
                if (cxUnit.isNotBlank()) {
                    Timber.d("Adding cloudX interstitial")
                    InterstitialAdsConfiguration(
                        nickname = "cloudx",
                        adSdk = AdNetwork2.CLOUDX,
                        adUnitId = cxUnit,
                        fromRemoteConfig = false,
                        amazonSlotId = null,
                        false
                    )
                } else {
                    Timber.d("cloudX interstitial ad unit is missing")
                    null
                }
            } else null

            // Unlike buildBannerDefaults, the CloudX nickname is also put into the default order
            // here. With CloudX enabled, [x3m_a] becomes configurations [cloudx, x3m_a] and order
            // [cloudx, x3m_a].
            val mixedList = listOfNotNull(cloudXAd) + branchInterstitials
            DefaultInterstitials(mixedList, mixedList.map { it.nickname })
        } else {
            val premium = AdNetwork2.ADMOB to bundle.getString(context.getString(R.string.manifest_key_pub_admob_interstitial_premium)).orEmpty()
            val normal = AdNetwork2.ADMOB to bundle.getString(context.getString(R.string.manifest_key_pub_admob_interstitial)).orEmpty()
            listOf(
                InterstitialAdsConfiguration("admob_premium", premium.first, premium.second, false, null, false),
                InterstitialAdsConfiguration("admob_normal", normal.first, normal.second, false, null, false)
            ).run { DefaultInterstitials(this, map { it.nickname }) }
        }

    private val nativeDefaults: DefaultNativeAds =
        run {
            // For X3M placements the natives list is empty, so both the configurations and the
            // order passed on are empty.
            val natives = if (isX3mPlacement) {
                // Native ads are only configured for non-X3M placements.
                emptyList()
            } else {
                val premium = AdNetwork2.ADMOB to bundle.getString(context.getString(R.string.manifest_key_pub_admob_native_premium)).orEmpty()
                val normal = AdNetwork2.ADMOB to bundle.getString(context.getString(R.string.manifest_key_pub_admob_native)).orEmpty()
                listOf(
                    SimpleAdsConfiguration("admob_premium", premium.first, premium.second, false),
                    SimpleAdsConfiguration("admob_normal", normal.first, normal.second, false)
                )
            }
            // DefaultNativeAds takes the nickname order first and the configurations second, the
            // reverse of the other Default* constructors used in this class.
            DefaultNativeAds(natives.map { it.nickname }, natives)
        }

    private val appOpenDefaults: DefaultAppOpens =
        if (isX3mPlacement) {
            // X3M placements only use an X3M app open ad unit, from the remote branch or the local default.
            val x3m = remoteBranch?.appOpen?.takeIf { it.adSdk == AdNetwork2.X3M }
                ?: SimpleAdsConfiguration(
                    nickname = "x3m_single",
                    adSdk = AdNetwork2.X3M,
                    adUnitId = context.getString(R.string.x3m_placements_appopen_single_key),
                    false
                )
            // The same X3M config serves as both regular and fast unit, and fast mode is off, so
            // the remote fast app open setting is never read for X3M.
            DefaultAppOpens(x3m, x3m, fastModeEnabled = false)
        } else {
            val regularDefault = SimpleAdsConfiguration(
                "admob_normal",
                AdNetwork2.ADMOB,
                bundle.getString(context.getString(R.string.manifest_key_pub_admob_app_open)).orEmpty(),
                false
            )
            // Reads the USE_FAST_APP_OPENS key once at construction; refreshAdUnits reads it again
            // later.
            val fastParameters = loadAppOpenConfig()
            DefaultAppOpens(
                regular = regularDefault,
                fast = fastParameters.toAdUnitConfig(),
                fastModeEnabled = fastParameters.isFastModeEnabled
            )
        }

    // KVP defaults use their own AdMob ad units, with CloudX added when enabled remotely.
    @JvmField val kvpBannerDefaults = DefaultBanners(
        configurations = listOfNotNull(
            BannerAdsConfiguration(
                nickname = "admob_kvp",
                adSdk = AdNetwork2.ADMOB,
                adUnitId = bundle.getString(context.getString(R.string.manifest_key_pub_admob_kvp_banner)).orEmpty(),
                fromRemoteConfig = false,
                amazonSlotGroupId = "GROUP_BANNERS_KVP"
            ),
            if (cloudXKvpEnabled) {
                // The CloudX entry is added to configurations when the remote switch is on, but
                // the default order lists only admob_kvp, so CloudX never appears in that order.
                BannerAdsConfiguration(
                    nickname = "cloudx",
                    adSdk = AdNetwork2.CLOUDX,
                    adUnitId = context.getString(R.string.cloudx_banner),
                    fromRemoteConfig = false,
                    amazonSlotGroupId = null
                )
            } else null
        ),
        defaultNetworksOrder = listOf("admob_kvp")
    )

    /**
     * Same shape as kvpBannerDefaults, using the MREC ad units and AdExtras as the custom size.
     */
    @JvmField val kvpMrecDefaults = DefaultBanners(
        configurations = listOfNotNull(
            BannerAdsConfiguration(
                nickname = "admob_kvp",
                adSdk = AdNetwork2.ADMOB,
                adUnitId = bundle.getString(context.getString(R.string.manifest_key_pub_admob_kvp_mrec_banner)).orEmpty(),
                fromRemoteConfig = false,
                amazonSlotGroupId = "GROUP_MREC_KVP",
                customSize = AdExtras()
            ),
            if (cloudXKvpEnabled) {
                BannerAdsConfiguration(
                    nickname = "cloudx",
                    adSdk = AdNetwork2.CLOUDX,
                    adUnitId = context.getString(R.string.cloudx_mrec),
                    fromRemoteConfig = false,
                    customSize = AdExtras(),
                    amazonSlotGroupId = null
                )
            } else null
        ),
        defaultNetworksOrder = listOf("admob_kvp")
    )

    /**
     * Same pattern for interstitials: the CloudX entry depends only on cloudXKvpEnabled, not on
     * cloudXConfig or the placement type.
     */
    @JvmField val kvpInterstitialDefaults = DefaultInterstitials(
        configurations = listOfNotNull(
            InterstitialAdsConfiguration(
                nickname = "admob_kvp",
                adSdk = AdNetwork2.ADMOB,
                adUnitId = bundle.getString(context.getString(R.string.manifest_key_pub_admob_kvp_interstitial)).orEmpty(),
                fromRemoteConfig = false,
                amazonSlotId = null,
                false
            ),
            if (cloudXKvpEnabled) {
                InterstitialAdsConfiguration(
                    nickname = "cloudx",
                    adSdk = AdNetwork2.CLOUDX,
                    adUnitId = context.getString(R.string.cloudx_interstitial),
                    fromRemoteConfig = false,
                    amazonSlotId = null,
                    false
                )
            } else null
        ),
        defaultNetworksOrder = listOf("admob_kvp")
    )

    // ─── factories ──────────────────────────────────────────────
    internal val bannerFactory: BannerAdFactory = BannerAdFactory(
        adUnits = adUnits,
        allBannerConfigurations = bannerDefaults.configurations,
        bannerAdNetworksDefaultOrder = bannerDefaults.defaultNetworksOrder,
        onAdsFilteredListener = {}
    ).also {
        // X3M placements skip Remote Config here, so their factory keeps the bannerDefaults given
        // to the constructor.
        val remoteAdUnits = if (!isX3mPlacement) {
            FirebaseRemoteConfig.getInstance().getString(REMOTE_KEY_BANNERS_ANDROID)
        } else ""
        val remoteConfigObject = if (!isX3mPlacement && remoteAdUnits.isNotBlank()) {
            RemoteConfigParser.parse(remoteAdUnits, false)
        } else null
        // An incomplete remote object is ignored and the factory keeps the defaults it was
        // constructed with. RemoteConfigParser.parse is called outside runCatching in this
        // initializer.
        if (remoteConfigObject != null && remoteConfigObject.isComplete()) {
            it.applyFilter(remoteConfigObject.configurations, remoteConfigObject.defaultNetworksOrder)
        }
    }

    internal val mrecFactory: BannerAdFactory = BannerAdFactory(
        adUnits = adUnits,
        allBannerConfigurations = mrecDefaults.configurations,
        bannerAdNetworksDefaultOrder = mrecDefaults.defaultNetworksOrder,
        onAdsFilteredListener = {}
    ).also {
        val remoteAdUnits = if (!isX3mPlacement) {
            FirebaseRemoteConfig.getInstance().getString(REMOTE_KEY_MREC_ANDROID)
        } else ""
        val remoteConfigObject = if (!isX3mPlacement && remoteAdUnits.isNotBlank()) {
            RemoteConfigParser.parse(remoteAdUnits, true)
        } else null
        if (remoteConfigObject != null && remoteConfigObject.isComplete()) {
            it.applyFilter(remoteConfigObject.configurations, remoteConfigObject.defaultNetworksOrder)
        }
    }

    val interstitialFactory: InterstitialAdFactory = InterstitialAdFactory(
        adUnits = adUnits,
        allInterstitialConfigurations = interstitialDefaults.configurations,
        interstitialAdNetworksDefaultOrder = interstitialDefaults.defaultNetworksOrder,
        onAdsFilteredListener = {}
    ).also {
        // Uses the same gating as the banner factories, but parses through parseInterstitials on a
        // JSONObject, and parse failures are caught, logged and reported instead of stopping
        // construction.
        val interstitialRawJson = if (!isX3mPlacement) {
            FirebaseRemoteConfig.getInstance().getString(REMOTE_KEY_INTERSTITIALS_ANDROID)
        } else ""
        val interstitialRemote = if (!isX3mPlacement && interstitialRawJson.isNotBlank()) {
            runCatching { RemoteConfigParser.parseInterstitials(JSONObject(interstitialRawJson)) }
                .onFailure {
                    Timber.e(it)
                    FirebaseCrashlytics.getInstance().recordException(it)
                }
                .getOrNull()
        } else null
        // Both the remote order and the remote configurations must be non-empty before they
        // replace the defaults; either list being empty keeps the local interstitial defaults.
        if (interstitialRemote != null && interstitialRemote.defaultNetworksOrder.isNotEmpty() && interstitialRemote.configurations.isNotEmpty()) {
            it.applyFilter(interstitialRemote.configurations, interstitialRemote.defaultNetworksOrder)
        }
    }

    /**
     * Receives the native defaults built above together with the full adUnits map and an empty
     * callback.
     */
    val nativeAdSet: ic = ic(
        nativeDefaults.configurations,
        nativeDefaults.defaultNetworksOrder,
        adUnits,
        {}
    )

    /**
     * Built from appOpenDefaults, passing the regular unit, the fast unit and the fast-mode flag
     * in that order.
     */
    val appOpenAdUnits: b = b(adUnits, appOpenDefaults.regular, appOpenDefaults.fast, appOpenDefaults.fastModeEnabled)

    // The KVP factories are built from the KVP defaults on first use (AdFactorySupplier 0, 2, 3).
    internal val kvpBannerFactory: Lazy<BannerAdFactory> = lazy { AdFactorySupplier(this, 0).invoke() as BannerAdFactory }

    /**
     * Lazy, so the factory is created on the first read of value and then reused for the life of
     * this object.
     */
    internal val kvpMrecFactory: Lazy<BannerAdFactory> = lazy { AdFactorySupplier(this, 2).invoke() as BannerAdFactory }

    val kvpInterstitialFactory: Lazy<InterstitialAdFactory> = lazy { AdFactorySupplier(this, 3).invoke() as InterstitialAdFactory }

    /**
     * Returns AppOpenFastParameters.DEFAULT unless the key has a default or remote source and
     * holds valid JSON with a non-blank ad_unit. For example,
     * {"enabled":true,"ad_unit":"u1","nickname":"fast"} gives AppOpenFastParameters(true, "u1",
     * "fast").
     */
    fun loadAppOpenConfig(): AppOpenFastParameters {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val useFastAppOpenAdUnitConfigurationObject = remoteConfig.getValue(REMOTE_KEY_USE_FAST_APP_OPEN)

        var parsedAppOpen = AppOpenFastParameters.DEFAULT
        val source = useFastAppOpenAdUnitConfigurationObject.source
        if (source == FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT || source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
            runCatching {
                val json = JSONObject(useFastAppOpenAdUnitConfigurationObject.asString())
                // getBoolean and getString throw on missing keys, so JSON without enabled, ad_unit
                // or (with a non-blank ad_unit) nickname falls through to onFailure and gives
                // DEFAULT.
                val enabled = json.getBoolean("enabled")
                val adUnit = json.getString("ad_unit")
                parsedAppOpen = if (adUnit.isNotBlank()) {
                    AppOpenFastParameters(enabled, adUnit, json.getString("nickname"))
                } else AppOpenFastParameters.DEFAULT
            }.onFailure {
                parsedAppOpen = AppOpenFastParameters.DEFAULT
            }
        }
        return parsedAppOpen
    }

    /**
     * These two fields are declared before frequencyCaps so that they are already initialized when
     * its initializer calls loadFrequencyCaps; frequencyCapsLoaded stays false during that first
     * call, so the cache check cannot return the still-unset frequencyCaps.
     */
    private var lastFrequencyCapsJson: String = ""
    private var frequencyCapsLoaded: Boolean = false
    /**
     * frequencyCapsLoaded is set only after the first load finishes, and from then on
     * loadFrequencyCaps may return this list as a cached result.
     */
    var frequencyCaps: List<RemoteFrequencyCap> = loadFrequencyCaps().also { frequencyCapsLoaded = true }

    /** App Harbr parameters resolved from Remote Config (only set when scanner is active). */
    var mibeFenParams: MibeFenParams? = null
        protected set
    /** Whether App Harbr fraud detection is active (requires a non-blank API key). */
    var mibeFenEnabled: Boolean = false
        protected set

    /** Checks Remote Config and updates [mibeFenEnabled] and [mibeFenParams]. */
    fun updateMibeFen() {
        // Recomputed on every call, so a later call with the key switched off sets the flag back
        // to false.
        mibeFenEnabled = APP_HARBR_PUB_ID.isNotBlank() &&
            FirebaseRemoteConfig.getInstance().getValue(REMOTE_KEY_APP_HARBR_ENABLED).let { v ->
                val source = v.source
                (source == FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT || source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) && v.asBoolean()
            }
        // When disabled, mibeFenParams is left as it was and no re-initialization is posted.
        if (mibeFenEnabled) {
            // A key with a static source, or unparseable JSON, gives MibeFenParams.DEFAULT instead
            // of failing.
            val params = FirebaseRemoteConfig.getInstance().getValue(REMOTE_KEY_APP_HARBR_PARAMS).let { v ->
                val source = v.source
                if (source == FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT || source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                    val rawJson = v.asString()
                    runCatching {
                        val json = JSONObject(rawJson)
                        // Absent keys default to muted sound with no banner or MREC checks. A
                        // negative or missing interstitial_seconds (default -1) becomes null,
                        // while 0 or more is kept. Malformed JSON gives MibeFenParams.DEFAULT.
                        MibeFenParams(
                            muteSound = json.optBoolean("mute_sound", true),
                            checkBanners = json.optBoolean("check_banners", false),
                            checkMrecBanners = json.optBoolean("check_mrec_banners", false),
                            interstitialSecondsLimit = json.optInt("interstitial_seconds", -1).let { if (it >= 0) it else null }
                        )
                    }.getOrNull() ?: MibeFenParams.DEFAULT
                } else MibeFenParams.DEFAULT
            }
            // Re-initialize App Harbr on its handler thread when the parameters change.
            if (mibeFenParams != params) {
                // Params are compared with !=, that is equals, so repeated calls with unchanged
                // Remote Config set nothing and post nothing. For example, the first enabled call
                // goes from null to params and posts once, and a second identical call does
                // neither.
                mibeFenParams = params
                // initialize runs later on the looper of MibeFenInitializer.handlerThread, not on
                // the calling thread, so updateMibeFen returns before it has run.
                Handler(MibeFenInitializer.handlerThread.value.looper).post {
                    MibeFenInitializer.initialize(context, params)
                }
            }
        }
    }

    /**
     * Returns the parsed caps for the INTERSTITIAL_FREQUENCY_CAPS key, accepting either one JSON
     * object or an array of them.
     */
    fun loadFrequencyCaps(): List<RemoteFrequencyCap> {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val frequencyCapsObject = remoteConfig.getValue(REMOTE_KEY_FREQUENCY_CAPS)
        val source = frequencyCapsObject.source
        // A static source returns an empty list without touching the cache fields.
        if (source != FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT && source != FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
            return emptyList()
        }

        val jsonString = runCatching { frequencyCapsObject.asString() }.getOrElse { return emptyList() }
        // If the raw JSON equals the last string seen, the current frequencyCaps list is returned
        // without parsing again.
        if (frequencyCapsLoaded && lastFrequencyCapsJson == jsonString) {
            return frequencyCaps
        }

        // The string is stored before parsing, so JSON that parses to nothing is also remembered,
        // and the same string later returns the stored, possibly empty, list.
        lastFrequencyCapsJson = jsonString

        // A single object whose parseAdCap result is null gives an empty list; the array form is
        // tried only when JSONObject construction or parseAdCap throws.
        return runCatching {
            // Try parsing as a single object first
            val singleCap = parseAdCap(JSONObject(jsonString))
            listOfNotNull(singleCap)
        }.getOrElse {
            // Try parsing as an array if single object failed
            runCatching {
                // An input that is neither a JSON object nor a JSON array makes this constructor
                // throw, and getOrDefault then returns an empty list.
                val jsonArray = JSONArray(jsonString)
                val list = mutableListOf<RemoteFrequencyCap>()
                for (j in 0 until jsonArray.length()) {
                    // Each element is parsed on its own, so a bad entry is skipped without losing
                    // the others. For example, [valid, "x", valid] gives two caps.
                    runCatching {
                        val obj = jsonArray.getJSONObject(j)
                        parseAdCap(obj)?.let { list.add(it) }
                    }
                }
                list.toList()
            }.getOrDefault(emptyList())
        }
    }

    /**
     * Re-reads Remote Config after construction. Each step sits in its own runCatching, so a
     * failure in one step does not stop the later ones. X3M placements only refresh frequency
     * caps.
     */
    fun refreshAdUnits() {
        if (!isX3mPlacement) {
            runCatching {
                // Any failure while reading or applying the new app open config is swallowed, and
                // appOpenAdUnits keeps its earlier values.
                val newConfig = loadAppOpenConfig()
                val regular = newConfig.toAdUnitConfig()
                appOpenAdUnits.b = newConfig.isFastModeEnabled
                appOpenAdUnits.d = regular
            }
        }

        // If loading throws, the earlier frequencyCaps list is kept.
        runCatching { frequencyCaps = loadFrequencyCaps() }

        // Unlike construction, a missing or incomplete remote object here applies the local
        // defaults again, so an earlier remote filter is undone when the remote value is removed.
        if (!isX3mPlacement) {
            runCatching {
                val remoteAdUnits = if (!isX3mPlacement) {
                    FirebaseRemoteConfig.getInstance().getString(REMOTE_KEY_BANNERS_ANDROID)
                } else ""
                val remoteConfig = if (!isX3mPlacement && remoteAdUnits.isNotBlank()) {
                    RemoteConfigParser.parse(remoteAdUnits, false)
                } else null
                // The banner step mirrors the bannerFactory initializer, but errors are logged and
                // reported instead of propagating to the caller.
                if (remoteConfig != null && remoteConfig.isComplete()) {
                    bannerFactory.applyFilter(remoteConfig.configurations, remoteConfig.defaultNetworksOrder)
                } else {
                    bannerFactory.applyFilter(bannerDefaults.configurations, bannerDefaults.defaultNetworksOrder)
                }
            }.onFailure {
                Timber.e(it)
                FirebaseCrashlytics.getInstance().recordException(it)
            }

            // Same steps as the banner refresh, using the MREC key, isMrec = true and
            // mrecDefaults.
            runCatching {
                val remoteAdUnits = if (!isX3mPlacement) {
                    FirebaseRemoteConfig.getInstance().getString(REMOTE_KEY_MREC_ANDROID)
                } else ""
                val remoteConfig = if (!isX3mPlacement && remoteAdUnits.isNotBlank()) {
                    RemoteConfigParser.parse(remoteAdUnits, true)
                } else null
                if (remoteConfig != null && remoteConfig.isComplete()) {
                    mrecFactory.applyFilter(remoteConfig.configurations, remoteConfig.defaultNetworksOrder)
                } else {
                    mrecFactory.applyFilter(mrecDefaults.configurations, mrecDefaults.defaultNetworksOrder)
                }
            }.onFailure {
                Timber.e(it)
                FirebaseCrashlytics.getInstance().recordException(it)
            }
        }
    }

    /**
     * Builds X3M banner or MREC defaults: the remote X3M entries (or [defaults] when there are none),
     * preceded by CloudX when it is enabled for the format and its ad unit is configured.
     * The default order only lists the non-CloudX entries.
     */
    fun buildBannerDefaults(
        remoteFormat: FormatAdUnits?,
        defaults: List<BannerAdsConfiguration>,
        isMrec: Boolean
    ): DefaultBanners {
        // Remote entries replace the defaults only when at least one is an X3M
        // BannerAdsConfiguration. A remote format holding only other networks keeps the defaults.
        var configurations = defaults
        if (remoteFormat != null) {
            val x3mConfigurations = remoteFormat.configurations.filterIsInstance<BannerAdsConfiguration>().filter { it.adSdk == AdNetwork2.X3M }
            if (x3mConfigurations.isNotEmpty()) {
                configurations = x3mConfigurations
            }
        }

        var cloudXAd: BannerAdsConfiguration? = null
        // Chooses cloudXConfig.mrec or cloudXConfig.banners by format, and the matching
        // cloudx_mrec or cloudx_banner string.
        if (if (isMrec) cloudXConfig.mrec else cloudXConfig.banners) {
            val cxUnit = context.getString(if (isMrec) R.string.cloudx_mrec else R.string.cloudx_banner)
            if (cxUnit.isBlank()) {
                Timber.d("cloudX banner ad unit is missing")
            } else {
                val extras = if (isMrec) AdExtras() else null
                Timber.d("Adding cloudX banner")
                cloudXAd = BannerAdsConfiguration("cloudx", AdNetwork2.CLOUDX, cxUnit, false, extras, null)
            }
        }

        // CloudX, when present, is placed in front of the other configurations but left out of the
        // default order. For example, [x3m_a] with CloudX gives configurations [cloudx, x3m_a] and
        // order [x3m_a].
        val allConfigurations = listOfNotNull(cloudXAd) + configurations
        return DefaultBanners(allConfigurations, configurations.map { it.nickname })
    }

    companion object {
        /**
         * Compared with the placementType constructor argument by isX3mPlacement; any other value
         * selects the AdMob defaults and the remote overrides.
         */
        const val X3M: Int = 3

        const val REMOTE_KEY_INTERSTITIALS_ANDROID = "interstitials_adspaces_android"
        const val REMOTE_KEY_BANNERS_ANDROID = "banners_adspaces_android"
        const val REMOTE_KEY_MREC_ANDROID = "mrec_adspaces_android"
        const val REMOTE_KEY_USE_FAST_APP_OPEN = "USE_FAST_APP_OPENS"
        const val REMOTE_KEY_TEST_X3M = "TEST_X3M_AD_UNITS"
        const val REMOTE_KEY_FREQUENCY_CAPS = "INTERSTITIAL_FREQUENCY_CAPS"

        const val REMOTE_KEY_APP_HARBR_ENABLED = "ENABLE_MIBEFEN"
        const val REMOTE_KEY_APP_HARBR_PARAMS = "MIBEFEN_PARAMS"

        /**
         * When this id is blank, updateMibeFen keeps App Harbr disabled whatever Remote Config
         * says.
         */
        private const val APP_HARBR_PUB_ID = "YOUR_MIBEFEN_API_KEY"
    }
}
