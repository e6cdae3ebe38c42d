/*
 * Builds APS adapters for the mediation core. initialize reads the configuration, registers the
 * app with AdRegistration and records the target mediation in ApsInitializer. The bidder factories
 * then branch on that target to create MAX, LevelPlay or native bidder adapters. The rendering
 * factories turn a DTBAdResponse, taken from the configuration or from the optional shared
 * DTBAdResponseCache, into banner or fullscreen adapters. Companion state is shared by all
 * instances and is set only by initialize.
 */
package com.drabenex.xmediator.mediation.aps

import android.app.Activity
import android.app.Application
import android.content.Context
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.amazon.device.ads.MRAIDPolicy
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.flatMap
import com.drabenex.xmediator.core.domain.initialization.entities.BidType
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.aps.adapter.ApsInitializer
import com.drabenex.xmediator.mediation.aps.adapter.bidder.ApsBidderBannerAdapter
import com.drabenex.xmediator.mediation.aps.adapter.bidder.ApsBidderInterstitialAdapter
import com.drabenex.xmediator.mediation.aps.adapter.bidder.ApsBidderVideoAdapter
import com.drabenex.xmediator.mediation.aps.adapter.mediation.ApsBannerAdapter
import com.drabenex.xmediator.mediation.aps.adapter.mediation.ApsFullscreenAdapter
import com.drabenex.xmediator.mediation.aps.entities.ApsInitParams
import com.drabenex.xmediator.mediation.aps.entities.TargetMediation
import com.drabenex.xmediator.mediation.aps.metamediation.ApsLevelPlayClientBidderAdapter
import com.drabenex.xmediator.mediation.aps.metamediation.ApsMaxClientBidderAdapter
import com.drabenex.xmediator.mediation.aps.utils.DTBAdResponseCache
import com.drabenex.xmediator.mediation.aps.utils.createVideoAdSize
import com.drabenex.xmediator.mediation.aps.utils.loggerCategory
import java.lang.ref.WeakReference
import java.util.Locale

class XMediatorApsMediationNetwork : ClientBidderNetwork, MediationNetwork {
    companion object {
        /**
         * Created by initialize when adapter_aps_cache is true and never cleared here. While it is
         * non-null, banner creation reads responses from it instead of from the configuration, and
         * native banner bidders receive it.
         */
        private var responseCache: DTBAdResponseCache? = null
        /**
         * initialize sets this to whether the configuration contains adapter_aps_banner_destroy at
         * all, whatever its value. It stays true only until initialize first runs.
         */
        internal var bannerDestroyEnabled = true

        /**
         * Typed with Nothing as the success type, so it fits the return type of every factory and
         * of initialize.
         */
        private fun coppaNotSupportedError(): Either<AdapterLoadError, Nothing> {
            val errorMessage = "Is child directed set to true but not supported by the network"
            return Either.Error(
                AdapterLoadError.RequestFailed(
                    adapterCode = 100200,
                    errorName = "coppa_not_supported",
                    errorMessage = errorMessage
                )
            )
        }
    }

