package io.cloudx.sdk.internal.renderer

import android.content.Context
import io.cloudx.sdk.adapter.CloudXAdViewAdapter
import io.cloudx.sdk.adapter.CloudXAdViewAdapterListener
import io.cloudx.sdk.adapter.CloudXInterstitialAdapter
import io.cloudx.sdk.adapter.CloudXInterstitialAdapterListener
import io.cloudx.sdk.internal.bid.PlayerConfig
import io.cloudx.sdk.internal.renderer.vast.CloudXFullscreenRenderer

/** The SDK's own renderer, used for bids of the CloudX network. */
internal class RendererFactories(
    val interstitial: InterstitialRendererFactory = InterstitialRendererFactory,
    val adView: AdViewRendererFactory = AdViewRendererFactory,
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
        CloudXFullscreenRenderer(context, adm, creativeType, playerConfig, telemetry, listener)
}

internal object AdViewRendererFactory {
    fun create(
        context: Context,
        adm: String,
        listener: CloudXAdViewAdapterListener,
        telemetry: RendererTelemetry,
    ): CloudXAdViewAdapter = HtmlBannerRenderer(context, adm, telemetry, listener)
}
