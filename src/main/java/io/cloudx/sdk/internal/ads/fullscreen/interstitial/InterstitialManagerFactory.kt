/*
 * Builds, for each interstitial ad unit, the chain that turns an auction bid into a showable ad.
 * createInterstitialManager wires a BidApi into an AuctionCoordinator, that into an AdLoader, and
 * hands the loader to an InterstitialManager. For each bid context the loader passes in, its
 * adapter factory makes an InterstitialAdapterWrapperImpl with its own AdLifecycleTracker. The
 * wrapper gets a lambda that, given a listener, calls createAdapter, which picks the CloudX
 * renderer for CloudX bids or the network's registered factory otherwise. The application context,
 * config and trackers are shared by every manager this factory creates.
 */
package io.cloudx.sdk.internal.ads.fullscreen.interstitial

import android.content.Context
import io.cloudx.sdk.adapter.CloudXInterstitialAdapter
import io.cloudx.sdk.adapter.CloudXInterstitialAdapterListener
import io.cloudx.sdk.internal.AdNetwork
import io.cloudx.sdk.internal.AdType
import io.cloudx.sdk.internal.adapter.AdapterParamsFactory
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
import io.cloudx.sdk.internal.nefta.CXNeftaService
import io.cloudx.sdk.internal.realizedprice.RealizedPriceFeed
import io.cloudx.sdk.internal.renderer.MetricsRendererTelemetry
import io.cloudx.sdk.internal.renderer.buildRendererTelemetryContext
import io.cloudx.sdk.internal.telemetry.EventTelemetryTracker
import io.cloudx.sdk.internal.telemetry.MetricsTelemetryTracker
import io.cloudx.sdk.internal.tracker.SessionMetricsTracker

/**
 * Holds the dependencies shared across ad units; realizedPriceFeed and neftaService default to
 * null and are passed through unchanged to the coordinator and lifecycle trackers.
 */
