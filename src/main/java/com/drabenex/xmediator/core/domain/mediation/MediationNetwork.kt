package com.drabenex.xmediator.core.domain.mediation

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.mediation.adapters.InitializableNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import java.lang.ref.WeakReference

/**
 * A network that also makes the per-format adapters. A format the network lacks answers
 * UnsupportedType.
 */
interface MediationNetwork : InitializableNetwork {
    suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any>,
        context: Application,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Any> = AdapterLoadError.UnsupportedType.error()

    suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        context: Application,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Any> = AdapterLoadError.UnsupportedType.error()

    suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        context: Application,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Any> = AdapterLoadError.UnsupportedType.error()

    suspend fun createAppOpenAdapter(
        params: Map<String, Any>,
        context: Application,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Any> = AdapterLoadError.UnsupportedType.error()

    suspend fun createNativeAdapter(
        params: Map<String, Any>,
        context: Application,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Any> = AdapterLoadError.UnsupportedType.error()
}
