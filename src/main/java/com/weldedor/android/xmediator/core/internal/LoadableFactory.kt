package com.weldedor.android.xmediator.core.internal

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import java.lang.ref.WeakReference

/** Creates an instance's adapter of the waterfall's ad type on its started network, with the instance's params. */
internal class LoadableFactory(private val adType: AdType, private val bannerSize: Banner.Size?) {
    suspend fun create(
        adapter: RegisteredNetwork,
        configuration: AdapterConfiguration,
        application: Application,
        activityRef: WeakReference<Activity>,
    ): Either<AdapterLoadError, Loadable> {
        val network = adapter.loader
        val params = configuration.localParams
        val activity = WeakReference<Activity?>(activityRef.get())
        val created = when (adType) {
            AdType.INTERSTITIAL -> network.createInterstitialAdapter(params, application, activity)
            AdType.REWARDED -> network.createRewardedAdapter(params, application, activity)
            AdType.APP_OPEN -> network.createAppOpenAdapter(params, application, activity)
            AdType.BANNER -> network.createBannerAdapter(bannerSize ?: Banner.Size.Phone, params, application, activity)
            AdType.NATIVE -> network.createNativeAdapter(params, application, activity)
        }
        return when (created) {
            is Either.Error -> created.error.error()
            is Either.Success -> (created.value as? Loadable)?.success() ?: AdapterLoadError.UnsupportedType.error()
        }
    }
}
