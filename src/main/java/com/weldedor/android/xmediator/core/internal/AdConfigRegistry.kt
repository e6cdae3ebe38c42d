package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.Native

/**
 * Maps [AdCacheType] to shared [FavoritePromptState] configs and creates [CachedInstanceStore] instances.
 */
internal class AdConfigRegistry(
    dependency: AdCacheDependencies,
) {
    /**
     * Returns a new [CachedInstanceStore] for the given ad cache type, or the fallback store
     * if no cache settings are registered for it.
     */
    fun resolveFactory(cacheType: AdCacheType): CachedInstanceStore {
        // With no current setup, or no settings for this type, it returns the locator's fallback
        // store and builds nothing.
        val blueprint = AdCacheSetupHolder.current?.settingsByType?.get(cacheType)
            ?: return ServiceLocator.fallbackInstanceCache.value
        // This when is an expression with no else branch, so a new cache type or variant will not
        // compile until it gets a config here.
        val state =
            when (cacheType) {
                is AdCacheType.Banner -> {
                    when (cacheType.variant) {
                        AdCacheType.BannerSize.Phone -> {
                            bannerPhoneConfig.value
                        }

                        AdCacheType.BannerSize.Tablet -> {
                            bannerTabletConfig.value
                        }

                        AdCacheType.BannerSize.Mrec -> {
                            bannerMrecConfig.value
                        }

                        is AdCacheType.BannerSize.Adaptive -> {
                            // Adaptive is matched by type, so every adaptive variant shares this
                            // one config.
                            bannerAdaptiveConfig.value
                        }
                    }
                }

                is AdCacheType.FullScreen -> {
                    when (cacheType.variant) {
                        AdCacheType.FullScreenType.Interstitial -> {
                            interstitialConfig.value
                        }

                        AdCacheType.FullScreenType.Rewarded -> {
                            rewardedConfig.value
                        }

                        AdCacheType.FullScreenType.AppOpen -> {
                            appOpenConfig.value
                        }
                    }
                }

                is AdCacheType.NativeAd -> {
                    when (cacheType.variant) {
                        Native.Size.COMPACT -> {
                            nativeCompactConfig.value
                        }

                        Native.Size.STANDARD -> {
                            nativeStandardConfig.value
                        }
                    }
                }
            }
        // Each call builds a new InstanceCache, but all stores of one type share the same
        // configuration object. Only the size comes from the registered settings.
        return InstanceCache(
            configuration = state,
            reporter = ServiceLocator.cacheReporter.value,
            size = blueprint.size,
        )
    }

    /**
     * Each config is made on first use and then reused by every later store. Kotlin's default lazy
     * is synchronized, so concurrent first calls still build just one.
     */
    companion object {
        private val rewardedConfig: Lazy<FavoritePromptState> = lazy { FavoritePromptState(rewardedConfigKey()) }
        private val appOpenConfig: Lazy<FavoritePromptState> = lazy { FavoritePromptState(appOpenConfigKey()) }
        private val interstitialConfig: Lazy<FavoritePromptState> = lazy { FavoritePromptState(interstitialConfigKey()) }
        private val bannerMrecConfig: Lazy<FavoritePromptState> = lazy { FavoritePromptState(bannerMrecConfigKey()) }
        private val bannerTabletConfig: Lazy<FavoritePromptState> = lazy { FavoritePromptState(bannerTabletConfigKey()) }
        private val bannerPhoneConfig: Lazy<FavoritePromptState> = lazy { FavoritePromptState(bannerPhoneConfigKey()) }
        private val bannerAdaptiveConfig: Lazy<FavoritePromptState> = lazy { FavoritePromptState(bannerAdaptiveConfigKey()) }
        private val nativeCompactConfig: Lazy<FavoritePromptState> = lazy { FavoritePromptState(nativeCompactConfigKey()) }
        private val nativeStandardConfig: Lazy<FavoritePromptState> = lazy { FavoritePromptState(nativeStandardConfigKey()) }

        /**
         * Each call makes a new key object. Only the lazies above cache the config built from it.
         */
        fun interstitialConfigKey(): CountryTopState<FavoritePromptState> = CountryTopState("Interstitial_Config")

        fun rewardedConfigKey(): CountryTopState<FavoritePromptState> = CountryTopState("Rewarded_Config")

        fun bannerAdaptiveConfigKey(): CountryTopState<FavoritePromptState> = CountryTopState("BannerAdaptive_Config")

        fun bannerPhoneConfigKey(): CountryTopState<FavoritePromptState> = CountryTopState("BannerPhone_Config")

        fun bannerTabletConfigKey(): CountryTopState<FavoritePromptState> = CountryTopState("BannerTablet_Config")

        fun bannerMrecConfigKey(): CountryTopState<FavoritePromptState> = CountryTopState("BannerMrec_Config")

        fun appOpenConfigKey(): CountryTopState<FavoritePromptState> = CountryTopState("AppOpen_Config")

        fun nativeCompactConfigKey(): CountryTopState<FavoritePromptState> = CountryTopState("Native_Compact_Config")

        fun nativeStandardConfigKey(): CountryTopState<FavoritePromptState> = CountryTopState("Native_Standard_Config")
    }
}
