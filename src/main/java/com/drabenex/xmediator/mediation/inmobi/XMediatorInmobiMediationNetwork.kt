/*
 * Implements the InMobi mediation network. It parses init and load parameters, applies privacy
 * flags to the InMobi SDK, starts the SDK, and builds banner, interstitial and rewarded adapters
 * plus bidder adapters that supply InMobi's token. One gdprConsent JSON object per network
 * instance is filled by applyGdprConsent from each call's data and handed to InMobiSdk.init or
 * updateGDPRConsent, so flags from earlier calls persist until overwritten. singleInit holds the
 * params of the last successful initialization; SdkInitCallback writes it and isInitialized reads
 * it.
 */
package com.drabenex.xmediator.mediation.inmobi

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
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.inmobi.utils.inMobi
import com.inmobi.sdk.InMobiSdk
import org.json.JSONObject
import java.lang.ref.WeakReference

class XMediatorInmobiMediationNetwork : MediationNetwork, ServerBidderNetwork {

    /**
     * This is null until SdkInitCallback reports success, and isInitialized treats any non-null
     * value as initialized.
     */
    internal val singleInit = SingleInit()
    /**
     * It is mutated in place on each applyGdprConsent call, and keys not set by later data keep
     * their earlier values.
     */
    private val gdprConsent = JSONObject()

    override suspend fun createBannerAdapter(
        size: BannerSize,
        data: Map<String, Any>,
        activity: Application,
        context: WeakReference<Activity?>
    ): Either<AdapterLoadError, BannerAdapter> {
        // Consent is pushed to the SDK before parameters are checked, so a call that ends in a
        // parameter error still updates InMobi's consent state.
        applyConsent(data)

        // A parse failure is re-wrapped as this method's error, and success yields a banner
        // adapter built from the application, the parsed params and the requested size.
        return when (val loadParams = InMobiLoadParams.fromMap(data)) {
            is Either.Error -> loadParams.error.error()
            is Either.Success -> InMobiBannerAdapter(activity, loadParams.value, size).success()
        }
    }

    override fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        (object : ServerBidderAdapter {
            // InMobi's bidding token is read on each call; a null or blank token becomes
            // InvalidConfiguration, and otherwise the token is returned under the buyer_uid key.
            override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> {
                val token = InMobiSdk.getToken()
                XMediatorLogger.debug(Category.inMobi) { "InMobi bidding token: $token" }
                return if (token.isNullOrBlank()) {
                    AdapterLoadError.InvalidConfiguration.error()
                } else {
                    ServerBidderAdapterResponse(mapOf("buyer_uid" to token)).success()
                }
            }

        }).success()

    override suspend fun createInterstitialAdapter(
        data: Map<String, Any>,
        activity: Application,
        context: WeakReference<Activity?>
    ): Either<AdapterLoadError, FullscreenAdapter> {
        applyConsent(data)

        return when (val loadParams = InMobiLoadParams.fromMap(data)) {
            is Either.Error -> loadParams.error.error()
            is Either.Success -> InMobiFullscreenAdapter(activity, loadParams.value).success()
        }
    }

    override fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        (object : ServerBidderAdapter {
            override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> {
                val token = InMobiSdk.getToken()
                XMediatorLogger.debug(Category.inMobi) { "InMobi bidding token: $token" }
                return if (token.isNullOrBlank()) {
                    AdapterLoadError.InvalidConfiguration.error()
                } else {
                    ServerBidderAdapterResponse(mapOf("buyer_uid" to token)).success()
                }
            }
        }).success()

    /**
     * Video bidding uses the same token logic, so the banner, interstitial and video bidders
     * return identical results for the same SDK state.
     */
    override fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        (object : ServerBidderAdapter {
            override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> {
                val token = InMobiSdk.getToken()
                XMediatorLogger.debug(Category.inMobi) { "InMobi bidding token: $token" }
                return if (token.isNullOrBlank()) {
                    AdapterLoadError.InvalidConfiguration.error()
                } else {
                    ServerBidderAdapterResponse(mapOf("buyer_uid" to token)).success()
                }
            }
        }).success()

