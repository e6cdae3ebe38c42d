package com.weldedor.android.xmediator.core.debuggingsuite.adrepository.domain

import android.app.Activity
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.PlacementRepository
import com.weldedor.android.xmediator.core.internal.AdCache
import com.weldedor.android.xmediator.core.internal.AdCacheType
import com.weldedor.android.xmediator.core.internal.AdCacheTypeMapper
import com.weldedor.android.xmediator.core.internal.BannerSizeProvider
import com.weldedor.android.xmediator.core.internal.CoreServices
import com.weldedor.android.xmediator.core.internal.RuleRepository
import com.weldedor.android.xmediator.core.internal.SwapAdType
import com.weldedor.android.xmediator.core.internal.adRepository
import com.drabenex.xmediator.core.utils.logging.Category
import kotlinx.coroutines.CoroutineScope

/**
 * The inspector's view of the ad repositories: one entry per cache type the SDK keeps (the banner
 * one in the device's size), with the cache settings and placements the init config gave that ad
 * type. The ad caches are the smart-buffer fillers' (AdRepositoryFillerCache), which this build
 * does not run, so every cache counts 0 and the cache actions only log that there is no cache.
 */
internal class AdRepositoryInspectorDataProviderDefault(
    private val ruleRepository: RuleRepository,
    private val placementRepository: PlacementRepository,
    private val bannerSizeProvider: BannerSizeProvider,
    private val scope: CoroutineScope,
) : AdRepositoryInspectorDataProvider {

    override suspend fun getConfigurations(): List<ConfigInfo> = cacheTypes().map { type ->
        val config = CoreServices.adTypeConfig(AdCacheTypeMapper.map(type)).toConfig(type)
        // A placement the suite's init names is listed even where the config sends none for it.
        val known = (config.eagerList + config.lazyList).map { it.name }.toSet()
        val extra = placementRepository.placements
            .filter { it.adType == AdCacheTypeMapper.map(type).value && it.id !in known }
            .map { PlacementInfo(it.id, isEager = false, single = true, fillOnClose = false) }
        ConfigInfo(
            type = type,
            minCache = config.cache.minCache,
            maxCache = config.cache.maxCache,
            parallelism = config.adTiming.parallelism,
            cacheCount = 0,
            placements = config.eagerList.map { PlacementInfo(it.name, true, !it.isBlocking, false) } +
                config.lazyList.map { PlacementInfo(it.name, false, !it.isBlocking, false) } + extra,
        )
    }

    private fun cacheTypes(): List<AdCacheType> {
        val banner = when (val size = bannerSizeProvider.size()) {
            Banner.Size.Tablet -> AdCacheType.BannerSize.Tablet
            Banner.Size.Mrec -> AdCacheType.BannerSize.Mrec
            is Banner.Size.Adaptive -> AdCacheType.BannerSize.Adaptive(size.maxWidth ?: size.width)
            else -> AdCacheType.BannerSize.Phone
        }
        return listOf(AdCacheType.Banner(banner), AdCacheType.ITT, AdCacheType.REW, AdCacheType.APP_OPEN)
    }

    override fun subscribeToCacheServices(listener: AdCache.AdCacheListener) {
        noCache("subscribe", null)
    }

    override fun popCache(type: AdCacheType) = noCache("pop", type)

    override fun showAd(activity: Activity, type: AdCacheType) = noCache("show", type)

    override fun popEditAd(type: AdCacheType, newEcpm: Float, newPriority: Int) = noCache("edit", type)

    private fun noCache(action: String, type: AdCacheType?) {
        XMediatorLogger.info(Category.adRepository) {
            "Ad repository inspector: $action ${type?.let { SwapAdType.label(it) } ?: ""} - no ad repository cache runs"
        }
    }
}
