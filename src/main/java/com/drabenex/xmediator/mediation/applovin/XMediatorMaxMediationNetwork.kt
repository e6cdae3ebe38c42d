package com.drabenex.xmediator.mediation.applovin

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinBidderAdapter
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInitializer
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInterstitial
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInterstitialAdapter2
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinNetworkInitializer
import com.drabenex.xmediator.mediation.applovin.internal.InterstitialCallbackWrapper
import com.drabenex.xmediator.mediation.applovin.internal.InterstitialParams
import com.drabenex.xmediator.mediation.applovin.internal.LogTags
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinAdSpaceUpdater
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinBannerAdapter3
import com.drabenex.xmediator.mediation.applovin.internal.BannerCallbackWrapper
import com.drabenex.xmediator.mediation.applovin.internal.BannerParams
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinRewardedAd
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinRewardedAdapter
import com.drabenex.xmediator.mediation.applovin.internal.RewardedCallbackWrapper
import java.lang.ref.WeakReference

/**
 * AppLovin MAX as a client bidder: a bid is a MAX ad loaded for the bid slot, priced by its
 * revenue; when it wins, the core hands it back as "cached_ad" and it is shown as it is.
 */
class XMediatorMaxMediationNetwork : MediationNetwork, ClientBidderNetwork {
    companion object {
        /** The activity MAX was initialised with. */
        @JvmField
        var weakReference: WeakReference<Activity?>? = null

        internal var appContext: Context? = null
    }

    override suspend fun initialize(
        params: Map<String, Any>,
        context: Context,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Unit> {
        XMediatorLogger.debug(LogTags.APPLOVIN) { "initialize XMediatorMaxMediationNetwork" }
        weakReference = activity
        appContext = context.applicationContext
        return AppLovinInitializer.checkChildDirected(params)
            .flatMap {
                // As the direct AppLovin network does: the consent params go to the SDK's privacy settings.
                AppLovinInitializer.applyConsent(context, LogTags.APPLOVIN, params)
                AppLovinInitParams.ParamsFactory.create(
                    mediationName = params["mediation_name"].toString(),
                    versionName = "13.6.3.4",
                    categoryLogging = LogTags.APPLOVIN,
                    params = params,
                )
            }
            .flatMap {
                // The sub-adapters the config names are switched off before MAX starts them.
                AppLovinNetworkInitializer.initializeAdapters(javaClass.classLoader!!, it)
                AppLovinInitializer.initializeLocked(context = context, params = it)
            }
            .map { }
    }

    override suspend fun isInitialized(params: Map<String, Any>, context: Context): Either<AdapterLoadError, Boolean> =
        success(AppLovinInitializer.currentParams != null)

    override suspend fun createInterstitialBidderAdapter(configuration: BidderConfiguration): Either<AdapterLoadError, Any> {
        XMediatorLogger.debug(LogTags.APPLOVIN) { "createInterstitialBidderAdapter" }
        val context = appContext ?: return AdapterLoadError.Initialization.error()
        val interstitial = AppLovinInterstitial(context, configuration.bidSlot.bidID, LogTags.MAIN, emptyMap<String, Any>(), false, emptyMap<String, String>())
        return success(AppLovinBidderAdapter(InterstitialCallbackWrapper(interstitial), configuration.bidSlot))
    }

    override suspend fun createVideoBidderAdapter(configuration: BidderConfiguration): Either<AdapterLoadError, Any> {
        XMediatorLogger.debug(LogTags.APPLOVIN) { "createVideoBidderAdapter" }
        val context = appContext ?: return AdapterLoadError.Initialization.error()
        val rewarded = ApplovinRewardedAd(context, configuration.bidSlot.bidID, LogTags.MAIN, emptyMap<String, Any>(), false, emptyMap<String, String>())
        return success(AppLovinBidderAdapter(RewardedCallbackWrapper(rewarded), configuration.bidSlot))
    }

    override suspend fun createBannerBidderAdapter(configuration: BannerBidderConfiguration): Either<AdapterLoadError, Any> {
        val context = appContext ?: return AdapterLoadError.Initialization.error()
        val banner = AppLovinAdSpaceUpdater(context, configuration.bidSlot.bidID, LogTags.MAIN, null, false, emptyMap(), configuration.bannerSize)
        return success(AppLovinBidderAdapter(BannerCallbackWrapper(banner), configuration.bidSlot))
    }

    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any>,
        context: Application,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Any> {
        val cached = params["cached_ad"] as? BannerCallbackWrapper ?: return AdapterLoadError.InvalidConfiguration.error()
        return success(AppLovinBannerAdapter3(BannerParams(cached)))
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        context: Application,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Any> {
        val cached = params["cached_ad"] as? InterstitialCallbackWrapper ?: return AdapterLoadError.InvalidConfiguration.error()
        return success(AppLovinInterstitialAdapter2(InterstitialParams(cached)))
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        context: Application,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Any> {
        val cached = params["cached_ad"] as? RewardedCallbackWrapper ?: return AdapterLoadError.InvalidConfiguration.error()
        return success(ApplovinRewardedAdapter(cached))
    }
}
