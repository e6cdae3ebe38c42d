package com.drabenex.xmediator.mediation.pangle

import android.app.Activity
import android.app.Application
import android.content.Context
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleBannerC2SAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleBannerC2SRender
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleInterstitialC2SAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleInterstitialC2SRender
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleRewardedC2SAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleRewardedC2SRender
import com.drabenex.xmediator.mediation.pangle.entities.PangleInitParams
import java.lang.ref.WeakReference

/**
 * Pangle client-to-server bidding: the bidders load an ad per bid slot and bid its price; a won
 * bid comes back in the load params under the key the bidder cached it with, and is shown by the
 * matching render.
 */
class XMediatorPangleC2SNetwork : ClientBidderNetwork, MediationNetwork {

    override suspend fun isInitialized(params: Map<String, Any>, context: Context): Either<AdapterLoadError, Boolean> =
        success(PAGSdk.isInitSuccess())

    override suspend fun initialize(
        params: Map<String, Any>,
        context: Context,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Unit> {
        val initParams = when (val result = PangleInitParams.fromMap(params)) {
            is Either.Error -> return error(result.error)
            is Either.Success -> result.value
        }
        return wrapCallback { continuation -> initializePangle(context, initParams, continuation) }
    }

    override suspend fun createBannerBidderAdapter(configuration: BannerBidderConfiguration): Either<AdapterLoadError, Any> =
        success(PangleBannerC2SAdapter(configuration.bannerSize, configuration.bidSlot))

    override suspend fun createInterstitialBidderAdapter(configuration: BidderConfiguration): Either<AdapterLoadError, Any> =
        success(PangleInterstitialC2SAdapter(configuration.bidSlot))

    override suspend fun createVideoBidderAdapter(configuration: BidderConfiguration): Either<AdapterLoadError, Any> =
        success(PangleRewardedC2SAdapter(configuration.bidSlot))

    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any>,
        context: Application,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Any> =
        (params["banner_request"] as? PAGBannerAd)?.let { success(PangleBannerC2SRender(it)) }
            ?: error(AdapterLoadError.InvalidConfiguration)

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        context: Application,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Any> =
        (params["interstitial_request"] as? PAGInterstitialAd)?.let { success(PangleInterstitialC2SRender(it)) }
            ?: error(AdapterLoadError.InvalidConfiguration)

    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        context: Application,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Any> =
        (params["rewarded_request"] as? PAGRewardedAd)?.let { success(PangleRewardedC2SRender(it)) }
            ?: error(AdapterLoadError.InvalidConfiguration)
}
