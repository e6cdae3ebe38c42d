/*
 * Connects the Fyber SDK to the mediation layer. Each create call parses the load map and returns
 * its error if the spot id is missing. Otherwise it pushes that load's consent into the global
 * InneractiveAdManager settings and builds a banner or fullscreen adapter. initialize parses the
 * init params and hands them to singleInit, completing through the callback that wrapCallback
 * supplies. isInitialized reads back the params saved there to reject a different app id before
 * reporting the SDK's own state.
 */
package com.drabenex.xmediator.mediation.fyber

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.fullscreen.FullscreenAdapter
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.fyber.utils.loggerCategory
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.weldedor.android.xmediator.core.api.ConsentUtils
import java.lang.ref.WeakReference

class XMediatorFyberMediationNetwork : MediationNetwork {

    /**
     * Shared by initialize and isInitialized; it keeps the init params whose app id later checks
     * are compared against.
     */
    private val singleInit = SingleInit<FyberInitParams>()

    /**
     * Writes process-wide SDK settings, so the consent of the most recent load is what the SDK
     * holds for all ads.
     */
    internal fun applyConsent(consent: Consent) {
        val consentBuilder = StringBuilder("Consent status of vendorId:")
        // Without a vendor id the log line holds only the prefix; with one, the TCF consent value
        // is added when it is known.
        Consent.tcfVendorId?.let {
            consentBuilder.append(" $it")
            ConsentUtils.hasTcConsent(it)?.let { value ->
                consentBuilder.append(" with value: $value")
            }
        }

        XMediatorLogger.debug(loggerCategory) { consentBuilder.toString() }

        // Nothing is set when no TC string is stored.
        ConsentUtils.getTcString()?.let {
            InneractiveAdManager.setGdprConsentString(it)
        }
        // Builds an IAB US Privacy string: dashes when the preference is unknown, otherwise Y or N
        // for opting out of sale.
        when (consent.doNotSell) {
            null -> InneractiveAdManager.setUSPrivacyString("1---")
            true -> InneractiveAdManager.setUSPrivacyString("1YY-")
            false -> InneractiveAdManager.setUSPrivacyString("1YN-")
        }
        // Only true calls the COPPA setter; false and null call nothing, so this never undoes an
        // earlier true.
        consent.isChildDirected?.let { isChildDirected ->
            if (isChildDirected) InneractiveAdManager.currentAudienceAppliesToCoppa()
        }
    }

    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any>,
        application: Application,
        activityRef: WeakReference<Activity?>
    ): Either<AdapterLoadError, BannerAdapter> {
        return when (val result = FyberLoadParams.fromMap(params)) {
            is Either.Error -> error(result.error)
            is Either.Success -> {
                applyConsent(result.value.consent)
                success(FyberBannerAdapter(result.value, application))
            }
        }
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        application: Application,
        activityRef: WeakReference<Activity?>
    ): Either<AdapterLoadError, FullscreenAdapter> {
        return when (val result = FyberLoadParams.fromMap(params)) {
            is Either.Error -> error(result.error)
            is Either.Success -> {
                applyConsent(result.value.consent)
                // Interstitial and rewarded share one adapter class, and neither is given the
                // application.
                success(FyberFullscreenAdapter(result.value))
            }
        }
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        application: Application,
        activityRef: WeakReference<Activity?>
    ): Either<AdapterLoadError, FullscreenAdapter> {
        return when (val result = FyberLoadParams.fromMap(params)) {
            is Either.Error -> error(result.error)
            is Either.Success -> {
                applyConsent(result.value.consent)
                success(FyberFullscreenAdapter(result.value))
            }
        }
    }

    override suspend fun initialize(
        initializationParams: Map<String, Any>,
        application: Context,
        activityRef: WeakReference<Activity?>
    ): Either<AdapterLoadError, Unit> {
        return when (val result = FyberInitParams.parseInitParams(initializationParams)) {
            is Either.Error -> error(result.error)
            is Either.Success -> wrapCallback { callback ->
                singleInit.withInitParams(
                    application,
                    params = result.value,
                    mediationNetwork = this,
                    callback
                )
            }
        }
    }

    override suspend fun isInitialized(
        params: Map<String, Any>,
        application: Context
    ): Either<AdapterLoadError, Boolean> {
        return when (val result = FyberInitParams.parseInitParams(params)) {
            is Either.Error -> error(result.error)
            is Either.Success -> {
                // With no saved params the check is skipped. If the saved app id "a" differs from
                // the requested "b", the return leaves isInitialized with ReInitialization.
                singleInit.getInitParams()?.let { savedParams ->
                    if (savedParams.appId != result.value.appId) {
                        return error(AdapterLoadError.ReInitialization)
                    }
                }
                success(InneractiveAdManager.wasInitialized())
            }
        }
    }
}
