package com.weldedor.android.xmediator.core.debuggingsuite.adrepository.domain

import android.app.Activity
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.PlacementRepository
import com.weldedor.android.xmediator.core.internal.AdCache
import com.weldedor.android.xmediator.core.internal.AdRepositoryFillerCache
import com.weldedor.android.xmediator.core.internal.CacheEntry
import com.weldedor.android.xmediator.core.internal.PriceLevel
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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
 * type and the number of ads its cache (the fillers' caches, [fillerCache]) holds; its actions
 * take the best ad out of a cache, show it, or put it back at another price.
 */
internal class AdRepositoryInspectorDataProviderDefault(
    private val ruleRepository: RuleRepository,
    private val fillerCache: AdRepositoryFillerCache,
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
            cacheCount = cache(type)?.size() ?: 0,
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

    /** The cache of [type] the init built, or null when it configured none. */
    private fun cache(type: AdCacheType): AdCache? = fillerCache.repositoryFactory.caches()[type]

    override fun subscribeToCacheServices(listener: AdCache.AdCacheListener) {
        cacheTypes().forEach { cache(it)?.addObserver(listener) }
    }

    override fun popCache(type: AdCacheType) {
        cache(type)?.pop()?.let { entry ->
            log("pop", type) { "$entry" }
            entry.loadable.destroy()
        } ?: log("pop", type) { "empty cache" }
    }

    override fun showAd(activity: Activity, type: AdCacheType) {
        val entry = cache(type)?.pop() ?: return log("show", type) { "empty cache" }
        log("show", type) { "$entry" }
        scope.launch(Dispatchers.Main) { (entry.loadable as? Showable)?.show(activity) }
    }

    override fun popEditAd(type: AdCacheType, newEcpm: Float, newPriority: Int) {
        val cache = cache(type) ?: return log("edit", type) { "empty cache" }
        val entry = cache.pop() ?: return log("edit", type) { "empty cache" }
        cache.add(CacheEntry(entry.loadable, entry.loadResult, PriceLevel(newEcpm, newPriority)))
        log("edit", type) { "$entry to ecpm $newEcpm, priority $newPriority" }
    }

    private fun log(action: String, type: AdCacheType, message: () -> String) {
        XMediatorLogger.info(Category.adRepository) {
            "Ad repository inspector: $action ${SwapAdType.label(type)} - ${message()}"
        }
    }
}
