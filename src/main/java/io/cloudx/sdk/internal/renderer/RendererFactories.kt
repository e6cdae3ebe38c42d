package io.cloudx.sdk.internal.renderer

import android.content.Context
import io.cloudx.sdk.adapter.CloudXAdViewAdapter
import io.cloudx.sdk.adapter.CloudXAdViewAdapterListener
import io.cloudx.sdk.adapter.CloudXInterstitialAdapter
import io.cloudx.sdk.adapter.CloudXInterstitialAdapterListener
import io.cloudx.sdk.adapter.CloudXNativeAdAdapter
import io.cloudx.sdk.adapter.CloudXNativeAdAdapterListener
import io.cloudx.sdk.internal.ads.nativead.CloudXRendererNativeAdapter
import io.cloudx.sdk.internal.bid.PlayerConfig
import io.cloudx.sdk.internal.renderer.vast.CloudXFullscreenRenderer
import io.cloudx.sdk.internal.renderer.vast.RendererInterstitialAdapter
import io.cloudx.sdk.internal.renderer.vast.RendererRewardedAdapter
import io.cloudx.sdk.CloudXReward
import io.cloudx.sdk.adapter.CloudXRewardedAdapter
import io.cloudx.sdk.adapter.CloudXRewardedAdapterListener

/** The SDK's own renderer, used for bids of the CloudX network. */
internal class RendererFactories(
    val interstitial: InterstitialRendererFactory = InterstitialRendererFactory,
    val rewarded: RewardedRendererFactory = RewardedRendererFactory,
    val adView: AdViewRendererFactory = AdViewRendererFactory,
    val native: NativeRendererFactory = NativeRendererFactory,
)

internal object InterstitialRendererFactory {
    fun create(
        context: Context,
        adm: String,
        listener: CloudXInterstitialAdapterListener,
        creativeType: String,
        playerConfig: PlayerConfig?,
        telemetry: RendererTelemetry,
        bidId: String,
        adomain: List<String>,
    ): CloudXInterstitialAdapter =
        RendererInterstitialAdapter(CloudXFullscreenRenderer(context, adm, creativeType, playerConfig, telemetry, listener))
}

internal object RewardedRendererFactory {
    fun create(
        context: Context,
        adm: String,
        reward: CloudXReward,
        listener: CloudXRewardedAdapterListener,
        creativeType: String,
        playerConfig: PlayerConfig?,
        telemetry: RendererTelemetry,
        bidId: String,
        adomain: List<String>,
    ): CloudXRewardedAdapter =
        RendererRewardedAdapter(CloudXFullscreenRenderer(context, adm, creativeType, playerConfig, telemetry, listener, reward))
}

internal object AdViewRendererFactory {
    fun create(
        context: Context,
        adm: String,
        listener: CloudXAdViewAdapterListener,
        telemetry: RendererTelemetry,
    ): CloudXAdViewAdapter = HtmlBannerRenderer(context, adm, telemetry, listener)
}

internal object NativeRendererFactory {
    fun create(
        context: Context,
        adm: String,
        listener: CloudXNativeAdAdapterListener,
        telemetry: RendererTelemetry,
    ): CloudXNativeAdAdapter = CloudXRendererNativeAdapter(context, adm, telemetry, listener)
}
