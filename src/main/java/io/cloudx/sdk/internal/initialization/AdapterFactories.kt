package io.cloudx.sdk.internal.initialization

import io.cloudx.sdk.adapter.CloudXAdViewAdapterFactory
import io.cloudx.sdk.adapter.CloudXAdapterBidRequestExtrasProvider
import io.cloudx.sdk.adapter.CloudXAppOpenAdapterFactory
import io.cloudx.sdk.adapter.CloudXInterstitialAdapterFactory
import io.cloudx.sdk.adapter.CloudXNativeAdAdapterFactory
import io.cloudx.sdk.adapter.CloudXRewardedAdapterFactory
import io.cloudx.sdk.internal.AdNetwork
import io.cloudx.sdk.internal.renderer.RendererFactories

/**
 * The adapter factories of the networks that initialized, by network, and the SDK's own renderer
 * for CloudX bids.
 */
internal class AdapterFactories(
    val renderer: RendererFactories,
    val interstitials: Map<AdNetwork, CloudXInterstitialAdapterFactory> = emptyMap(),
    val appOpens: Map<AdNetwork, CloudXAppOpenAdapterFactory> = emptyMap(),
    val rewardeds: Map<AdNetwork, CloudXRewardedAdapterFactory> = emptyMap(),
    val adViews: Map<AdNetwork, CloudXAdViewAdapterFactory> = emptyMap(),
    val natives: Map<AdNetwork, CloudXNativeAdAdapterFactory> = emptyMap(),
    val adapterBidRequestExtrasProviders: Map<AdNetwork, CloudXAdapterBidRequestExtrasProvider> = emptyMap(),
)
