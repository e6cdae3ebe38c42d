package com.weldedor.android.xmediator.core.api

import android.app.Activity
import com.drabenex.xmediator.core.api.EventTracker
import com.drabenex.xmediator.core.api.UserPropertiesService
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.domain.cmp.CMPProviderService
import com.weldedor.android.xmediator.core.di.DIComponent
import com.weldedor.android.xmediator.core.internal.ServiceLocator
import com.weldedor.android.xmediator.core.internal.XMediatorInitializer

/**
 * Entry point of the SDK: start it once with the app key, then reach each ad format through its
 * facade. Each facade is built on first use and shared for the rest of the process.
 */
object XMediatorAds {

    @JvmStatic
    val interstitial: InterstitialAds by lazy { DIComponent.provideInterstitialAds() }

    @JvmStatic
    val rewarded: RewardedAds by lazy { DIComponent.provideRewardedAds() }

    @JvmStatic
    val appOpen: AppOpenAds by lazy { DIComponent.provideAppOpenAds() }

    @JvmStatic
    val banner: BannerAds by lazy { DIComponent.provideBannerAds() }

    @JvmStatic
    val native: NativeAds by lazy { DIComponent.provideNativeAds() }

    @JvmStatic
    val userProperties: UserPropertiesService by lazy { DIComponent.provideUserPropertiesService() }

    @JvmStatic
    val eventTracker: EventTracker by lazy { DIComponent.provideEventTracker() }

    @JvmStatic
    val cmpProvider: CMPProviderService by lazy { DIComponent.provideCMPProviderService() }

    /**
     * Initialises the SDK; initListener gets the init result on the callback thread once the
     * init config has been answered (or has failed).
     */
    @JvmStatic
    @JvmOverloads
    fun startWith(
        activity: Activity,
        appKey: String,
        initSettings: InitSettings,
        initListener: (InitResult) -> Unit = {},
    ) {
        (ServiceLocator.xMediatorInitializer.value as XMediatorInitializer)
            .initialize(activity, appKey, initSettings, initListener) { }
    }
}
