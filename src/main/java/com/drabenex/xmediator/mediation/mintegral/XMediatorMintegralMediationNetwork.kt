/*
 * Connects the Mintegral SDK to the mediation layer by initializing it, building ad adapters and
 * supplying server-bidding parameters. initialize parses the params, switches to the main thread
 * and waits on initMintegral. That method sets consent and do-not-track on an IO coroutine and
 * then calls initSDK on the main thread, whose listener reports back through the callback. On
 * success the listener stores the params in singleInit, which isInitialized compares against, and
 * starts a bidder-token resolution on bidderTokenProviderCache, which the server bidder adapters
 * read. Each create*Adapter call parses load params and reapplies the COPPA status before building
 * its adapter.
 */
package com.drabenex.xmediator.mediation.mintegral

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.utils.invoke
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.mintegral.adapters.CustomAdapterFactory
import com.drabenex.xmediator.mediation.mintegral.utils.BidderTokenProviderCache
import com.drabenex.xmediator.mediation.mintegral.utils.loggerCategory
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.SDKInitStatusListener
import com.mbridge.msdk.system.MBridgeSDKImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

internal class XMediatorMintegralMediationNetwork : MediationNetwork, ServerBidderNetwork {

    private val customAdapterFactory: CustomAdapterFactory = CustomAdapterFactory
    private val singleInit = SingleInit()
    private val bidderTokenProviderCache = BidderTokenProviderCache()
    /**
     * A SupervisorJob keeps one failing child from cancelling the scope, so later initialization
     * and token-resolution launches can still run on it.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override suspend fun initialize(
        params: Map<String, Any>,
        applicationContext: Context,
        unusedHostActivity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Unit> {
        // The return inside the failure lambda exits initialize itself, so a bad params map yields
        // the parse error and no SDK call is made.
        val initializeParams = MintegralInitParams.fromMap(params).fold(
            { return error(error = it) },
            { it }
        )

        return withContext(Dispatchers.Main) {
            // The result is whatever initSDK's listener hands to the callback: an Initialization
            // error from onInitFail, or success from onInitSuccess.
            wrapCallback { callback ->
                initMintegral(initializeParams, applicationContext) { callback(it) }
            }
        }
    }

    override suspend fun isInitialized(
        params: Map<String, Any>,
        applicationContext: Context,
    ): Either<AdapterLoadError, Boolean> {
        val initParams = MintegralInitParams.fromMap(params).fold(
            { return error(error = it) },
            { it }
        )

        // There are three cases. With nothing stored, the result is success(false). If appId and
        // appKey both match the stored params, it is success(true). Any other stored pair gives
        // ReInitialization; for example, stored appId "A" queried with "B" returns that error.
        if (singleInit.params == null || (singleInit.params?.appId == initParams.appId && singleInit.params?.appKey == initParams.appKey)) {
            return success(singleInit.params != null)
        }

        return error(error = AdapterLoadError.ReInitialization)
    }

    override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        params: Map<String, Any>,
        applicationContext: Application,
        hostActivity: WeakReference<Activity?>,
    ) = MintegralLoadParams.fromMap(params).fold(
        { error -> error(error = error) },
        { loadParams ->
            initalize(applicationContext, loadParams)
            // Banners are built without a custom adapter, unlike interstitial and rewarded.
            success(MintegralBannerAdapter(loadParams, hostActivity, bannerSize))
        }
    )

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        applicationContext: Application,
        hostActivity: WeakReference<Activity?>,
    ) = MintegralLoadParams.fromMap(params).fold(
        { error -> error(error = error) },
        { loadParams ->
            initalize(applicationContext, loadParams)
            // The second argument is false here and true for rewarded, which is the only
            // difference in how the two custom adapters are requested.
            val customAdapter = customAdapterFactory.create(loadParams, false)
            success(MintegralInterstitialAdapter(loadParams, hostActivity, customAdapter))
        }
    )

    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        applicationContext: Application,
        hostActivity: WeakReference<Activity?>,
    ) = MintegralLoadParams.fromMap(params).fold(
        { error -> error(error = error) },
        { loadParams ->
            initalize(applicationContext, loadParams)
            val customAdapter = customAdapterFactory.create(loadParams, true)
            success(MintegralRewardedAdapter(loadParams, hostActivity, customAdapter))
        }
    )

    /**
     * The banner, interstitial and video bidders share one implementation, so they all read the
     * same token cache.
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

    private fun createServerBidderAdapter(): ServerBidderAdapter {
        return object : ServerBidderAdapter {
            override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> {
                // No bidder token is available until the SDK has been initialized
                val bidderToken = bidderTokenProviderCache.resolveBidderToken()
                    ?: return error(AdapterLoadError.Initialization)
                // The token goes out as buyer_uid, next to a fixed sdk_version string.
                return success(
                    ServerBidderAdapterResponse(
                        mapOf(
                            "buyer_uid" to bidderToken,
                            "sdk_version" to "MAL_17.1.71",
                        )
                    )
                )
            }
        }
    }

    private fun initalize(
        applicationContext: Application,
        loadParams: MintegralLoadParams,
    ) {
        // This only applies COPPA and does not start the SDK. It runs on every adapter creation,
        // and a null coppaStatus leaves the SDK setting untouched.
        MBridgeSDKFactory.getMBridgeSDK()
            .apply {
                loadParams.consent.coppaStatus?.apply {
                    setCoppaStatus(applicationContext.applicationContext, this)
                }
            }
    }

    private fun initMintegral(
        params: MintegralInitParams,
        context: Context,
        callback: (Either<AdapterLoadError, Unit>) -> Unit,
    ) {
        // The SDK instance and the credential map are built on the calling thread, while the
        // consent calls below are moved to the IO scope.
        val sdk = MBridgeSDKFactory.getMBridgeSDK()
        val sdkMap = MIntegralSDKUtils.createMIntegralGlobalSdkMap(mediaId = params.appId, mediaKey = params.appKey)
        coroutineScope.launch {
            sdk.setConsentStatus(context)
            XMediatorLogger.debug(loggerCategory) { "Consent status set" }
            params.consent.doNotTrack?.let {
                sdk.setDoNotTrackStatus(it)
            }
            // A new Main-dispatcher scope runs sdk.init on the main thread, and it is independent
            // of coroutineScope's job.
            CoroutineScope(Dispatchers.Main).launch {
                initSDK(sdk, sdkMap, context, params, callback)
            }
        }
    }

    private fun initSDK(
        sdk: MBridgeSDKImpl,
        sdkMap: Map<String, String>,
        context: Context,
        params: MintegralInitParams,
        callback: (Either<AdapterLoadError, Unit>) -> Unit,
    ) {
        sdk.init(
            sdkMap,
            context.applicationContext,
            object : SDKInitStatusListener {
                // A failure leaves singleInit.params as it was, so isInitialized keeps reporting
                // the earlier state.
                override fun onInitFail(errorMessage: String?) {
                    XMediatorLogger.error(loggerCategory) { "Initialization failed: $errorMessage" }
                    callback(error(AdapterLoadError.Initialization))
                }

                // COPPA is applied before the params are recorded and the caller resumed. Token
                // resolution is launched but not awaited, so the cache may still be filling when
                // initialize returns.
                override fun onInitSuccess() {
                    params.consent.coppaStatus?.let {
                        sdk.setCoppaStatus(context, it)
                    }
                    coroutineScope.launch {
                        bidderTokenProviderCache.resolveBidderToken()
                    }
                    // The params are stored before the callback, so an isInitialized call made
                    // after initialize resumes sees them.
                    singleInit.params = params
                    callback(success(Unit))
                    // Logging happens after the callback, so it does not delay resuming
                    // initialize.
                    XMediatorLogger.debug(loggerCategory) { "Initialization succeeded: $sdk, $context" }
                }
            }
        )
    }
}