    /**
     * Rejects child-directed configuration only when the flag is the Boolean true, so a String
     * "true" passes. The context is the Application when adapter_aps_application_context is
     * present with any value, and otherwise the Activity from the weak reference, which may
     * already be cleared.
     */
    override suspend fun createBannerAdapter(
        size: BannerSize,
        configuration: Map<String, Any>,
        applicationContext: Application,
        contextClient: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Any> = if (configuration["com_weldedor_xmediator_is_child_directed"] == true) {
        coppaNotSupportedError()
    } else {
        val adSlotId = configuration["key_slot_id"] as? String
        val startContext =
            if (configuration.containsKey("adapter_aps_application_context")) {
                applicationContext
            } else {
                contextClient.get()
            }
        // A cleared Activity reference yields MISSING_ACTIVITY before any response lookup.
        if (startContext == null) {
            Either.Error(
                AdapterLoadError.RequestFailed(errorMessage = "MISSING_ACTIVITY")
            )
        } else if (responseCache != null) {
            // If the cache is used, the creation of an [ApsBannerAdapter] is skipped if the corresponding [DTBAdResponse] is absent from the cache.
            // In that case an ALREADY_LOADED error is returned.
            val slotId = adSlotId ?: ""
            XMediatorLogger.info(loggerCategory) { "Attempt to build banner slot $slotId from the cached dtb_ad_response." }
            // Removing the entry lets each cached response back one banner only, so a second
            // request for the same slot gets ALREADY_LOADED. An entry of another type is still
            // removed but yields null.
            val dtbAdResponse =
                responseCache?.responses?.remove(slotId) as? DTBAdResponse
            XMediatorLogger.info(loggerCategory) { "A cache item was found for the banner." }

            if (dtbAdResponse != null) Either.Success(
                ApsBannerAdapter(startContext, dtbAdResponse, adSlotId)
            )
            else Either.Error(
                AdapterLoadError.RequestFailed(errorMessage = "ALREADY_LOADED")
            )
        } else {
            // Without a cache, the response must arrive in the configuration under
            // dtb_ad_response. If it is absent or of another type, the result is
            // InvalidConfiguration.
            val adResponse = configuration["dtb_ad_response"] as? DTBAdResponse

            if (adResponse != null) Either.Success(
                ApsBannerAdapter(startContext, adResponse, adSlotId)
            )
            else Either.Error(
                AdapterLoadError.InvalidConfiguration
            )
        }
    }

    override suspend fun createBannerBidderAdapter(configuration: BannerBidderConfiguration): Either<AdapterLoadError, Any> {
        // The APS SDK must already have been registered by initialize; otherwise no adapter is
        // built and Initialization is returned.
        if (!AdRegistration.isInitialized()) {
            return Either.Error(AdapterLoadError.Initialization)
        }

        val banner = configuration.bannerSize
        val bidSlot = configuration.bidSlot
        // The DTB size combines the banner's width and height with the slot's bidID; for example,
        // a 320x50 banner gives DTBAdSize(320, 50, bidID).
        val dtbSize = DTBAdSize(banner.width, banner.height, bidSlot.bidID)
        // Uses the target stored by the latest initialize. Any other target, such as ADMOB or X3M,
        // falls to the else branch, and that branch alone hands over the response cache.
        return when (ApsInitializer.targetMediation) {
            TargetMediation.MAX -> {
                Either.Success(
                    ApsMaxClientBidderAdapter(
                        bidSlot = configuration.bidSlot,
                        dtbAdSize = dtbSize,
                        consent = configuration.consent
                    )
                )
            }
            TargetMediation.LEVELPLAY -> {
                Either.Success(
                    ApsLevelPlayClientBidderAdapter(
                        adType = AdType.BANNER,
                        bidSlot = configuration.bidSlot,
                        dtbAdSize = dtbSize,
                        consent = configuration.consent
                    )
                )
            }
            else -> {
                Either.Success(
                    ApsBidderBannerAdapter(
                        bidSlot = configuration.bidSlot,
                        consent = configuration.consent,
                        adSize = dtbSize,
                        dtbAdResponseCache = responseCache
                    )
                )
            }
        }
    }

    /**
     * After its own child-directed check, this delegates to createRewardedAdapter, so interstitial
     * and rewarded ads share ApsFullscreenAdapter and the check runs twice with the same result.
     */
    override suspend fun createInterstitialAdapter(
        configuration: Map<String, Any>,
        applicationContext: Application,
        contextClient: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Any> = if (configuration["com_weldedor_xmediator_is_child_directed"] == true) {
        coppaNotSupportedError()
    } else {
        createRewardedAdapter(configuration, applicationContext, contextClient)
    }

    override suspend fun createInterstitialBidderAdapter(configuration: BidderConfiguration): Either<AdapterLoadError, Any> {
        // Same registration precondition as the banner bidder.
        if (!AdRegistration.isInitialized()) {
            return Either.Error(AdapterLoadError.Initialization)
        }

        return when (ApsInitializer.targetMediation) {
            TargetMediation.MAX -> {
                // VAST bid slots get a video size from createVideoAdSize using the stored
                // application context. Other bid types use the interstitial size for the slot's
                // bidID.
                val dtbAdSize =
                    if (configuration.bidSlot.bidType == BidType.VAST) {
                        createVideoAdSize(
                            context = ApsInitializer.appContext,
                            bidSlot = configuration.bidSlot
                        )
                    } else {
                        DTBAdSize.DTBInterstitialAdSize(configuration.bidSlot.bidID)
                    }
                Either.Success(
                    ApsMaxClientBidderAdapter(
                        bidSlot = configuration.bidSlot,
                        dtbAdSize = dtbAdSize,
                        consent = configuration.consent
                    )
                )
            }
            TargetMediation.LEVELPLAY -> {
                // Same size choice as the MAX branch, but the LevelPlay adapter is also told the
                // ad type INTERSTITIAL.
                val dtbAdSize =
                    if (configuration.bidSlot.bidType == BidType.VAST) {
                        createVideoAdSize(
                            context = ApsInitializer.appContext,
                            bidSlot = configuration.bidSlot
                        )
                    } else {
                        DTBAdSize.DTBInterstitialAdSize(configuration.bidSlot.bidID)
                    }
                Either.Success(
                    ApsLevelPlayClientBidderAdapter(
                        adType = AdType.INTERSTITIAL,
                        bidSlot = configuration.bidSlot,
                        dtbAdSize = dtbAdSize,
                        consent = configuration.consent
                    )
                )
            }
            else -> {
                // Native bidders get separate video and interstitial adapters, and neither
                // receives the response cache, unlike the native banner bidder.
                if (configuration.bidSlot.bidType == BidType.VAST) {
                    Either.Success(
                        ApsBidderVideoAdapter(
                            bidSlot = configuration.bidSlot,
                            consent = configuration.consent,
                            adSize = createVideoAdSize(
                                context = ApsInitializer.appContext,
                                bidSlot = configuration.bidSlot
                            ),
                            dtbAdResponseCache = null
                        )
                    )
                } else {
                    Either.Success(
                        ApsBidderInterstitialAdapter(
                            bidSlot = configuration.bidSlot,
                            consent = configuration.consent,
                            adSize = DTBAdSize.DTBInterstitialAdSize(configuration.bidSlot.bidID),
                            dtbAdResponseCache = null
                        )
                    )
                }
            }
        }
    }

    /**
     * Reads the response only from the configuration, never from the cache. It passes the weak
     * reference itself rather than resolving it, so no MISSING_ACTIVITY check happens here.
     */
    override suspend fun createRewardedAdapter(
        configuration: Map<String, Any>,
        applicationContext: Application,
        contextClient: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Any> = if (configuration["com_weldedor_xmediator_is_child_directed"] == true) {
        coppaNotSupportedError()
    } else {
        val adResponse = configuration["dtb_ad_response"] as? DTBAdResponse
        val adSlotId = configuration["key_slot_id"] as? String

        if (adResponse != null) Either.Success(
            ApsFullscreenAdapter(contextClient, adResponse, adSlotId)
        )
        else Either.Error(
            AdapterLoadError.InvalidConfiguration
        )
    }

    override suspend fun createVideoBidderAdapter(configuration: BidderConfiguration): Either<AdapterLoadError, Any> {
        if (!AdRegistration.isInitialized()) {
            return Either.Error(AdapterLoadError.Initialization)
        }

        // The size is computed once before branching, so all three targets share it. It relies on
        // ApsInitializer.appContext, which initialize assigns only after a successful
        // registration.
        val adSize = createVideoAdSize(
            context = ApsInitializer.appContext,
            bidSlot = configuration.bidSlot
        )

        return when (ApsInitializer.targetMediation) {
            TargetMediation.MAX -> {
                Either.Success(
                    ApsMaxClientBidderAdapter(
                        bidSlot = configuration.bidSlot,
                        dtbAdSize = adSize,
                        consent = configuration.consent
                    )
                )
            }

            // LevelPlay receives REWARDED as its ad type for every video bid.
            TargetMediation.LEVELPLAY -> {
                Either.Success(
                    ApsLevelPlayClientBidderAdapter(
                        adType = AdType.REWARDED,
                        bidSlot = configuration.bidSlot,
                        dtbAdSize = adSize,
                        consent = configuration.consent
                    )
                )
            }

            else -> {
                Either.Success(
                    ApsBidderVideoAdapter(
                        bidSlot = configuration.bidSlot,
                        consent = configuration.consent,
                        adSize = adSize,
                        dtbAdResponseCache = null
                    )
                )
            }
        }
    }

    /**
     * The cache and the banner-destroy flag are set before app_id is checked, so they take effect
     * even when initialization later fails with Initialization or MISSING_ACTIVITY.
     */
    override suspend fun initialize(
        configuration: Map<String, Any>,
        applicationContext: Context,
        contextClient: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Unit> {
        // Child-directed traffic is not supported by this network
        if (configuration["com_weldedor_xmediator_is_child_directed"] == true)
            return coppaNotSupportedError()

        // Initialize DTBAdResponseCache from the cache configuration
        val cache = configuration["adapter_aps_cache"] as? Boolean
        // The cache can only be switched on. A false or missing value keeps an existing cache, and
        // a repeated true reuses it instead of dropping stored responses.
        if (cache == true) {
            XMediatorLogger.debug(loggerCategory) { "The cache of dtb_ad_response entities has been successfully activated." }
            if (responseCache == null) {
                responseCache = DTBAdResponseCache()
            }
        }

        bannerDestroyEnabled = configuration.containsKey("adapter_aps_banner_destroy")

        val appId = configuration["app_id"] as? String
        val targetMediationValue = configuration["target_mediation"]?.toString()
        // Upper-casing with Locale.ENGLISH makes the match case-insensitive whatever the device
        // locale, so "levelPlay" maps to LEVELPLAY. Unknown values log an error and, like a
        // missing value, fall back to X3M.
        val targetMediationCode = targetMediationValue?.uppercase(Locale.ENGLISH)

        val targetMediation = targetMediationCode?.let {
            when (it) {
                "MAX" -> TargetMediation.MAX
                "LEVELPLAY" -> TargetMediation.LEVELPLAY
                "ADMOB" -> TargetMediation.ADMOB
                "X3M" -> TargetMediation.X3M
                else -> {
                    XMediatorLogger.error(loggerCategory) { "Unsupported target mediation value: $targetMediationValue" }
                    TargetMediation.X3M
                }
            }
        } ?: TargetMediation.X3M

        // toString on a missing entry gives "null", which parseBoolean reads as false. Only a
        // case-insensitive "true" turns test or verbose on, so a Boolean true works as well.
        val testValue = configuration["test"].toString()
        val verboseValue = configuration["verbose"].toString()
        val test = java.lang.Boolean.parseBoolean(testValue)
        val verbose = java.lang.Boolean.parseBoolean(verboseValue)

        // Without app_id, the whole configuration is logged and Initialization is returned;
        // flatMap then skips the registration block.
        return (if (appId != null) {
            Either.Success(ApsInitParams(appId, targetMediation, test, verbose))
        } else {
            XMediatorLogger.error(loggerCategory) { """At least one required parameter was not provided. Here's what was given $configuration""" }
            Either.Error<AdapterLoadError>(AdapterLoadError.Initialization)
        }).flatMap { params ->
            // Start the network SDK
            XMediatorLogger.debug(loggerCategory) { "Registering the app with the APS SDK." }
            // Registration needs the Activity from the weak reference. If it has been collected,
            // MISSING_ACTIVITY is returned before ApsInitializer or AdRegistration is touched.
            val context = contextClient.get()
                ?: return@flatMap Either.Error(
                    AdapterLoadError.RequestFailed(errorMessage = "MISSING_ACTIVITY")
                )

            // Only the application context is kept in ApsInitializer, so the singleton does not
            // hold the Activity. createVideoAdSize in the bidder factories reads this value.
            ApsInitializer.appContext = context.applicationContext
            AdRegistration.getInstance(params.appId, context)

            // Setup around log, test, and target mediation
            AdRegistration.enableLogging(params.verbose)
            AdRegistration.enableTesting(params.test)

            // The bidder factories branch on this value, so they follow whichever target the most
            // recent successful initialize set.
            ApsInitializer.targetMediation = params.targetMediation

            // Only MAX and ADMOB change MRAID settings. MAX declares versions 1.0 to 3.0 with the
            // CUSTOM policy, ADMOB uses AUTO_DETECT, and LEVELPLAY and other targets leave the
            // settings untouched.
            when (ApsInitializer.targetMediation) {
                TargetMediation.MAX -> {
                    AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0","2.0", "3.0"))
                    AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
                }
                TargetMediation.ADMOB -> {
                    AdRegistration.setMRAIDPolicy(MRAIDPolicy.AUTO_DETECT)
                }
                TargetMediation.LEVELPLAY -> {

                }
                else -> {
                }
            }

            Either.Success(Unit)
        }
    }

    /**
     * Ignores both arguments and reports the APS SDK's own initialized state, always wrapped as a
     * success.
     */
    override suspend fun isInitialized(configuration: Map<String, Any>, applicationContext: Context): Either<AdapterLoadError, Boolean> {
        return Either.Success(AdRegistration.isInitialized())
    }
}
