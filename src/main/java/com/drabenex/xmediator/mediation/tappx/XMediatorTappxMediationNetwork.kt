/*
 * Plugs Tappx into the mediation layer. Each create method parses the raw parameter map with
 * TappxLoadParams.fromMap and returns its error unchanged on failure. On success it wraps the
 * parsed values in the matching banner, interstitial or rewarded adapter, built with the
 * application context. Initialization does no SDK work; it only flips a flag that isInitialized
 * later reports, so these two methods share that one piece of state.
 */
package com.drabenex.xmediator.mediation.tappx

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.mediation.tappx.entities.TappxLoadParams
import com.drabenex.xmediator.mediation.tappx.mediation.TappxBannerAdapter
import com.drabenex.xmediator.mediation.tappx.mediation.TappxInterstitialAdapter
import com.drabenex.xmediator.mediation.tappx.mediation.TappxRewardedAdapter
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class XMediatorTappxMediationNetwork: MediationNetwork {

    /**
     * Starts false and is only ever set to true in this class; being atomic, concurrent suspend
     * calls read a consistent value.
     */
    private val initialized = AtomicBoolean(false)

    /**
     * The banner adapter is the only one that also receives the requested size.
     */
    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any>,
        application: Application,
        currentActivity: WeakReference<Activity?>
    ): Either<AdapterLoadError, Any> =
        when (val result = TappxLoadParams.fromMap(params ?: emptyMap())) {
            is Either.Error -> error(result.error)
            is Either.Success -> success(TappxBannerAdapter(result.value, size, application.applicationContext))
        }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        application: Application,
        currentActivity: WeakReference<Activity?>
    ): Either<AdapterLoadError, Any> =
        when (val result = TappxLoadParams.fromMap(params ?: emptyMap())) {
            is Either.Error -> error(result.error)
            is Either.Success -> success(TappxInterstitialAdapter(result.value, application.applicationContext))
        }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        application: Application,
        currentActivity: WeakReference<Activity?>
    ): Either<AdapterLoadError, Any> =
        when (val result = TappxLoadParams.fromMap(params ?: emptyMap())) {
            is Either.Error -> error(result.error)
            is Either.Success -> success(TappxRewardedAdapter(result.value, application.applicationContext))
        }

    override suspend fun initialize(
        params: Map<String, Any>,
        context: Context,
        currentActivity: WeakReference<Activity?>
    ): Either<AdapterLoadError, Unit> {
        // Set before returning, so any later isInitialized call reports true whatever params were
        // passed.
        this.initialized.set(true)
        return success(Unit)
    }

    /**
     * Never fails; returns success with the flag's current value.
     */
    override suspend fun isInitialized(
        params: Map<String, Any>,
        context: Context
    ): Either<AdapterLoadError, Boolean> = success(initialized.get())
}
