package io.cloudx.sdk.internal.ads.banner

import android.content.Context
import android.view.ViewGroup
import io.cloudx.sdk.CloudXAdFormat
import io.cloudx.sdk.adapter.CloudXAdViewAdapter
import io.cloudx.sdk.adapter.CloudXAdViewAdapterListener
import io.cloudx.sdk.adapter.CloudXAdViewAdapterParams
import io.cloudx.sdk.internal.AdNetwork
import io.cloudx.sdk.internal.AdType
import io.cloudx.sdk.internal.CXLogger
import io.cloudx.sdk.internal.ads.AdUnitManagerFactory
import io.cloudx.sdk.internal.bid.BidContext
import io.cloudx.sdk.internal.bid.BidSignalsProvider
import io.cloudx.sdk.internal.config.Config
import io.cloudx.sdk.internal.initialization.AdapterFactories
import io.cloudx.sdk.internal.realizedprice.RealizedPriceFeed
import io.cloudx.sdk.internal.telemetry.EventTelemetryTracker
import io.cloudx.sdk.internal.telemetry.MetricsTelemetryTracker
import io.cloudx.sdk.internal.tracker.SessionMetricsTracker
import kotlinx.coroutines.flow.StateFlow

/**
 * Builds the manager of a banner or MREC ad view: its own auction and loader (see
 * [AdUnitManagerFactory]); CloudX bids are rendered by the SDK, others by the network's adapter.
 */
internal class AdViewManagerFactory(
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
    private fun createAdapter(
        context: Context,
        bidContext: BidContext,
        adType: AdType,
        listener: CloudXAdViewAdapterListener,
    ): CloudXAdViewAdapter = if (bidContext.bid.adNetwork == AdNetwork.CloudX) {
        adapterFactories.renderer.adView.create(
            context = context,
            adm = bidContext.bid.adm,
            listener = listener,
            telemetry = rendererTelemetry(bidContext, adType),
        )
    } else {
        (adapterFactories.adViews[bidContext.bid.adNetwork]!!).create(
            CloudXAdViewAdapterParams(
                context, bidContext.adUnitId, bidContext.bid.adm, bidContext.bid.adapterExtras, listener,
                CXLogger.forAdUnit("${bidContext.bid.adNetwork}AdViewAdapter", bidContext.adUnitId),
                mrec = adType == AdType.MREC,
            )
        )
    }

    fun createAdViewManager(
        context: Context,
        adUnit: Config.AdUnit.Banner,
        container: ViewGroup,
        bannerVisibility: StateFlow<Boolean?>,
        pubBidRequestExtrasProvider: () -> Any? = { null },
    ): AdViewManager {
        val adType = if (adUnit.mrec) AdType.MREC else AdType.Banner
        val adFormat = if (adUnit.mrec) CloudXAdFormat.MREC else CloudXAdFormat.BANNER
        val adLoader = createAdLoader(context.applicationContext, adUnit, adType, pubBidRequestExtrasProvider) { bidContext, tracker ->
            AdViewAdapterWrapper(
                adUnitId = bidContext.adUnitId,
                adFormat = adFormat,
                networkName = bidContext.bid.networkNameRaw,
                networkPlacement = bidContext.bid.networkPlacement,
                revenue = bidContext.revenue,
                adLifecycleTracker = tracker,
                auctionPayload = bidContext.auctionPayload,
                bidPayload = bidContext.bidPayload,
                arbiterAuctionPayload = bidContext.arbiterAuctionPayload,
                arbiterBidPayload = bidContext.arbiterBidPayload,
                container = container,
                adapterFactory = { listener -> createAdapter(context, bidContext, adType, listener) },
            )
        }
        return AdViewManager(
            adUnitId = adUnit.id,
            adLoader = adLoader,
            bannerVisibility = bannerVisibility,
            refreshSeconds = adUnit.refreshRateMillis / 1000,
            metricsTelemetryTracker = metricsTelemetryTracker,
        )
    }
}