    override suspend fun createRewardedAdapter(
        data: Map<String, Any>,
        activity: Application,
        context: WeakReference<Activity?>
    ): Either<AdapterLoadError, FullscreenAdapter> {
        applyConsent(data)

        return when (val loadParams = InMobiLoadParams.fromMap(data)) {
            is Either.Error -> loadParams.error.error()
            is Either.Success -> InMobiFullscreenAdapter(activity, loadParams.value).success()
        }
    }

    override suspend fun initialize(
        data: Map<String, Any>,
        activity: Context,
        context: WeakReference<Activity?>
    ): Either<AdapterLoadError, Unit> {
        // Only the GDPR fields are set here; the child-directed flag is applied by applyConsent
        // when adapters are created. The filled consent object goes into InMobiSdk.init below.
        applyGdprConsent(data)

        // An invalid configuration returns early, before the log level or the SDK are touched.
        val params = when (val initParams = InMobiInitParams.fromMap(data)) {
            is Either.Error -> return initParams.error.error()
            is Either.Success -> initParams.value
        }

        // Verbose mode raises InMobi's own SDK logging to DEBUG, and nothing in this class lowers
        // it again.
        if (params.verbose) {
            InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG)
            XMediatorLogger.debug(Category.inMobi) { "Logging verbose mode for InMobi Adapter." }
        }

        // wrapCallback hands this block a continuation, and SdkInitCallback resumes it with
        // success or an Initialization error that becomes the result.
        return wrapCallback { continuation ->
            val listener = SdkInitCallback(continuation, this@XMediatorInmobiMediationNetwork, params)
            InMobiSdk.init(activity, params.sdkKey, gdprConsent, listener)
        }
    }

    override suspend fun isInitialized(
        data: Map<String, Any>,
        activity: Context
    ): Either<AdapterLoadError, Boolean> {
        val params = when (val initParams = InMobiInitParams.fromMap(data)) {
            is Either.Error -> return initParams.error.error()
            is Either.Success -> initParams.value
        }

        // Initialized before with another key
        val currentParams = singleInit.initParams
        // For example, after initializing with key A, asking about key B gives ReInitialization,
        // asking about A gives success(true), and with no initialization at all the result is
        // success(false).
        if (currentParams != null && currentParams.sdkKey != params.sdkKey) {
            return AdapterLoadError.ReInitialization.error()
        }

        return (singleInit.initParams != null).success()
    }

    /**
     * Every adapter-creating method calls this. It applies the GDPR fields, sets the
     * child-directed flag only when it is a Boolean, then pushes the whole consent object to
     * InMobi.
     */
    private fun applyConsent(data: Map<String, Any>) {
        applyGdprConsent(data)

        (data["com_weldedor_xmediator_is_child_directed"] as? Boolean)?.let(InMobiSdk::setIsAgeRestricted)

        InMobiSdk.updateGDPRConsent(gdprConsent)
    }

    /**
     * Nothing happens unless has_user_consent is a Boolean. When it is, consent availability is
     * set, and GDPR-applies becomes "1" only when the economic area equals "eea", or "0" for any
     * other value or a missing key.
     */
    private fun applyGdprConsent(data: Map<String, Any>) {
        (data["com_drabenex_xmediator_has_user_consent"] as? Boolean)?.let { hasUserConsent ->
            XMediatorLogger.debug(Category.inMobi) { "Has user consent: $hasUserConsent" }

            gdprConsent.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, hasUserConsent)

            data["com_drabenex_xmediator_economic_area"].let { rawEconomicArea ->
                when (rawEconomicArea) {
                    "eea" -> gdprConsent.put(InMobiSdk.IM_GDPR_CONSENT_GDPR_APPLIES, "1")
                    else -> gdprConsent.put(InMobiSdk.IM_GDPR_CONSENT_GDPR_APPLIES, "0")
                }
            }
        }
    }
}