internal class InterstitialManagerFactory(
    context: Context,
    private val appKey: String,
    private val config: Config,
    private val adapterFactories: AdapterFactories,
    private val sessionMetricsTracker: SessionMetricsTracker,
    private val eventTelemetryTracker: EventTelemetryTracker,
    private val metricsTelemetryTracker: MetricsTelemetryTracker,
    private val bidSignalsProvider: BidSignalsProvider,
    private val realizedPriceFeed: RealizedPriceFeed? = null,
    private val neftaService: CXNeftaService? = null,
) {

    /**
     * The application context is kept instead of the caller's context, so adapters and bid APIs
     * created later do not hold an Activity alive.
     */
    private val appContext = context.applicationContext

    /**
     * Chooses the adapter by the bid's network: CloudX bids go to the built-in renderer with
     * telemetry tagged by bid, auction id, ad type and auction payload, and all other networks use
     * the interstitial factory registered under that network.
     */
    private fun createAdapter(
        bidContext: BidContext,
        adUnitName: String,
        listener: CloudXInterstitialAdapterListener
    ): CloudXInterstitialAdapter = if (bidContext.bid.adNetwork == AdNetwork.CloudX) {
        // requireNotNull throws IllegalArgumentException when a CloudX bid has no creativeType, so
        // such a bid fails at adapter creation instead of rendering with an unknown type.
        adapterFactories.renderer.interstitial.create(
            context = appContext,
            adm = bidContext.bid.adm,
            listener = listener,
            creativeType = requireNotNull(bidContext.bid.creativeType) {
                "CloudX bid missing creativeType -- should be filtered in jsonToBidResponse"
            },
            playerConfig = bidContext.bid.playerConfig,
            telemetry = MetricsRendererTelemetry(
                tracker = metricsTelemetryTracker,
                rendererContext = buildRendererTelemetryContext(
                    bid = bidContext.bid,
                    auctionId = bidContext.auctionId,
                    adType = AdType.Interstitial.name,
                    auctionPayload = bidContext.auctionPayload,
                ),
            ),
            bidId = bidContext.bid.id,
            adomain = bidContext.bid.adomain,
        )
    } else {
        // The `!!` lookup throws NullPointerException when no interstitial factory is registered
        // for the bid's network, so every network that can win a bid needs an entry in
        // adapterFactories.interstitials.
        val adapterParams = AdapterParamsFactory.createInterstitialParams(
            context = appContext,
            adUnitId = bidContext.adUnitId,
            adm = bidContext.bid.adm,
            adapterExtras = bidContext.bid.adapterExtras,
            pricePoints = listOf(),
            listener = listener,
            adapterName = "${bidContext.bid.adNetwork}InterstitialAdapter",
        )
        (adapterFactories.interstitials[bidContext.bid.adNetwork]!!)
            .create(adapterParams)
    }

    /**
     * Creates a fresh BidApi, AuctionCoordinator and AdLoader for this ad unit alone, so no
     * auction or loader state is shared between managers. The publisher extras are passed as a
     * function, leaving the coordinator to decide when to read them.
     */
    fun createInterstitialManager(
        adUnit: Config.AdUnit.Interstitial,
        pubBidRequestExtrasProvider: () -> Any?,
    ): InterstitialManager {

        val adType = AdType.Interstitial

        // The timeout and retry count come from the ad unit, while the auction endpoint comes from
        // the global config.
        val bidApi = BidApi(
            context = appContext,
            auctionUrl = config.auctionEndpointUrl,
            defaultTimeoutMillis = adUnit.bidResponseTimeoutMillis,
            bidRequestMaxRetries = adUnit.bidRequestMaxRetries,
            eventTelemetryTracker = eventTelemetryTracker,
            bidResponseOverrideLoader = BidResponseOverrideLoaderFactory.create(appContext),
        )

        // Whether the arbiter is used is settled once per manager from the config and ad unit.
        val auctionCoordinator = AuctionCoordinator(
            appKey = appKey,
            adUnitId = adUnit.id,
            adUnitName = adUnit.name,
            adType = adType,
            bidSignalsProvider = bidSignalsProvider,
            pubBidRequestExtrasProvider = pubBidRequestExtrasProvider,
            neftaService = neftaService,
            isArbiterEnabled = isArbiterEnabledFor(config, adUnit),
            bidApi = bidApi,
            eventTelemetryTracker = eventTelemetryTracker,
            metricsTelemetryTracker = metricsTelemetryTracker,
        )

        // Each adapterFactory call makes a new wrapper and AdLifecycleTracker, so tracking state
        // belongs to one bid. The inner lambda delays createAdapter until the wrapper supplies its
        // listener.
        val adLoader: AdLoader<InterstitialAdapterWrapper> =
            AdLoader(
                adUnitId = adUnit.id,
                adUnitName = adUnit.name,
                auctionCoordinator = auctionCoordinator,
                adapterLoadTimeoutMillis = adUnit.adapterLoadTimeoutMillis,
                eventTelemetryTracker = eventTelemetryTracker,
                metricsTelemetryTracker = metricsTelemetryTracker,
                adType = adType,
                adapterFactory = { bidContext ->
                    InterstitialAdapterWrapperImpl(
                        adUnitId = bidContext.adUnitId,
                        networkNameRaw = bidContext.bid.networkNameRaw,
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
                        adapterFactory = { listener ->
                            createAdapter(
                                bidContext = bidContext,
                                adUnitName = adUnit.name,
                                listener = listener)
                        },
                    )
                },
                isPostBidEnabled = isPostBidEnabledFor(config, adUnit),
            )

        // The ad unit's show-confirmation timeout replaces the FullscreenAdManager default that
        // InterstitialManager would otherwise use.
        return InterstitialManager(
            adUnitId = adUnit.id,
            adLoader = adLoader,
            showConfirmationTimeoutMs = adUnit.showConfirmationTimeoutMillis,
        )
    }
}
