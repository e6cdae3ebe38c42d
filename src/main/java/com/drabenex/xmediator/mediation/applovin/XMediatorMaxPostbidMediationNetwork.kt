package com.drabenex.xmediator.mediation.applovin

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.applovin.internal.AdConfigParser
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInterstitial
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInterstitialAdapter3
import com.drabenex.xmediator.mediation.applovin.internal.LogTags
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinAdSpaceUpdater
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinBannerAdapter2
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinAppOpenAdapter
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinAppOpenAdapter
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinNativeAdapter
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinRewardedAd
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinRewardedAdapter2
import com.drabenex.xmediator.mediation.applovin.internal.PostbidParams
import java.lang.ref.WeakReference

/**
 * AppLovin MAX after the auction (postbid): each ad loads the MAX ad unit the waterfall names
 * ("adunit_id") and shows it, in the ad space the core passes.
 */
class XMediatorMaxPostbidMediationNetwork : MediationNetwork {
    private val max = XMediatorMaxMediationNetwork()

    override suspend fun initialize(
        params: Map<String, Any>,
        context: Context,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Unit> = max.initialize(params, context, activity)

    override suspend fun isInitialized(params: Map<String, Any>, context: Context): Either<AdapterLoadError, Boolean> =
        max.isInitialized(params, context)

    /** Each format's ad unit and load extras, as the postbid config gives them. */
    @Suppress("UNCHECKED_CAST")
    private fun postbidParams(params: Map<String, Any>) =
        AdConfigParser.parseConfig(params) as Either<AdapterLoadError, PostbidParams>

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        context: Application,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Any> =
        postbidParams(params).map { postbid ->
            AppLovinInterstitialAdapter3(
                AppLovinInterstitial(context, postbid.adUnitId, LogTags.MAIN, emptyMap<String, Any>(), false, postbid.loadExtraParams),
            )
        }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        context: Application,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Any> =
        postbidParams(params).map { postbid ->
            AppLovinRewardedAdapter2(
                ApplovinRewardedAd(context, postbid.adUnitId, LogTags.MAIN, emptyMap<String, Any>(), false, postbid.loadExtraParams),
            )
        }

    override suspend fun createAppOpenAdapter(
        params: Map<String, Any>,
        context: Application,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Any> =
        postbidParams(params).map { postbid ->
            ApplovinAppOpenAdapter(
                AppLovinAppOpenAdapter(context, postbid.adUnitId, LogTags.MAIN, emptyMap<String, Any>(), false, postbid.loadExtraParams),
            )
        }

    override suspend fun createNativeAdapter(
        params: Map<String, Any>,
        context: Application,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Any> =
        postbidParams(params).map { postbid ->
            ApplovinNativeAdapter(
                postbid.adUnitId,
                context,
                LogTags.MAIN,
                AppLovinInitParams.disableAutoRetriesNat,
                postbid.loadExtraParams.mapNotNull { (key, value) -> (value as? String)?.let { key to it } }.toMap(),
            )
        }

    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any>,
        context: Application,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Any> =
        postbidParams(params).map { postbid ->
            AppLovinBannerAdapter2(
                AppLovinAdSpaceUpdater(
                    context,
                    postbid.adUnitId,
                    LogTags.MAIN,
                    postbid.adSpace,
                    postbid.maxEnableAutorefresh,
                    postbid.loadExtraParams.mapNotNull { (key, value) -> (value as? String)?.let { key to it } }.toMap(),
                    size,
                ),
            )
        }
}
