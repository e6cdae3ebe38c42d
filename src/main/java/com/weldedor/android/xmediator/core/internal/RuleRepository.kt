package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * The capping rules of the ad spaces: the rules [adRulesProvider] holds, checked against a request
 * with the metric states of [metricProvider] (metrics not known yet read as ALWAYS_ALLOW).
 */
class RuleRepository(
    private val adRulesProvider: AdRulesProvider,
    private val memoryTelemetry: MemoryTelemetry,
) : RuleSource {
    var metricProvider: MetricProvider = MetricProvider { MetricResult.ALWAYS_ALLOW }

    override val rules: List<LoadTracker> get() = adRulesProvider.rules

    /** The rules that block [adType] in [adSpace] now. */
    fun rules(adType: AdType, adSpace: String?): Decision =
        AdSpaceRuleEvaluator(this, RuleEvaluator(metricProvider)).createAd(adType, adSpace)

    /** The cached instances of [cacheType]: the instance cache AdConfigRegistry keeps for it. */
    internal fun rulesFor(cacheType: AdCacheType): CachedInstanceStore = ServiceLocator.adConfigRegistry.resolveFactory(cacheType)
}
