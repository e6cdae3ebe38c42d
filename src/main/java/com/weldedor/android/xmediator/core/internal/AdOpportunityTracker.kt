/*
 * Turns each ad-opportunity event into an analytics payload, unless the event filter for its ad
 * type excludes the AdOpportunity origin. It first gathers the cache types to sample, using either
 * the single mapped type or samplingFilter depending on a toggle. It then collects adapter ids
 * from ruleRepository for those types, together with loaded-ad ids of the same ad type that are
 * not named in any ad-type config. Next it asks waterfallProvider to build an ad for the type and
 * space to learn what blocked it. The response from eventBatcher is logged and then passed to
 * batchUploader.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.Native
import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class AdOpportunityTracker(
    private val eventBatcher: AdEventFactory,
    private val batchUploader: AdSessionStatsWriter,
    private val waterfallProvider: AdFactory,
    private val ruleRepository: RuleRepository,
    private val samplingRules: LoadedAdRegistry,
    private val samplingFilter: AdSpaceRegistry,
) : AdOpportunityEventTracker {

    /**
     * When the filter lacks the AdOpportunity origin the method returns early, so nothing is sent,
     * logged as a batch or recorded.
     */
    override suspend fun trackAdOpportunity(event: AdOpportunityEvent) {
        XMediatorLogger.info(Category(AdOpportunityLogTag.tag)) { trackingMessage(event) }
        val filter = CoreServices.eventFilterFor(event.adType)
        if (!filter.contains(EventOrigin.AdOpportunity)) {
            XMediatorLogger.info(Category(AdOpportunityLogTag.tag)) { filteredOutMessage() }
            return
        }

        val cacheType = event.adType.toCacheType()
        // With the legacy toggle on, only the one cache type mapped from the event is used, and
        // samplingFilter is not consulted.
        val appliedSampling = if (XMediatorToggles.useLegacyAdOpportunityTracking) {
            listOf(cacheType)
        } else {
            samplingFilter.filterFor(cacheType)
        }

        // The adapter ids of every matching rule are concatenated across cache types, and
        // duplicates are kept. For example, two cache types with rules for adapters a and b each
        // give [a, b, a, b].
        val samplingNetworks =
            appliedSampling.flatMap { cacheType -> ruleRepository.rulesFor(cacheType).getAll().map { it.adapterId } }
        // Loaded ads of this type whose id is not part of any sampling configuration
        val samplingNotApplied = (samplingRules.loadedAdObjects as Map<String, Pair<AdType, String>>).values
            .filter { it.first == event.adType }
            .map { it.second }
            .filterNot { id -> AdType.entries.flatMap { CoreServices.adTypeConfig(it).toConfig(it.toCacheType()).run { eagerList + lazyList } }.map { it.name }.contains(id) }
            .plus(samplingNetworks)
        // Only blockedBy is read from the created ad, so adRequested is true exactly when that
        // list is empty.
        val waterfall = waterfallProvider.createAd(event.adType, event.adSpace)

        // The value returned by sendEvent is what both the log message and recordAdQuality
        // receive, in that order.
        EventPayload.AdOpportunityPayload(
            adType = event.adType,
            adSpace = event.adSpace,
            samplingApplied = samplingNotApplied.isNotEmpty(),
            adRequested = waterfall.blockedBy.isEmpty(),
            samplingNetworksNotApplied = samplingNotApplied.toList(),
            waterfallNetworksNotApplied = waterfall.blockedBy.toList()
        )
            .let { payload -> eventBatcher.sendEvent(null, EventOrigin.AdOpportunity, payload) }
            .also { XMediatorLogger.info(Category(AdOpportunityLogTag.tag)) { batchMessage(it) } }
            .also { batchUploader.recordAdQuality(it) }
    }

    /**
     * Banner always maps to the Phone size and native to STANDARD. Because this is an expression
     * body with no else branch, a new AdType value needs a branch here.
     */
    private fun AdType.toCacheType() = when (this) {
        AdType.INTERSTITIAL -> AdCacheType.FullScreen(AdCacheType.FullScreenType.Interstitial)
        AdType.REWARDED -> AdCacheType.FullScreen(AdCacheType.FullScreenType.Rewarded)
        AdType.APP_OPEN -> AdCacheType.FullScreen(AdCacheType.FullScreenType.AppOpen)
        AdType.BANNER -> AdCacheType.Banner(AdCacheType.BannerSize.Phone)
        AdType.NATIVE -> AdCacheType.NativeAd(Native.Size.STANDARD)
    }

    companion object {
        fun trackingMessage(event: AdOpportunityEvent) = "Tracking ad opportunity event: $event"

        fun filteredOutMessage() = "Event was filtered out: ${EventOrigin.AdOpportunity}"

        fun batchMessage(u: AdQualityResponse) = "Adding batch event with payload ${u.payload}"
    }
}
