/*
 * Connects the Vungle SDK to the mediation layer as both a MediationNetwork and a
 * ServerBidderNetwork. initialize records the context, parses the settings, applies privacy
 * consent and then suspends until the SDK's init callback answers. Each create*Adapter method
 * parses load settings, reapplies consent and returns the matching Vungle adapter. Each
 * server-bidder factory returns an adapter that reads the stored context to fetch a bid token.
 * Settings that fail to parse become an error result rather than an exception.
 */
package com.drabenex.xmediator.mediation.vungle

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.vungle.entities.Consent
import com.drabenex.xmediator.mediation.vungle.entities.VungleInitParams
import com.drabenex.xmediator.mediation.vungle.entities.VungleLoadParams
import com.drabenex.xmediator.mediation.vungle.utils.loggerCategory
import com.vungle.ads.VungleAds
import com.vungle.ads.VunglePrivacySettings
import com.weldedor.android.xmediator.core.api.ConsentUtils
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class XMediatorVungleMediationNetwork : MediationNetwork, ServerBidderNetwork {

    /**
     * Set by initialize and read by the server-bidder adapters. While it is null, bid-token
     * requests fail with an Initialization error.
     */
    internal var context: Context? = null

    private val networkScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override suspend fun initialize(
        settings: Map<String, Any>,
        context: Context,
        activityReference: WeakReference<Activity?>
    ): Either<AdapterLoadError, Unit> {
        // The context is stored before the settings are checked, so it stays set even when
        // initialize returns an error.
        this.context = context
        val initParams = VungleInitParams.fromMap(settings)
        if (initParams == null) {
            return error(AdapterLoadError.Initialization)
        }

        // Consent is applied before VungleAds.init so that the privacy flags are in place when the
        // SDK initializes.
        applyConsent(initParams.consent)
        // wrapCallback suspends here until InitVungleListener resumes the continuation with the
        // init outcome.
        return wrapCallback { continuation ->
            initVungle(context, initParams, continuation)
        }
    }

    private fun initVungle(
        context: Context,
        initParams: VungleInitParams,
        continuation: SafeContinuation<Either<AdapterLoadError, Unit>>
    ) {
        VungleAds.init(context, initParams.appId, InitVungleListener(continuation))
    }

    /**
     * Ignores the settings and context and asks the SDK directly.
     */
    override suspend fun isInitialized(
        settings: Map<String, Any>,
        context: Context
    ): Either<AdapterLoadError, Boolean> {
        return success(VungleAds.isInitialized())
    }

    override suspend fun createInterstitialAdapter(
        settings: Map<String, Any>,
        application: Application,
        activityRef: WeakReference<Activity?>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        val loadParams = VungleLoadParams.fromMap(settings)
        if (loadParams == null) {
            return error(AdapterLoadError.InvalidConfiguration)
        }

        applyConsent(loadParams.consent)
        return success(VungleInterstitialAdapter(activityRef, application, loadParams))
    }

    /**
     * All three server-bidder factories return the same adapter type, because fetching the bid
     * token does not depend on ad format.
     */
    override fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        return success(XMediatorVungleServerBidderAdapter(this))
    }

    override suspend fun createRewardedAdapter(
        settings: Map<String, Any>,
        application: Application,
        activityRef: WeakReference<Activity?>
    ): Either<AdapterLoadError, RewardedAdapter> {
        val loadParams = VungleLoadParams.fromMap(settings)
        if (loadParams == null) {
            return error(AdapterLoadError.InvalidConfiguration)
        }

        applyConsent(loadParams.consent)
        return success(VungleRewardedAdapter(activityRef, application, loadParams))
    }

    override fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        return success(XMediatorVungleServerBidderAdapter(this))
    }

    override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        settings: Map<String, Any>,
        application: Application,
        activityRef: WeakReference<Activity?>
    ): Either<AdapterLoadError, BannerAdapter> {
        val loadParams = VungleLoadParams.fromMap(settings)
        if (loadParams == null) {
            return error(AdapterLoadError.InvalidConfiguration)
        }

        applyConsent(loadParams.consent)
        return success(VungleBannerAdapter(activityRef, application, loadParams, bannerSize))
    }

    override fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        return success(XMediatorVungleServerBidderAdapter(this))
    }

    /**
     * Pushes three privacy signals to the SDK: GDPR from the cached vendor's consent, CCPA from
     * doNotSell and COPPA from isChildDirected. Each signal is set only when its source value is
     * non-null, so a null leaves the SDK's earlier setting untouched.
     */
    private fun applyConsent(consent: Consent) {
        StringBuilder("Setting setHasUserConsent of vendorId:").apply {
            Consent.cachedVendorId?.let { vendorId ->
                append(" $vendorId")

                // hasAcConsent may return null. In that case, also still appends it, giving "with
                // value: null", while the safe call skips setGDPRStatus. With no cached vendor id,
                // the log message ends right after the colon.
                ConsentUtils.hasAcConsent(vendorId).also {
                    append(" with value: $it")
                }?.let {
                    VunglePrivacySettings.setGDPRStatus(it, "1.0.0")
                }
            }
        }.also { sMessage ->
            XMediatorLogger.debug(Category.loggerCategory) { sMessage.toString() }
        }

        // CCPA status is the inverse of doNotSell: doNotSell = true sends false, and doNotSell =
        // false sends true.
        consent.doNotSell?.let {
            VunglePrivacySettings.setCCPAStatus(!it)
        }

        consent.isChildDirected?.let {
            VunglePrivacySettings.setCOPPAStatus(it)
        }
    }

}
