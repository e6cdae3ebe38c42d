/*
 * Connects the RenlaRix SDK to the mediation layer. initialize reads the test flag and consent
 * from the init map and sets them on the SDK. It then gives the application context and activity
 * reference to the shared server bidder, suspends until RenlaRix.init reports back, and records
 * whether that succeeded. Each create-adapter call parses its load map with fromMap, applies
 * privacy again from those params and builds the matching adapter, or returns InvalidConfiguration
 * when parsing yields null. All three server-bidder factories return the same RenlaRixServerBidder
 * object, so the contexts set in initialize serve every format.
 */
package com.weldedor.xmediator.mediation.mobile_fuse

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.isSuccess
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.renlarix.sdk.RenlaRix
import com.renlarix.sdk.RenlaRixSettings
import com.renlarix.sdk.privacy.RenlaRixPrivacyPreferences
import com.weldedor.android.xmediator.core.api.ConsentUtils
import com.weldedor.xmediator.mediation.mobile_fuse.LoadParams.LoadParamsFactory.fromMap
import com.weldedor.xmediator.mediation.mobile_fuse.internal.Consent
import com.weldedor.xmediator.mediation.mobile_fuse.internal.LogTag
import com.weldedor.xmediator.mediation.mobile_fuse.internal.RenlaRixBannerAdapter
import com.weldedor.xmediator.mediation.mobile_fuse.internal.RenlaRixInitParams
import com.weldedor.xmediator.mediation.mobile_fuse.internal.RenlaRixInterstitialAdapter
import com.weldedor.xmediator.mediation.mobile_fuse.internal.RenlaRixRewardedAdapter
import com.weldedor.xmediator.mediation.mobile_fuse.internal.RenlaRixServerBidder
import com.weldedor.xmediator.mediation.mobile_fuse.internal.SdkInitCallback
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * RenlaRix mediation network: initializes the SDK, applies privacy settings and builds adapters
 * and the server bidder.
 */
class XMediatorRenlaRixMediationNetwork : MediationNetwork, ServerBidderNetwork {

    /**
     * Stays false until an init call finishes with success; isInitialized reports it.
     */
    private val initialized = AtomicBoolean(false)

    /**
     * Pushes the TCF string, a US Privacy string and the COPPA flag to RenlaRix. It also runs on
     * every adapter creation, so consent from the load params replaces the values set at init.
     */
    private fun applyPrivacy(consent: Consent) {
        // The TC string is read anew on each call, and a fresh preferences object is built, so
        // each call replaces earlier settings rather than merging with them.
        val tcf = ConsentUtils.getTcString()
        val prefs = RenlaRixPrivacyPreferences.Builder()
        prefs.setIabConsentString(tcf)
        // US Privacy string: opted out of sale, not opted out, or unknown
        prefs.setUsPrivacyConsentString(when (consent.doNotSell) {
            true -> "1YY-"
            false -> "1YN-"
            null -> "1---"
        })
        // A missing child-directed flag counts as not subject to COPPA.
        prefs.setSubjectToCoppa(consent.isChildDirected ?: false)
        RenlaRix.setPrivacyPreferences(prefs.build())
        XMediatorLogger.debug(LogTag.tag) { "Privacy preferences set" }
    }

    override suspend fun initialize(
        initializationParams: Map<String, Any>,
        application: Context,
        activityReference: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Unit> {
        // Uses the same "true" parsing as LoadParams.fromMap, so a missing key means test mode is
        // off.
        val isTest = initializationParams["test"]?.toString()?.toBoolean() ?: false

        // Only doNotSell and isChildDirected are used by applyPrivacy; the other fields appear
        // only in the logged init params.
        val consent = Consent(
            hasUserConsent = initializationParams["com_drabenex_xmediator_has_user_consent"] as? Boolean,
            doNotSell = initializationParams["com_drabenex_xmediator_do_not_sell"] as? Boolean,
            isChildDirected = initializationParams["com_weldedor_xmediator_is_child_directed"] as? Boolean,
            economicArea = initializationParams["com_drabenex_xmediator_economic_area"]?.toString(),
            resetConsent = initializationParams["reset_consent"] as? Boolean,
        )
        XMediatorLogger.info(LogTag.tag) {
            RenlaRixInitParams(
                isTest = isTest,
                consent = consent,
            ).toString()
        }
        // Test mode and privacy are set before RenlaRix.init, so they are already in place when
        // the SDK starts.
        RenlaRixSettings.setTestMode(isTest)
        applyPrivacy(consent)
        XMediatorLogger.debug(LogTag.tag) { "Setting bid token context with appContext" }
        // Set before the init call, so the bidder already holds both contexts once initialize
        // returns.
        RenlaRixServerBidder.appContext = application
        RenlaRixServerBidder.contextRef = activityReference

        // Suspends until RenlaRix reports success or error through the listener.
        return wrapCallback<Either<AdapterLoadError, Unit>> { callback ->
            RenlaRix.init(SdkInitCallback(callback))
        }.also {
            XMediatorLogger.info(LogTag.tag) { "Initialized with result $it" }
            // A later init call that fails sets the flag back to false.
            initialized.set(it.isSuccess())
        }
    }

    /**
     * Does not touch the params; a call before initialize completes gives success(false), not an
     * error.
     */
    override suspend fun isInitialized(
        initializationParams: Map<String, Any>,
        application: Context,
    ): Either<AdapterLoadError, Boolean> = success(initialized.get())

    /**
     * A map whose placement_id is "  " parses to null, so this returns InvalidConfiguration
     * without applying privacy.
     */
    override suspend fun createBannerAdapter(
        size: BannerSize,
        loadParams: Map<String, Any>,
        application: Application,
        activityReference: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Any> = loadParams.fromMap()?.let { params ->
        applyPrivacy(params.consent)
        // Only the banner adapter receives a size.
        success(RenlaRixBannerAdapter(params, activityReference, size))
    } ?: error(AdapterLoadError.InvalidConfiguration)

    /**
     * The same bidder object is returned for banner, interstitial and video.
     */
    override fun createBannerServerBidderAdapter() = success(RenlaRixServerBidder)

    override suspend fun createInterstitialAdapter(
        loadParams: Map<String, Any>,
        application: Application,
        activityReference: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Any> = loadParams.fromMap()?.let { params ->
        applyPrivacy(params.consent)
        // Privacy from this load's params has already replaced the settings from init before the
        // adapter is built.
        success(RenlaRixInterstitialAdapter(params, activityReference))
    } ?: error(AdapterLoadError.InvalidConfiguration)

    override fun createInterstitialServerBidderAdapter() = success(RenlaRixServerBidder)

    override suspend fun createRewardedAdapter(
        loadParams: Map<String, Any>,
        application: Application,
        activityReference: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Any> = loadParams.fromMap()?.let { params ->
        applyPrivacy(params.consent)
        // Same parsing and privacy step as the banner and interstitial adapters.
        success(RenlaRixRewardedAdapter(params, activityReference))
    } ?: error(AdapterLoadError.InvalidConfiguration)

    override fun createVideoServerBidderAdapter() = success(RenlaRixServerBidder)
}
