/*
 * Assembles a RewardedManager for one rewarded ad unit by chaining a BidApi, an AuctionCoordinator
 * and an AdLoader, all configured from the ad unit's timeouts, retry counts and config flags. The
 * loader's factory wraps each bid it is given in a RewardedAdapterWrapperImpl with its own
 * AdLifecycleTracker. The wrapper later calls createAdapter for the actual adapter, handing over
 * its listener at that point. createAdapter renders CloudX bids with the built-in renderer and
 * sends every other network to its registered adapter factory.
 */
package io.cloudx.sdk.internal.ads.fullscreen.rewarded

import android.content.Context
import io.cloudx.sdk.CloudXReward
import io.cloudx.sdk.adapter.CloudXRewardedAdapter
import io.cloudx.sdk.adapter.CloudXRewardedAdapterListener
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

internal class RewardedManagerFactory(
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
     * Only the application context is kept and passed to the bid API, renderer and adapters, so no
     * Activity passed in as context is held for the life of the factory.
     */
    private val appContext = context.applicationContext

    private fun createAdapter(
        bidContext: BidContext,
        adUnitName: String,
        reward: CloudXReward,
        listener: CloudXRewardedAdapterListener
    ): CloudXRewardedAdapter {
        val adNetwork = bidContext.bid.adNetwork

        // The bid's network picks the path: CloudX bids are rendered locally from their markup,
        // while any other network needs a rewarded adapter factory registered under that network.
        return when (adNetwork) {
            AdNetwork.CloudX -> {
                val rendererFactory = adapterFactories.renderer.rewarded
                // A CloudX bid without creativeType throws IllegalArgumentException here, during
                // the wrapper's adapter creation. Renderer telemetry is tagged with the bid, the
                // auction id, the Rewarded type name and the auction payload.
                rendererFactory.create(
                    context = appContext,
                    adm = bidContext.bid.adm,
                    reward = reward,
                    listener = listener,
                    creativeType = bidContext.bid.creativeType
                        ?: throw IllegalArgumentException("CloudX bid missing creativeType -- should be filtered in jsonToBidResponse"),
                    playerConfig = bidContext.bid.playerConfig,
                    telemetry = MetricsRendererTelemetry(
                        tracker = metricsTelemetryTracker,
                        rendererContext = buildRendererTelemetryContext(
                            bid = bidContext.bid,
                            auctionId = bidContext.auctionId,
                            adType = AdType.Rewarded.name,
                            auctionPayload = bidContext.auctionPayload,
                        )
                    ),
                    bidId = bidContext.bid.id,
                    adomain = bidContext.bid.adomain
                )
            }
            else -> {
                // Params go out with an empty price point list. The adapter name is the network's
                // string form followed by RewardedAdapter.
                val adapterParams =
                    AdapterParamsFactory.createRewardedParams(
                        context = appContext,
                        adUnitId = bidContext.adUnitId,
                        adm = bidContext.bid.adm,
                        adapterExtras = bidContext.bid.adapterExtras,
                        pricePoints = listOf(),
                        reward = reward,
                        listener = listener,
                        adapterName = "${bidContext.bid.adNetwork}RewardedAdapter"
                    )

                // The !! throws NullPointerException when no rewarded adapter factory is
                // registered for the bid's network.
                adapterFactories.rewardeds.get(bidContext.bid.adNetwork)!!.create(adapterParams)
            }
        }
    }

    /**
     * Each call builds its own BidApi, coordinator and loader. Only the trackers, signals
     * provider, price feed and Nefta service given to the constructor are shared between managers.
     */
    fun createRewardedManager(
        adUnit: Config.AdUnit.Rewarded,
        pubBidRequestExtrasProvider: () -> Map<String, Any?>,
    ): RewardedManager {
        val adType = AdType.Rewarded
        // Response timeout and retry count come from the ad unit, while the auction endpoint comes
        // from the global config. A new override loader is created for each BidApi.
        val bidApi = BidApi(
            context = appContext,
            auctionUrl = config.auctionEndpointUrl,
            defaultTimeoutMillis = adUnit.bidResponseTimeoutMillis,
            bidRequestMaxRetries = adUnit.bidRequestMaxRetries,
            eventTelemetryTracker = eventTelemetryTracker,
            bidResponseOverrideLoader = BidResponseOverrideLoaderFactory.create(appContext)
        )
        // The arbiter flag is evaluated once, here, from config and ad unit, and is passed as a
        // plain Boolean, so the value stays fixed for this coordinator.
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

        // adapterFactory runs once per bid context, so every loaded ad gets a fresh wrapper and
        // AdLifecycleTracker. The inner factory captures the ad unit's reward, so each adapter is
        // created with the configured reward.
        val adLoader =
            AdLoader(
                adUnitId = adUnit.id,
                adUnitName = adUnit.name,
                auctionCoordinator = auctionCoordinator,
                adapterLoadTimeoutMillis = adUnit.adapterLoadTimeoutMillis,
                eventTelemetryTracker = eventTelemetryTracker,
                metricsTelemetryTracker = metricsTelemetryTracker,
                adType = adType,
                adapterFactory = { bidContext ->
                    RewardedAdapterWrapperImpl(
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
                        adapterFactory = { adapterListener ->
                            createAdapter(bidContext, adUnit.name, adUnit.reward, adapterListener)
                        }
                    )
                },
                isPostBidEnabled = isPostBidEnabledFor(config, adUnit)
            )

        // The ad unit's showConfirmationTimeoutMillis replaces the default taken from
        // FullscreenAdManager.
        return RewardedManager(
            adUnitId = adUnit.id,
            adLoader = adLoader,
            showConfirmationTimeoutMs = adUnit.showConfirmationTimeoutMillis
        )
    }
}
