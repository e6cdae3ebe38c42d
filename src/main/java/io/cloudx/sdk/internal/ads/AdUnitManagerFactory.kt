package io.cloudx.sdk.internal.ads

import android.content.Context
import io.cloudx.sdk.internal.AdType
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

/**
 * What the banner and native manager factories share: each ad unit gets its own BidApi (with the
 * unit's limits), AuctionCoordinator and AdLoader, and each bid's wrapper its own lifecycle tracker.
 */
internal abstract class AdUnitManagerFactory(
    private val appKey: String,
    private val config: Config,
    protected val adapterFactories: AdapterFactories,
    private val sessionMetricsTracker: SessionMetricsTracker,
    private val eventTelemetryTracker: EventTelemetryTracker,
    protected val metricsTelemetryTracker: MetricsTelemetryTracker,
    private val bidSignalsProvider: BidSignalsProvider,
    private val realizedPriceFeed: RealizedPriceFeed?,
) {
    /** The telemetry of the SDK's renderer drawing a CloudX bid. */
    protected fun rendererTelemetry(bidContext: BidContext, adType: AdType) = MetricsRendererTelemetry(
        tracker = metricsTelemetryTracker,
        rendererContext = buildRendererTelemetryContext(
            bid = bidContext.bid,
            auctionId = bidContext.auctionId,
            adType = adType.name,
            auctionPayload = bidContext.auctionPayload,
        ),
    )

    protected fun <T : AdapterWrapper> createAdLoader(
        appContext: Context,
        adUnit: Config.AdUnit,
        adType: AdType,
        pubBidRequestExtrasProvider: () -> Any?,
        createWrapper: (BidContext, AdLifecycleTracker) -> T,
    ): AdLoader<T> {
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
        return AdLoader(
            adUnitId = adUnit.id,
            adUnitName = adUnit.name,
            auctionCoordinator = auctionCoordinator,
            adapterLoadTimeoutMillis = adUnit.adapterLoadTimeoutMillis,
            eventTelemetryTracker = eventTelemetryTracker,
            metricsTelemetryTracker = metricsTelemetryTracker,
            adType = adType,
            adapterFactory = { bidContext ->
                createWrapper(
                    bidContext,
                    AdLifecycleTracker(
                        bidContext, sessionMetricsTracker, eventTelemetryTracker, metricsTelemetryTracker, realizedPriceFeed,
                    ),
                )
            },
            isPostBidEnabled = isPostBidEnabledFor(config, adUnit),
        )
    }
}
