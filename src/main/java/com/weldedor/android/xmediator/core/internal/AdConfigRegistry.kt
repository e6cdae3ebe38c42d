/*
 * Builds a cache store for an ad cache type. When the current cache setup holds settings for the
 * type, it wraps one of nine lazily created, process-wide priority stacks (one per banner size,
 * full-screen kind and native size) in a new InstanceCache capped at the configured size.
 * Otherwise it returns the fallback store. The stacks live in the companion object, so every store
 * made for the same variant shares one stack, while each call builds a fresh InstanceCache around
 * it.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.Native

/**
 * Maps [AdCacheType] to shared [PriorityStack] configs and creates [CachedInstanceStore] instances.
 */
internal class AdConfigRegistry(
    dependency: AdConfigStore,
) {
    /**
     * Returns a new [CachedInstanceStore] for the given ad cache type, or the fallback store
     * if no cache settings are registered for it.
     */
    fun resolveFactory(cacheType: AdCacheType): CachedInstanceStore {
        // A null setup, a null settings map or a type with no entry all return the fallback store
        // at once, before any stack is created.
        val blueprint = AdCacheSetupHolder.current?.settingsByType?.get(cacheType)
            ?: return ServiceLocator.fallbackInstanceCache.value
        // The when has no else branch, so a new cache type or variant stops compiling until it is
        // mapped here.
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
                            // Adaptive is matched by type rather than by value, so every adaptive
                            // banner shares this one stack whatever its parameters.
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

                // A placement's own cache type keeps no shared config: it gets the fallback store.
                is AdCacheType.Custom -> return ServiceLocator.fallbackInstanceCache.value
            }
        // Each call makes a new cache over the shared stack. For example, two calls for
        // Interstitial with size 3 give two caches, each capped at 3, over the same interstitial
        // stack.
        return InstanceCache(
            instances = state,
            reporter = ServiceLocator.discardReporter.value,
            maxSize = blueprint.size,
        )
    }

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still create one stack per
     * variant. Each stack is built with its own key string from the functions below.
     */
    companion object {
        private val rewardedConfig: Lazy<PriorityStack<AdEvent>> = lazy { PriorityStack(rewardedConfigKey()) }
        private val appOpenConfig: Lazy<PriorityStack<AdEvent>> = lazy { PriorityStack(appOpenConfigKey()) }
        private val interstitialConfig: Lazy<PriorityStack<AdEvent>> = lazy { PriorityStack(interstitialConfigKey()) }
        private val bannerMrecConfig: Lazy<PriorityStack<AdEvent>> = lazy { PriorityStack(bannerMrecConfigKey()) }
        private val bannerTabletConfig: Lazy<PriorityStack<AdEvent>> = lazy { PriorityStack(bannerTabletConfigKey()) }
        private val bannerPhoneConfig: Lazy<PriorityStack<AdEvent>> = lazy { PriorityStack(bannerPhoneConfigKey()) }
        private val bannerAdaptiveConfig: Lazy<PriorityStack<AdEvent>> = lazy { PriorityStack(bannerAdaptiveConfigKey()) }
        private val nativeCompactConfig: Lazy<PriorityStack<AdEvent>> = lazy { PriorityStack(nativeCompactConfigKey()) }
        private val nativeStandardConfig: Lazy<PriorityStack<AdEvent>> = lazy { PriorityStack(nativeStandardConfigKey()) }

        /**
         * These keys are public, so other code can name the same stacks. Each key must stay
         * distinct from the others.
         */
        fun interstitialConfigKey(): String = "Interstitial_Config"

        fun rewardedConfigKey(): String = "Rewarded_Config"

        fun bannerAdaptiveConfigKey(): String = "BannerAdaptive_Config"

        fun bannerPhoneConfigKey(): String = "BannerPhone_Config"

        fun bannerTabletConfigKey(): String = "BannerTablet_Config"

        fun bannerMrecConfigKey(): String = "BannerMrec_Config"

        fun appOpenConfigKey(): String = "AppOpen_Config"

        fun nativeCompactConfigKey(): String = "Native_Compact_Config"

        fun nativeStandardConfigKey(): String = "Native_Standard_Config"
    }
}
