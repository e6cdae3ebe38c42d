/*
 * Turns the ad repository configuration into one repository per cache type. First it reports every
 * configured cache type to the listener. Then, for each configuration, it announces the load,
 * creates a repository through the factory and passes it the configuration. A null configuration
 * reports an empty list and stops. Phone-size banner configurations are split across two banner
 * buckets: one for the device's banner size and one for its opposite, which receives every entry
 * as lazy.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class AdRepositoryInitializer(
    private val factory: AdRepositoryFactory,
    private val bannerSizeProvider: BannerSizeProvider,
    private val listener: AdRepositoryStateListener
) {
    suspend fun loadConfigurations(
        configuration: AdRepoModels?
    ) {
        if (configuration == null) {
            XMediatorLogger.info(Category.adRepository) { noConfigurationsMessage() }
            listener.onConfigurationsLoaded(emptyList())
            return
        }

        listener.onConfigurationsLoaded(configuration.configurations.map { it.adCacheType })
        XMediatorLogger.info(Category.adRepository) { initializingMessage(configuration) }

        // The toggle forces the phone size; otherwise the size comes from the provider.
        val size = if (XMediatorToggles.isAdRepositoryForceBannerSizePhoneEnabled) {
            Banner.Size.Phone
        } else {
            bannerSizeProvider.size()
        }

        configuration.configurations.forEach { config ->
            val type = config.adCacheType
            // Only phone-bucket banners are split; other banner sizes take the default path.
            if (type is AdCacheType.Banner && type.size == AdCacheType.BannerSize.Phone) {
                loadAdRepository(config, size)
            } else {
                listener.onRepositoryLoading(type, config)
                factory.create(type).loadAdConfiguration(config)
            }
        }
    }

    /**
     * For example, a Tablet device size gives a Tablet first bucket and a Phone second bucket,
     * while Mrec gives Mrec and then Tablet.
     */
    private suspend fun loadAdRepository(config: AdConfigurationEntry, size: Banner.Size) {
        val firstType = AdCacheType.Banner(size.toBucket())
        listener.onRepositoryLoading(firstType, config)
        factory.create(firstType).loadAdConfiguration(config)

        // The opposite size gets an empty primary list and all entries as secondary ones
        val secondType = AdCacheType.Banner(size.toBucket().opposite())
        // For example, an eager list [a, b] with a lazy list [c] becomes an empty eager list and a
        // lazy list [a, b, c].
        val newConfig = config.copy(
            eagerList = emptyList(),
            lazyList = config.eagerList + config.lazyList
        )
        listener.onRepositoryLoading(secondType, newConfig)
        factory.create(secondType).loadAdConfiguration(newConfig)
    }

    /**
     * Adaptive sizes bucket on `maxWidth` when it is non-null, and on `width` otherwise.
     */
    private fun Banner.Size.toBucket(): AdCacheType.BannerSize {
        return when (this) {
            Banner.Size.Phone -> AdCacheType.BannerSize.Phone
            Banner.Size.Tablet -> AdCacheType.BannerSize.Tablet
            Banner.Size.Mrec -> AdCacheType.BannerSize.Mrec
            is Banner.Size.Adaptive -> AdCacheType.BannerSize.Adaptive(maxWidth ?: width)
        }
    }

    /**
     * Only Tablet maps to Phone; Phone, Mrec and Adaptive all map to Tablet.
     */
    private fun AdCacheType.BannerSize.opposite(): AdCacheType.BannerSize {
        return if (this == AdCacheType.BannerSize.Tablet) {
            AdCacheType.BannerSize.Phone
        } else {
            AdCacheType.BannerSize.Tablet
        }
    }

    private fun noConfigurationsMessage(): String = "No Ad Repository Configurations found."

    private fun initializingMessage(
        configuration: AdRepoModels
    ): String = "Initializing Ad Repository with configuration: $configuration"
}
