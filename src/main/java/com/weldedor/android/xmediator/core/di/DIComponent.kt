/*
 * Builds the public ad-format entry points and a few core services on demand, without caching
 * results, so each provide call constructs a fresh object graph. For every ad format, one event
 * notifier is created and given both to the API object and to its wrapper factory, so both are
 * bound to the same notifier instance. The three fullscreen formats share one pipeline:
 * FullscreenAds over AutoLoadingAdFactory. Every format except banners takes the shared
 * connectivity observer from ServiceLocator.
 */
package com.weldedor.android.xmediator.core.di

import com.drabenex.xmediator.core.api.EventTracker
import com.drabenex.xmediator.core.api.UserPropertiesService
import com.drabenex.xmediator.core.domain.cmp.CMPProviderService
import com.weldedor.android.xmediator.core.api.AppOpenAds
import com.weldedor.android.xmediator.core.api.BannerAds
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.NativeAds
import com.weldedor.android.xmediator.core.api.RewardedAds
import com.weldedor.android.xmediator.core.banner.BannerEventNotifier
import com.weldedor.android.xmediator.core.banner.BannerWrapperFactory
import com.weldedor.android.xmediator.core.fullscreen.AppOpenFullscreenWrapperFactory
import com.weldedor.android.xmediator.core.fullscreen.AutoLoadingAdFactory
import com.weldedor.android.xmediator.core.fullscreen.FullscreenAds
import com.weldedor.android.xmediator.core.fullscreen.FullscreenEventNotifier
import com.weldedor.android.xmediator.core.fullscreen.InterstitialFullscreenWrapperFactory
import com.weldedor.android.xmediator.core.fullscreen.RewardedFullscreenWrapperFactory
import com.weldedor.android.xmediator.core.internal.CoroutineContextProvider
import com.weldedor.android.xmediator.core.internal.ServiceLocator
import com.weldedor.android.xmediator.core.nativeads.NativeEventNotifier
import com.weldedor.android.xmediator.core.nativeads.NativeWrapperFactory

internal object DIComponent {

    /**
     * Created on the first provideCMPProviderService call and reused by every later call, so all
     * CMP services built here share one CoroutineContextProvider, while the main dispatcher is
     * created anew for each call.
     */
    private val dispatcherProvider: Lazy<CoroutineContextProvider> = lazy { CoroutineContextProvider() }

    fun provideAppOpenAds(): AppOpenAds {
        // This one notifier instance goes into both AppOpenAds and the wrapper factory below.
        val eventNotifier = FullscreenEventNotifier()

        // The retry policy is passed to FullscreenAds here, while AutoLoadingAdFactory reads the
        // same ServiceLocator policy itself for each loader it builds.
        return AppOpenAds(
            eventNotifier = eventNotifier,
            adsProvider = FullscreenAds(
                adFactory = AutoLoadingAdFactory(
                    fullscreenWrapperFactory = AppOpenFullscreenWrapperFactory(eventNotifier),
                    connectivityGate = ServiceLocator.connectivityObserver,
                ),
                retryPolicy = ServiceLocator.fullscreenRetryPolicy,
            ),
        )
    }

    /**
     * Banners are the only format here built without the connectivity observer, though the
     * notifier is still shared between BannerAds and its wrapper factory.
     */
    fun provideBannerAds(): BannerAds {
        val eventNotifier = BannerEventNotifier()
        return BannerAds(
            eventNotifier = eventNotifier,
            BannerWrapperFactory(eventNotifier),
        )
    }

    fun provideCMPProviderService(): CMPProviderService = CMPProviderService(CoroutineContextProvider.createMainDispatcher(), dispatcherProvider.value)

    /**
     * Each call wraps the value held by ServiceLocator.delegateFactoryCase20 in a new
     * EventTracker.
     */
    fun provideEventTracker(): EventTracker = EventTracker(ServiceLocator.delegateFactoryCase20.value)

    /**
     * The wiring matches provideAppOpenAds except for the wrapper factory type, so a change to the
     * fullscreen pipeline has to be repeated in all three fullscreen methods.
     */
    fun provideInterstitialAds(): InterstitialAds {
        val eventNotifier = FullscreenEventNotifier()

        return InterstitialAds(
            eventNotifier = eventNotifier,
            adsProvider = FullscreenAds(
                adFactory = AutoLoadingAdFactory(
                    fullscreenWrapperFactory = InterstitialFullscreenWrapperFactory(eventNotifier),
                    connectivityGate = ServiceLocator.connectivityObserver,
                ),
                retryPolicy = ServiceLocator.fullscreenRetryPolicy,
            ),
        )
    }

    /**
     * Native ads take the connectivity gate directly in their wrapper factory and get no retry
     * policy, unlike the fullscreen formats.
     */
    fun provideNativeAds(): NativeAds {
        val eventNotifier = NativeEventNotifier()
        return NativeAds(
            eventNotifier,
            NativeWrapperFactory(
                eventNotifier = eventNotifier,
                connectivityGate = ServiceLocator.connectivityObserver,
            )
        )
    }

    /**
     * The wiring matches the other fullscreen providers, with only the rewarded wrapper factory
     * differing.
     */
    fun provideRewardedAds(): RewardedAds {
        val eventNotifier = FullscreenEventNotifier()

        return RewardedAds(
            eventNotifier = eventNotifier,
            adsProvider = FullscreenAds(
                adFactory = AutoLoadingAdFactory(
                    fullscreenWrapperFactory = RewardedFullscreenWrapperFactory(eventNotifier),
                    connectivityGate = ServiceLocator.connectivityObserver,
                ),
                retryPolicy = ServiceLocator.fullscreenRetryPolicy,
            ),
        )
    }

    /**
     * Each call wraps ServiceLocator's user properties manager in a new service object.
     */
    fun provideUserPropertiesService(): UserPropertiesService = UserPropertiesService(ServiceLocator.userPropertiesManager)
}
