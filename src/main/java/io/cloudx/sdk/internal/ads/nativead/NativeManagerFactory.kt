package io.cloudx.sdk.internal.ads.nativead

import android.content.Context
import io.cloudx.sdk.adapter.CloudXNativeAdAdapter
import io.cloudx.sdk.adapter.CloudXNativeAdAdapterListener
import io.cloudx.sdk.internal.AdNetwork
import io.cloudx.sdk.internal.AdType
import io.cloudx.sdk.internal.adapter.AdapterParamsFactory
import io.cloudx.sdk.internal.ads.AdUnitManagerFactory
import io.cloudx.sdk.internal.bid.BidContext
import io.cloudx.sdk.internal.bid.BidSignalsProvider
import io.cloudx.sdk.internal.config.Config
import io.cloudx.sdk.internal.initialization.AdapterFactories
import io.cloudx.sdk.internal.realizedprice.RealizedPriceFeed
import io.cloudx.sdk.internal.telemetry.EventTelemetryTracker
import io.cloudx.sdk.internal.telemetry.MetricsTelemetryTracker
import io.cloudx.sdk.internal.tracker.SessionMetricsTracker

/**
 * Builds one NativeManager per native ad unit (see [AdUnitManagerFactory]).
 * CloudX bids are drawn by the SDK's native renderer, other bids by the network's native adapter.
 */
internal class NativeManagerFactory(
    context: Context,
    appKey: String,
    config: Config,
    adapterFactories: AdapterFactories,
    sessionMetricsTracker: SessionMetricsTracker,
    eventTelemetryTracker: EventTelemetryTracker,
    metricsTelemetryTracker: MetricsTelemetryTracker,
    bidSignalsProvider: BidSignalsProvider,
    realizedPriceFeed: RealizedPriceFeed? = null,
) : AdUnitManagerFactory(
    appKey, config, adapterFactories, sessionMetricsTracker, eventTelemetryTracker, metricsTelemetryTracker,
    bidSignalsProvider, realizedPriceFeed,
) {
    private val appContext = context.applicationContext

    private fun createAdapter(bidContext: BidContext, listener: CloudXNativeAdAdapterListener): CloudXNativeAdAdapter {
        val network = bidContext.bid.adNetwork
        if (network == AdNetwork.CloudX) {
            return adapterFactories.renderer.native.create(
                context = appContext,
                adm = bidContext.bid.adm,
                listener = listener,
                telemetry = rendererTelemetry(bidContext, AdType.Native),
            )
        }
        val factory = adapterFactories.natives[network]
            ?: throw IllegalStateException("No native adapter for network ${network.name}")
        return factory.create(
            AdapterParamsFactory.createNativeParams(
                context = appContext,
                adUnitId = bidContext.adUnitId,
                adm = bidContext.bid.adm,
                adapterExtras = bidContext.bid.adapterExtras,
                listener = listener,
                adapterName = "${network}NativeAdapter",
            )
        )
    }

    fun createNativeManager(
        adUnit: Config.AdUnit.Native,
        pubBidRequestExtrasProvider: () -> Any?,
    ): NativeManager {
        val adLoader = createAdLoader(appContext, adUnit, AdType.Native, pubBidRequestExtrasProvider) { bidContext, tracker ->
            NativeAdapterWrapper(
                adUnitId = bidContext.adUnitId,
                networkNameRaw = bidContext.bid.networkNameRaw,
                networkPlacement = bidContext.bid.networkPlacement,
                revenue = bidContext.revenue,
                adLifecycleTracker = tracker,
                auctionPayload = bidContext.auctionPayload,
                bidPayload = bidContext.bidPayload,
                arbiterAuctionPayload = bidContext.arbiterAuctionPayload,
                arbiterBidPayload = bidContext.arbiterBidPayload,
                adapterFactory = { listener -> createAdapter(bidContext, listener) },
            )
        }
        return NativeManager(adUnit.id, adLoader)
    }
}
