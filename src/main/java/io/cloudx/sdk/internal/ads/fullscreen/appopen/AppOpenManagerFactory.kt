/*
 * Builds a fully wired AppOpenManager for one app-open ad unit. For each bid, it also chooses
 * which adapter renders the ad. createAppOpenManager chains BidApi, AuctionCoordinator, AdLoader
 * and AppOpenManager, and gives the loader a per-bid factory. That factory creates an
 * AppOpenAdapterWrapperImpl and defers createAdapter until the wrapper supplies its listener.
 * createAdapter prefers a dedicated app-open factory for the bid's network. Otherwise it wraps an
 * interstitial adapter from createInterstitialAdapter, which uses the CloudX renderer, the
 * network's interstitial factory, or a failing stub.
 */
package io.cloudx.sdk.internal.ads.fullscreen.appopen

import android.content.Context

import io.cloudx.sdk.CloudXErrorCode
import io.cloudx.sdk.toCloudXError
import io.cloudx.sdk.adapter.CloudXAppOpenAdapter
import io.cloudx.sdk.adapter.CloudXAppOpenAdapterFactory
import io.cloudx.sdk.adapter.CloudXAppOpenAdapterListener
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
 * Optional realized-price and Nefta services default to null and are passed through as they are.
 */
internal class AppOpenManagerFactory(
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
     * The application context, not the context passed in, is what every adapter, BidApi and
     * override loader receive.
     */
    private val appContext = context.applicationContext

    private fun createAdapter(
        context: BidContext,
        adUnitName: String,
        adapterListener: CloudXAppOpenAdapterListener,
    ): CloudXAppOpenAdapter {
        // Only the bid's network decides the branch. The ad unit name is carried through but is
        // not read on the app-open path.
        val network = context.bid.adNetwork

        // Look for a network-specific app-open adapter. Skip for CloudX builtin
        // (those route through the interstitial renderer; see below) and fall
        // back to the interstitial adapter + wrapper for networks that haven't
        // registered a dedicated app-open factory yet.
        val appOpenFactory: CloudXAppOpenAdapterFactory? =
            if (network == AdNetwork.CloudX) null else adapterFactories.appOpens[network]

        if (appOpenFactory != null) {
            // An empty price-point list is passed, and the adapter name is the network's string
            // form followed by "AppOpenAdapter".
            return appOpenFactory.create(
                AdapterParamsFactory.createAppOpenParams(
                    context = appContext,
                    adUnitId = context.adUnitId,
                    adm = context.bid.adm,
                    adapterExtras = context.bid.adapterExtras,
                    pricePoints = listOf(),
                    listener = adapterListener,
                    adapterName = "${network}AppOpenAdapter",
                )
            )
        }

        // Wrapper bridges CloudXInterstitialAdapter -> CloudXAppOpenAdapter.
        val interstitialAdapter =
            createInterstitialAdapter(context, adUnitName, adapterListener.asInterstitialAdapterListener())
        // A network with only an interstitial factory gets that adapter wrapped here. A network
        // with neither gets a FailedInterstitialAdapter, and that stub is wrapped the same way.
        return InterstitialBackedAppOpenAdapter(interstitialAdapter)
    }

    // Uses the CloudX renderer for CloudX bids, else the network's own interstitial
    // factory when registered, else an adapter that reports a load failure.
    private fun createInterstitialAdapter(
        context: BidContext,
        adUnitName: String,
        adapterListener: CloudXInterstitialAdapterListener,
    ): CloudXInterstitialAdapter {
        val network = context.bid.adNetwork
        if (network != AdNetwork.CloudX) {
            // The error message names the network, and the stub reports the failure through the
            // listener it was given.
            val interstitialFactory = adapterFactories.interstitials[network]
                ?: return FailedInterstitialAdapter(
                    adapterListener,
                    CloudXErrorCode.INTERNAL_ERROR.toCloudXError(
                        "No app-open or interstitial adapter for network ${network.name}"
                    )
                )
            // Params mirror the app-open branch, with the suffix "InterstitialAdapter" in the
            // adapter name.
            return interstitialFactory.create(
                AdapterParamsFactory.createInterstitialParams(
                    context = appContext,
                    adUnitId = context.adUnitId,
                    adm = context.bid.adm,
                    adapterExtras = context.bid.adapterExtras,
                    pricePoints = listOf(),
                    listener = adapterListener,
                    adapterName = "${network}InterstitialAdapter",
                )
            )
        }

        // Only CloudX bids reach this point. requireNotNull throws IllegalArgumentException if
        // creativeType is null. Renderer telemetry is tagged with AdType.AppOpen even though the
        // interstitial renderer draws the ad.
        return adapterFactories.renderer.interstitial.create(
            appContext,
            context.bid.adm,
            adapterListener,
            // creativeType is required for CloudX bids (see jsonToBidResponse).
            requireNotNull(context.bid.creativeType) {
                "CloudX bid missing creativeType -- should be filtered in jsonToBidResponse"
            },
            context.bid.playerConfig,
            MetricsRendererTelemetry(
                metricsTelemetryTracker,
                buildRendererTelemetryContext(
                    context.bid,
                    context.auctionId,
                    adType = AdType.AppOpen.name,
                    auctionPayload = context.auctionPayload
                )
            ),
            bidId = context.bid.id,
            adomain = context.bid.adomain,
        )
    }

    /**
     * Each call builds new BidApi, coordinator and loader instances, so separate ad units share no
     * auction or loader state. They share only the trackers and services held by this factory.
     */
    fun createAppOpenManager(
        adUnit: Config.AdUnit.AppOpen,
        pubBidRequestExtrasProvider: () -> Map<String, String>,
    ): AppOpenManager {
        val adType = AdType.AppOpen

        // The auction URL comes from the global config, while the bid timeout and retry count come
        // from this ad unit.
        val bidApi = BidApi(
            context = appContext,
            auctionUrl = config.auctionEndpointUrl,
            defaultTimeoutMillis = adUnit.bidResponseTimeoutMillis,
            bidRequestMaxRetries = adUnit.bidRequestMaxRetries,
            eventTelemetryTracker = eventTelemetryTracker,
            bidResponseOverrideLoader = BidResponseOverrideLoaderFactory.create(appContext),
        )
        // The arbiter flag is evaluated once from the config and ad unit here, and is passed in as
        // a fixed value.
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

        // The adapterFactory lambda runs once per bid context that the loader tries. Each run
        // creates its own AdLifecycleTracker bound to that bid's context. The post-bid flag, like
        // the arbiter flag, is fixed when the loader is built.
        val adLoader = AdLoader(
            adUnitId = adUnit.id,
            adUnitName = adUnit.name,
            auctionCoordinator = auctionCoordinator,
            adapterLoadTimeoutMillis = adUnit.adapterLoadTimeoutMillis,
            eventTelemetryTracker = eventTelemetryTracker,
            metricsTelemetryTracker = metricsTelemetryTracker,
            adType = adType,
            adapterFactory = { bidContext: BidContext ->
                AppOpenAdapterWrapperImpl(
                    adUnitId = bidContext.adUnitId,
                    adNetworkRaw = bidContext.bid.networkNameRaw,
                    bidNetworkPlacement = bidContext.bid.networkPlacement,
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
                    adapter = { adapterListener ->
                        createAdapter(
                                /* context = */ bidContext,
                                /* adUnitName = */ adUnit.name,
                                /* adapterListener = */ adapterListener
                        )
                    }
                )
            },
            isPostBidEnabled = isPostBidEnabledFor(config, adUnit),
        )

        // The ad unit's showConfirmationTimeoutMillis replaces FullscreenAdManager's default
        // timeout.
        return AppOpenManager(adUnit.id, adLoader, adUnit.showConfirmationTimeoutMillis)
    }
}
