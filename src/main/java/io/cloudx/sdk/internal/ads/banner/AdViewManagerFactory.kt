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
import io.cloudx.sdk.internal.ads.AdLifecycleTracker
import io.cloudx.sdk.internal.ads.AdLoader
import io.cloudx.sdk.internal.ads.AuctionCoordinator
import io.cloudx.sdk.internal.bid.BidApi
import io.cloudx.sdk.internal.bid.BidContext
import io.cloudx.sdk.internal.bid.BidResponseOverrideLoaderFactory
import io.cloudx.sdk.internal.bid.BidSignalsProvider
import io.cloudx.sdk.internal.config.Config
import io.cloudx.sdk.internal.config.isArbiterEnabledFor
import io.cloudx.sdk.internal.config.isPostBidEnabledFor
import io.cloudx.sdk.internal.initialization.AdapterFactories
import io.cloudx.sdk.internal.realizedprice.RealizedPriceFeed
import io.cloudx.sdk.internal.renderer.MetricsRendererTelemetry
import io.cloudx.sdk.internal.renderer.buildRendererTelemetryContext
import io.cloudx.sdk.internal.telemetry.EventTelemetryTracker
import io.cloudx.sdk.internal.telemetry.MetricsTelemetryTracker
import io.cloudx.sdk.internal.tracker.SessionMetricsTracker
import kotlinx.coroutines.flow.StateFlow

/**
 * Builds the manager of a banner or MREC ad view: its own auction (BidApi with the ad unit's
 * limits) and loader; CloudX bids are rendered by the SDK, others by the network's adapter.
 */
internal class AdViewManagerFactory(
    private val appKey: String,
    private val config: Config,
    private val adapterFactories: AdapterFactories,
    private val sessionMetricsTracker: SessionMetricsTracker,
    private val eventTelemetryTracker: EventTelemetryTracker,
    private val metricsTelemetryTracker: MetricsTelemetryTracker,
    private val bidSignalsProvider: BidSignalsProvider,
    private val realizedPriceFeed: RealizedPriceFeed? = null,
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
            telemetry = MetricsRendererTelemetry(
                tracker = metricsTelemetryTracker,
                rendererContext = buildRendererTelemetryContext(
                    bid = bidContext.bid,
                    auctionId = bidContext.auctionId,
                    adType = adType.name,
                    auctionPayload = bidContext.auctionPayload,
                ),
            ),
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
        val appContext = context.applicationContext
        val bidApi = BidApi(
            context = appContext,
            auctionUrl = config.auctionEndpointUrl,
            defaultTimeoutMillis = adUnit.bidResponseTimeoutMillis,
            bidRequestMaxRetries = adUnit.bidRequestMaxRetries,
            eventTelemetryTracker = eventTelemetryTracker,
            bidResponseOverrideLoader = BidResponseOverrideLoaderFactory.create(appContext),
        )
        val auctionCoordinator = AuctionCoordinator(
            appKey = appKey,
            adUnitId = adUnit.id,
            adUnitName = adUnit.name,
            adType = adType,
            bidSignalsProvider = bidSignalsProvider,
            pubBidRequestExtrasProvider = pubBidRequestExtrasProvider,
            neftaService = null,
            isArbiterEnabled = isArbiterEnabledFor(config, adUnit),
            bidApi = bidApi,
            eventTelemetryTracker = eventTelemetryTracker,
            metricsTelemetryTracker = metricsTelemetryTracker,
        )
        val adLoader = AdLoader(
            adUnitId = adUnit.id,
            adUnitName = adUnit.name,
            auctionCoordinator = auctionCoordinator,
            adapterLoadTimeoutMillis = adUnit.adapterLoadTimeoutMillis,
            eventTelemetryTracker = eventTelemetryTracker,
            metricsTelemetryTracker = metricsTelemetryTracker,
            adType = adType,
            adapterFactory = { bidContext ->
                AdViewAdapterWrapper(
                    adUnitId = bidContext.adUnitId,
                    adFormat = adFormat,
                    networkName = bidContext.bid.networkNameRaw,
                    networkPlacement = bidContext.bid.networkPlacement,
                    revenue = bidContext.revenue,
                    adLifecycleTracker = AdLifecycleTracker(
                        bidContext = bidContext,
                        sessionMetricsTracker = sessionMetricsTracker,
                        eventTelemetryTracker = eventTelemetryTracker,
                        metricsTelemetryTracker = metricsTelemetryTracker,
                        realizedPriceFeed = realizedPriceFeed,
                    ),
                    auctionPayload = bidContext.auctionPayload,
                    bidPayload = bidContext.bidPayload,
                    arbiterAuctionPayload = bidContext.arbiterAuctionPayload,
                    arbiterBidPayload = bidContext.arbiterBidPayload,
                    container = container,
                    adapterFactory = { listener -> createAdapter(context, bidContext, adType, listener) },
                )
            },
            isPostBidEnabled = isPostBidEnabledFor(config, adUnit),
        )
        return AdViewManager(
            adUnitId = adUnit.id,
            adLoader = adLoader,
            bannerVisibility = bannerVisibility,
            refreshSeconds = adUnit.refreshRateMillis / 1000,
            metricsTelemetryTracker = metricsTelemetryTracker,
        )
    }
}
