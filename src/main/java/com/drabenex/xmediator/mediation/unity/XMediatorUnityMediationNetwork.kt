/*
 * Connects the mediation core to Unity Ads: it builds banner and fullscreen adapters from load
 * parameters, hands out server-bidding token adapters per ad format, and runs SDK start-up. Each
 * adapter factory parses its map with UnityLoadParams first and returns that parse error unchanged
 * if it fails. initialize records the parsed init parameters in singleInit only after a successful
 * start, and isInitialized compares later calls against them after pushing privacy flags into
 * Unity's MetaData.
 */
package com.drabenex.xmediator.mediation.unity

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
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.unity.utils.BidderTokenProvider
import com.drabenex.xmediator.mediation.unity.utils.InitAction
import com.drabenex.xmediator.mediation.unity.utils.loggerCategory
import com.unity3d.ads.AdFormat
import com.unity3d.ads.UnityAds
import com.unity3d.ads.metadata.MetaData
import com.weldedor.android.xmediator.core.api.ConsentUtils
import java.lang.ref.WeakReference

class XMediatorUnityMediationNetwork : MediationNetwork, ServerBidderNetwork {

    /**
     * Holds the parameters of the last successful initialize; it stays empty until one succeeds,
     * which turns off the game id check in isInitialized.
     */
    private val singleInit = SingleInit()

    override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        loadParams: Map<String, Any>,
        androidApplication: Application,
        activityReference: WeakReference<Activity?>
    ): Either<AdapterLoadError, Any> {
        // The when returns early from the function on a parse error, so an adapter is only built
        // from valid parameters.
        val params = when (val result = UnityLoadParams.fromMap(loadParams)) {
            is Either.Error -> return error(result.error)
            is Either.Success -> result.value
        }

        return success(
            UnityBannerAdapter(
                size = bannerSize,
                loadParams = params,
                activityRef = activityReference
            )
        )
    }

    override fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        return success(BidderTokenProvider().createServerBidderToken(AdFormat.BANNER))
    }

    override suspend fun createInterstitialAdapter(
        loadParams: Map<String, Any>,
        androidApplication: Application,
        activityReference: WeakReference<Activity?>
    ): Either<AdapterLoadError, Any> {
        val params = when (val result = UnityLoadParams.fromMap(loadParams)) {
            is Either.Error -> return error(result.error)
            is Either.Success -> result.value
        }

        // Interstitial and rewarded both build the same UnityFullscreenAdapter from the parsed
        // parameters alone.
        return success(
            UnityFullscreenAdapter(
                loadParams = params,
            )
        )
    }

    override fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        return success(BidderTokenProvider().createServerBidderToken(AdFormat.INTERSTITIAL))
    }

    override suspend fun createRewardedAdapter(
        loadParams: Map<String, Any>,
        androidApplication: Application,
        activityReference: WeakReference<Activity?>
    ): Either<AdapterLoadError, Any> {
        val params = when (val result = UnityLoadParams.fromMap(loadParams)) {
            is Either.Error -> return error(result.error)
            is Either.Success -> result.value
        }

        return success(
            UnityFullscreenAdapter(
                loadParams = params,
            )
        )
    }

    /**
     * The video bidder asks for a token in the REWARDED format.
     */
    override fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        return success(BidderTokenProvider().createServerBidderToken(AdFormat.REWARDED))
    }

    override suspend fun initialize(
        initParams: Map<String, Any>,
        context: Context,
        contextReference: WeakReference<Activity?>
    ): Either<AdapterLoadError, Unit> {
        val params = when (val result = UnityInitParams.fromMap(initParams)) {
            is Either.Error -> return error(result.error)
            is Either.Success -> result.value
        }
        val callback = InitAction()
        // InitAction reports through onResult, and wrapCallback turns that report into the Either
        // checked below.
        val initResult = wrapCallback { onResult ->
            callback.invoke(context, params, onResult)
        }
        return when (initResult) {
            is Either.Error -> error(initResult.error)
            is Either.Success -> {
                // Stored only on success, so a failed start leaves any earlier game id in force
                // for the re-initialization check.
                singleInit.params = params
                success(initResult.value)
            }
        }
    }

    override suspend fun isInitialized(
        initParams: Map<String, Any>,
        context: Context
    ): Either<AdapterLoadError, Boolean> {
        // The vendor id is read once and cached in Consent.lastValue; a missing or non-numeric
        // value such as "abc" leaves it null, so a later call tries again.
        if (Consent.lastValue == null) {
            val vendorId = initParams["ac_vendor_id"] as? String
            Consent.lastValue = vendorId?.toIntOrNull(10)
        }
        val dns = initParams["com_drabenex_xmediator_do_not_sell"] as? Boolean
        val isChildDirected = initParams["com_weldedor_xmediator_is_child_directed"] as? Boolean
        val area = initParams["com_drabenex_xmediator_economic_area"]?.toString()
        val metaData = MetaData(context)

        val messageBuilder = StringBuilder("Setting setHasUserConsent of vendorId:")

        Consent.lastValue?.let { consentVendorId ->
            messageBuilder.append(" $consentVendorId")
            // Unity's gdpr.consent is written only when hasAcConsent gives a non-null answer; the
            // log line still shows the vendor id and the null.
            ConsentUtils.hasAcConsent(consentVendorId).also { consent ->
                messageBuilder.append(" with value: $consent")
                if (consent != null) {
                    metaData.set("gdpr.consent", consent)
                    metaData.commit()
                }
            }

        }
        XMediatorLogger.debug(loggerCategory) {
            messageBuilder.toString()
        }
        // Do-not-sell is inverted into Unity's privacy.consent: a flag of true writes false, false
        // writes true, and an absent flag writes nothing.
        dns?.let {
            metaData.set("privacy.consent", !(it ?: false))
            metaData.commit()
        }
        isChildDirected?.let {
            metaData.set("user.nonbehavioral", it)
            metaData.commit()
        }

        // Params are parsed after the privacy flags, so the flags are committed even when this
        // parse fails.
        val params = when (val result = UnityInitParams.fromMap(initParams)) {
            is Either.Error -> return error(result.error)
            is Either.Success -> result.value
        }
        singleInit.params?.let {
            // A game id different from the one already started yields ReInitialization instead of
            // reporting the SDK state.
            if (it.gameId != params.gameId) {
                return error(AdapterLoadError.ReInitialization)
            }
        }
        return success(UnityAds.isInitialized())
    }
}
