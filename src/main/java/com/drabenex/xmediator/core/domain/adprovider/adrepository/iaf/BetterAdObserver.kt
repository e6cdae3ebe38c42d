/*
 * Tracks the best ad currently cached for a placement and hands out a loadable that starts from
 * it. subscribe stores a listener and, when the notification toggle is on, builds a
 * BetterAdNotifier over the ad caches and registers it on each one. The notifier reports better
 * metadata back through onMetadataUpdated, which records it and forwards it to the subscriber.
 * buildLoadable ends that observation, picks a rule from the ads now cached, and takes the first
 * step of an IafSequenceIterator; the resulting reporter becomes the loadable returned.
 * currentValue and loadable are shared state that later calls read.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf

import com.drabenex.xmediator.core.domain.core.getValue
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.internal.AdCache
import com.weldedor.android.xmediator.core.internal.AdCacheListener
import com.weldedor.android.xmediator.core.internal.AdCacheType
import com.weldedor.android.xmediator.core.internal.AdInfoFactory
import com.weldedor.android.xmediator.core.internal.AdLoader2
import com.weldedor.android.xmediator.core.internal.AdMetadata
import com.weldedor.android.xmediator.core.internal.AdPromise
import com.weldedor.android.xmediator.core.internal.BetterAdListener
import com.weldedor.android.xmediator.core.internal.BetterAdNotifier
import com.weldedor.android.xmediator.core.internal.CoroutineContextProvider
import com.weldedor.android.xmediator.core.internal.EmbeddableAdapter
import com.weldedor.android.xmediator.core.internal.IafRuleSet
import com.weldedor.android.xmediator.core.internal.MetadataUpdateListener
import com.weldedor.android.xmediator.core.internal.PriceLevel
import com.weldedor.android.xmediator.core.internal.RuleSelector
import com.weldedor.android.xmediator.core.internal.adRepository
import kotlinx.coroutines.CoroutineScope
import java.util.LinkedHashMap

internal class BetterAdObserver(
    private val adRequest: AdCacheType,
    private val adSources: LinkedHashMap<AdCacheType, AdCache>,
    private val fallbackSources: LinkedHashMap<AdCacheType, AdLoader2>,
    private val providers: List<IafRuleSet.AdAdapterEventPlaceholder>,
    private val scope: CoroutineScope,
    private val defaultValue: AdMetadata,
    private val selector: RuleSelector,
    private val placementId: String,
    private val config: AdInfoFactory,
    private val settings: CoroutineContextProvider
) : AdPromise,
    AdCacheListener,
    BetterAdListener {

    companion object {
        private fun logStarted() = "BetterAdObserver started"
        private fun logStopped() = "BetterAdObserver stopped"
        /**
         * Formats the previous and the new metadata as price and network pairs; a side with no
         * loaded state prints as null.
         */
        private fun logUpdate(e: BetterAdObserver, nm: AdMetadata) =
            "Update value ${e.currentValue?.loadedState()?.let { PriceLevel(it.price, it.network.name) }} to ${nm.loadedState()?.let { PriceLevel(it.price, it.network.name) }}"
    }

    /**
     * Copied onto each reporter that buildLoadable creates, so it must be set before that call to
     * take effect.
     */
    var pendingState: Any? = null
    /**
     * Null until an update arrives or buildLoadable finds a first ad; currentMetadata falls back
     * to defaultValue meanwhile.
     */
    private var currentValue: AdMetadata? = null
    /**
     * Kept so stopObserving can unregister it from the same sources it was added to.
     */
    private var notifier: BetterAdNotifier? = null
    private var listener: MetadataUpdateListener? = null
    /**
     * Returned unchanged by buildLoadable whenever the iterator yields no first ad.
     */
    private var loadable: Loadable = EmbeddableAdapter()


    override fun subscribe(listener: MetadataUpdateListener) {
        this.listener = listener
        startObserving()
    }

    override fun currentLoadable(): Loadable = loadable

    override fun currentMetadata(): AdMetadata = currentValue ?: defaultValue

    override fun unsubscribe() {
        listener = null
        stopObserving()
    }

    fun startObserving() {
        // Without a loaded default there is no price to compare against, so no observation starts.
        val best = defaultValue.loadedState() ?: return
        val bestValue = PriceLevel(best.price, best.network.name)
        val sources = adSources.values.toList()
        // With the toggle off, observing does nothing and only buildLoadable changes the current
        // value.
        val observer = if (!XMediatorToggles.isBetterAdLoadNotificationEnabled) {
            null
        } else {
            BetterAdNotifier(sources, bestValue)
        }

        if (observer != null) {
            // The listener is set before seeding, so callbacks raised while existing ads are fed
            // in already have a target.
            notifier = observer
            observer.listener = this

            // Ads cached before the notifier registers would not arrive through the listener, so
            // each source's peeked head is fed in first.
            observer.sources.forEach { source ->
                source.peek()?.let { current ->
                    observer.onAdded(current)
                }
            }

            observer.sources.forEach { it.addListener(observer) }

            XMediatorLogger.debug(Category.adRepository) { logStarted() }
        }
    }

    fun stopObserving() {
        // When nothing is being observed this only logs.
        notifier?.let {
            it.sources.forEach { stream -> stream.removeListener(it) }
            it.listener = null
        }

        notifier = null
        XMediatorLogger.debug(Category.adRepository) { logStopped() }
    }

    override fun onMetadataUpdated(metadata: AdMetadata) {
        XMediatorLogger.info(Category.adRepository) { logUpdate(this, metadata) }
        // currentValue is stored before forwarding, so a subscriber that calls currentMetadata
        // inside its callback sees the new value.
        currentValue = metadata

        listener?.onMetadataUpdated(metadata)
    }

    override fun buildLoadable(): Loadable {
        // Observation ends before the caches are read, so notifier updates no longer change
        // currentValue after the first ad is chosen here.
        stopObserving()
        // Only cache types holding at least one ad take part; caches holding 2, 0 and 1 ads leave
        // a map of two entries.
        val availableAds = adSources.mapValues { it.value.getAll() }
            .filter { it.value.isNotEmpty() }
        // bestAd is null when the requested type has no cached ad, and the selector receives that
        // null.
        val bestAd = availableAds[adRequest]?.firstOrNull()?.let {
            PriceLevel(it.state.price, it.state.network.name)
        }

        val placementRule = selector.selectRule(providers, bestAd, availableAds)
        // cachedPrebid is true only when a rule matched and the requested type is PREBID; without
        // a rule the iterator steps through the requested type alone.
        val (iterator, cachedPrebid) = if (placementRule != null) {
            IafSequenceIterator(
                placementRule.sequence,
                placementRule,
                adSources,
                fallbackSources,
                scope,
                placementId
            ) to (adRequest == AdCacheType.PREBID)
        } else {
            IafSequenceIterator(listOf(adRequest), null, adSources, fallbackSources, scope, placementId) to false
        }

        val firstAd = iterator.nextStep().getValue()

        // When no first ad is found, currentValue and loadable keep their previous values.
        if (firstAd != null) {
            val reporter = IafStatusReporter(
                first = firstAd,
                iterator = iterator,
                scope = scope,
                fallbackAdCacheContainers = fallbackSources,
                cachedPrebid = cachedPrebid,
                config = config,
                loader = AdRequestLoader(adRequest),
                settings = settings
            )
            reporter.pendingState = pendingState
            currentValue = firstAd.metadata
            loadable = reporter
        }
        return loadable
    }
}
