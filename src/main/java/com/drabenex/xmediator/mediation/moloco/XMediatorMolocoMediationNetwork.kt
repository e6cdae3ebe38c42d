/*
 * Connects the mediation core to the Moloco SDK. initialize checks the app key and the bid
 * mediation name and version in the params. It then stores the application context and the shared
 * MolocoAdapter.mediationInfo, and returns the status Moloco.initialize reports. The ad adapters
 * are built from MolocoLoadParams parsed per request. The server bidder adapters fetch a bid token
 * with the stored context, so initialize must succeed before tokens can be requested.
 */
package com.drabenex.xmediator.mediation.moloco

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.utils.invoke
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.moloco.adapter.mediation.MolocoBannerAdapter
import com.drabenex.xmediator.mediation.moloco.adapter.mediation.MolocoInterstitialAdapter
import com.drabenex.xmediator.mediation.moloco.adapter.mediation.MolocoRewardedAdapter
import com.drabenex.xmediator.mediation.moloco.entities.Consent
import com.drabenex.xmediator.mediation.moloco.entities.MolocoAdapter
import com.drabenex.xmediator.mediation.moloco.entities.MolocoInitParams
import com.drabenex.xmediator.mediation.moloco.entities.MolocoLoadParams
import com.moloco.sdk.publisher.Initialization
import com.moloco.sdk.publisher.MediationInfo
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.init.MolocoInitParams as MolocoSdkInitParams
import com.moloco.sdk.publisher.privacy.MolocoPrivacy
import java.lang.ref.WeakReference

class XMediatorMolocoMediationNetwork : ServerBidderNetwork, MediationNetwork {
    /**
     * Set only by a successful initialize and read by every server bidder adapter this instance
     * creates; while null, getServerParams fails.
     */
    private var appContext: Context? = null

    override suspend fun initialize(
        params: Map<String, Any>,
        context: Context,
        activityReference: WeakReference<Activity?>
    ): Either<AdapterLoadError, Unit> {
        val appKey = params["app_key"] as? String
        val bidMediationName = params["bid_mediation_name"] as? String
        val bidMediationVersion = params["bid_mediation_version"] as? String
        // The raw value is stringified first, so a missing key becomes "null" and yields false,
        // Boolean true or "TRUE" yields true, and "1" or "yes" yields false.
        val enableTestingMode = params["test"].toString().toBoolean()
        val enableDebugLogs = params["verbose"].toString().toBoolean()
        val consent = Consent.fromMap(params)

        // All three values must be present and be strings; if any is missing or of another type,
        // the call fails with AdapterLoadError.Initialization before the SDK or any shared state
        // is touched.
        val molocoInitParams = if (appKey != null && bidMediationName != null && bidMediationVersion != null) {
            MolocoInitParams(
                appKey = appKey,
                bidMediationName = bidMediationName,
                bidMediationVersion = bidMediationVersion,
                consent = consent,
                enableTestingMode = enableTestingMode,
                enableDebugLogs = enableDebugLogs
            ).success()
        } else {
            AdapterLoadError.Initialization.error()
        }

        when (molocoInitParams) {
            is Either.Error -> {
                return molocoInitParams.error.error()
            }

            is Either.Success -> {
                // Stored before the SDK call, so the context stays set even if Moloco then reports
                // a failed initialization.
                this.appContext = context
                val initParams = molocoInitParams.value
                // Shared through MolocoAdapter so the banner adapter passes the same mediation
                // info to Moloco's create calls; only the name is used here, not the version.
                MolocoAdapter.mediationInfo = MediationInfo(initParams.bidMediationName)
                // Any status other than Initialization.SUCCESS maps to
                // AdapterLoadError.Initialization; the value handed to callback becomes this
                // method's result.
                return wrapCallback { callback ->
                    Moloco.initialize(MolocoSdkInitParams(context, initParams.appKey, MolocoAdapter.mediationInfo)) { status ->
                        val success = status.initialization == Initialization.SUCCESS
                        callback(if (success) Unit.success() else AdapterLoadError.Initialization.error())
                    }
                }
            }
        }
    }

    /**
     * Returns the SDK's own initialized flag and never an error; only when it is true is the
     * consent parsed from this call's params passed to MolocoPrivacy.
     */
    override suspend fun isInitialized(params: Map<String, Any>, context: Context): Either<AdapterLoadError, Boolean> {
        val isInitialized = Moloco.isInitialized()
        if (isInitialized) {
            // Privacy settings are re-applied on every check once the SDK is up
            val consent = Consent.fromMap(params)
            MolocoPrivacy.setPrivacy(
                MolocoPrivacy.PrivacySettings(
                    consent.hasUserConsent,
                    consent.isAgeRestrictedUser,
                    consent.isDoNotSell
                )
            )
        }
        return isInitialized.success()
    }

    override suspend fun createBannerAdapter(
        layoutType: BannerSize,
        params: Map<String, Any>,
        application: Application,
        activityReference: WeakReference<Activity?>
    ): Either<AdapterLoadError, BannerAdapter> {
        // Each factory parses MolocoLoadParams from the request params and either forwards the
        // parse error unchanged or builds the adapter; no Moloco call is made here.
        return when (val loadParams = MolocoLoadParams.fromMap(params)) {
            is Either.Error -> loadParams.error.error()
            is Either.Success -> MolocoBannerAdapter(loadParams.value, layoutType, activityReference).success()
        }
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        application: Application,
        activityReference: WeakReference<Activity?>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        return when (val loadParams = MolocoLoadParams.fromMap(params)) {
            is Either.Error -> loadParams.error.error()
            is Either.Success -> MolocoInterstitialAdapter(loadParams.value, activityReference).success()
        }
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        application: Application,
        activityReference: WeakReference<Activity?>
    ): Either<AdapterLoadError, RewardedAdapter> {
        return when (val loadParams = MolocoLoadParams.fromMap(params)) {
            is Either.Error -> loadParams.error.error()
            is Either.Success -> MolocoRewardedAdapter(loadParams.value, activityReference).success()
        }
    }

    /**
     * Banner, interstitial and video bidding all get the same kind of token adapter, and none can
     * fail at creation; errors surface only from getServerParams.
     */
    override fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        createServerBidderAdapter().success()

    override fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        createServerBidderAdapter().success()

    override fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        createServerBidderAdapter().success()

    /**
     * A new adapter is built per call, and each reads this instance's appContext when a token is
     * requested, so adapters made before initialize work once it succeeds.
     */
    private fun createServerBidderAdapter(): ServerBidderAdapter = object : ServerBidderAdapter {
        override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> = wrapCallback { callback ->
            val context = appContext
            if (context != null) {
                // The token Moloco returns is sent under the "buyer_uid" key of the server params.
                Moloco.getBidToken(context) { bidToken, _ -> callback(ServerBidderAdapterResponse(mapOf("buyer_uid" to bidToken)).success()) }
            } else {
                // Reached when getServerParams runs before a successful initialize.
                callback(AdapterLoadError.RequestFailed(errorName = "CONTEXT_NOT_REFERENCE").error())
            }
        }
    }
}
