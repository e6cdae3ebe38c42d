/*
 * Exposes Audience Network to the mediation layer, both as a regular network and as a server
 * bidder. initialize rejects child-directed configs and parses placement ids and a mediation name.
 * It then launches a background task that fills the bidder-token cache and suspends until the
 * SDK's init listener reports back. Each create*Adapter method repeats the child-directed check,
 * parses FacebookLoadParams and sets SDK test mode before building its adapter. The server-bidder
 * adapters read tokenProviderCache, which gets its context only inside initialize's background
 * task; until that has run, they return InvalidConfiguration.
 */
package com.drabenex.xmediator.mediation.facebook

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.invoke
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.facebook.utils.BidderTokenProviderCache
import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkAds
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class XMediatorFacebookMediationNetwork : ServerBidderNetwork, MediationNetwork {

    /**
     * Shared by initialize and each create*Adapter method; it yields the error side of Either, so
     * callers return it directly.
     */
    private fun coppaError() = error(
        AdapterLoadError.RequestFailed(
            100200,
            "coppa_not_supported",
            "Is child directed set to true but not supported by the network"
        )
    )

    @Suppress("UNCHECKED_CAST")
    override suspend fun initialize(
        params: Map<String, Any>,
        androidContext: Context,
        activity: WeakReference<Activity?>
    ): Either<AdapterLoadError, Unit> {
        // as? Boolean treats a missing or non-Boolean value as false, so only an explicit true
        // rejects the request.
        if (params["com_weldedor_xmediator_is_child_directed"] as? Boolean == true) {
            return coppaError()
        }

        // Example: " a , b,,c " trims to "a , b,,c", splits on commas and their surrounding spaces
        // into [a, b, "", c], and filters to {a, b, c}. A null value gives an empty set, and
        // duplicates collapse.
        val rawPlacementIds = params["placement_ids"] as String?
        val placementIds =
            rawPlacementIds?.trim()?.split("\\s*,\\s*".toRegex())?.filter { it.isNotEmpty() }?.toSet() ?: emptySet()
        // Falls back to "XMediator" when the key is absent.
        val mediationName = (params["mediation_name"] as String?) ?: "XMediator"
        val facebookInitParams = FacebookInitParams(placementIds, mediationName)

        // Warms up the bidder token cache in the background
        coroutineScope.launch {
            // Storing the context first lets getServerParams fetch a token itself later. An
            // already cached token skips the provider call.
            tokenProviderCache.context = androidContext
            tokenProviderCache.token.get() ?: tokenProviderCache.tokenProvider.invoke(
                androidContext
            ).also { tokenProviderCache.token.set(it) }
        }

        // Suspends until the init listener fires. Success maps to success(Unit); failure maps to
        // RequestFailed carrying only the SDK's message, with no code.
        return wrapCallback(coroutineContext) { callback ->
            AudienceNetworkAds.buildInitSettings(androidContext)
                .withMediationService(facebookInitParams.mediationName)
                .withPlacementIds(facebookInitParams.placementIds.toList())
                .withInitListener { result ->
                    if (result.isSuccess) {
                        callback(success(Unit))
                    } else {
                        callback(error(AdapterLoadError.RequestFailed(null, null, result.message)))
                    }
                }
                .initialize()
        }
    }

    override suspend fun isInitialized(
        params: Map<String, Any>,
        androidContext: Context
    ): Either<AdapterLoadError, Boolean> {
        // params are not used; the SDK is asked directly, so the result is always a success
        // wrapping true or false.
        return success(AudienceNetworkAds.isInitialized(androidContext))
    }

    /**
     * Banner, interstitial and video all share the same server-bidder logic, so the token sent
     * does not depend on format.
     */
    override fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        return success(createServerBidderAdapter())
    }

    override fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        return success(createServerBidderAdapter())
    }

    override fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        return success(createServerBidderAdapter())
    }

    private fun createServerBidderAdapter() = object : ServerBidderAdapter {
        override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> {
            // A null context, meaning initialize's task has not set it yet, gives a null token.
            // Otherwise the cached token is used, or a fresh one is fetched and written back to
            // the cache.
            val token = tokenProviderCache.context?.let {
                (tokenProviderCache.token.get() ?: tokenProviderCache.tokenProvider.invoke(it))
                    .also { token -> tokenProviderCache.token.set(token) }
            }
            // isNullOrBlank rejects null, empty and whitespace-only tokens alike.
            return if (!token.isNullOrBlank()) {
                success(ServerBidderAdapterResponse(mapOf("buyer_uid" to token)))
            } else {
                error(AdapterLoadError.InvalidConfiguration)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        applicationContext: Application,
        activityReference: WeakReference<Activity?>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        if (params["com_weldedor_xmediator_is_child_directed"] as? Boolean == true) {
            return coppaError()
        }

        // If parsing fails, flatMap returns that error without setting test mode or creating an
        // adapter.
        return FacebookLoadParams.parse(params).flatMap {
            // AdSettings is static, so this setting is not scoped to the adapter built next; the
            // most recent call wins.
            AdSettings.setTestMode(it.isTest)
            success(FacebookInterstitialAdapter(applicationContext, it))
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        applicationContext: Application,
        activityReference: WeakReference<Activity?>
    ): Either<AdapterLoadError, RewardedAdapter> {
        if (params["com_weldedor_xmediator_is_child_directed"] as? Boolean == true) {
            return coppaError()
        }

        return FacebookLoadParams.parse(params).flatMap {
            AdSettings.setTestMode(it.isTest)
            success(FacebookRewardedAdapter(applicationContext, it))
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        params: Map<String, Any>,
        applicationContext: Application,
        activityReference: WeakReference<Activity?>
    ): Either<AdapterLoadError, BannerAdapter> {
        if (params["com_weldedor_xmediator_is_child_directed"] as? Boolean == true) {
            return coppaError()
        }

        return FacebookLoadParams.parse(params).flatMap {
            AdSettings.setTestMode(it.isTest)
            success(FacebookBannerAdapter(applicationContext, it))
        }
    }

    /**
     * Shared by initialize's warm-up task and every server-bidder adapter this instance creates.
     */
    private val tokenProviderCache = BidderTokenProviderCache()

    /**
     * SupervisorJob keeps one failed warm-up task from cancelling the scope, and the IO dispatcher
     * keeps the token provider call off the caller's thread.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
