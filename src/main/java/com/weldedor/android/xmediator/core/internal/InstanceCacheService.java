/*
 * Holds a queue of discarded waterfall instances and reports them all at one minimum eCPM to a
 * DiscardReporter. Lookups return nothing: findInstance gives null and getAll gives an empty list.
 * addDiscardedInstances and setMinEcpm both do nothing while the instance-caching toggle is off.
 * When the toggle is on, adding queues the entries of instances that were not already loaded, and
 * setMinEcpm drains the queue into one report. The ConcurrentLinkedQueue allows adding and
 * draining from different threads.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.XMediatorToggles;
import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InstanceCacheService implements CachedInstanceStore {
    @NotNull
    public final DiscardReporter configurationCache;
    /**
     * Filled by addDiscardedInstances and emptied by setMinEcpm.
     */
    @NotNull
    public final ConcurrentLinkedQueue<WaterfallInstanceResolutionInfo> discardedInstances;

    public InstanceCacheService(@NotNull DiscardReporter configurationCache) {
        this.configurationCache = configurationCache;
        discardedInstances = new ConcurrentLinkedQueue<>();
    }

    /**
     * Only logs; it returns null for every price level.
     */
    @Override
    @Nullable
    public final AdEvent findInstance(@NotNull PriceLevel priceLevel) {
        Category.Companion companion = Category.Companion;
        XMediatorLogger.INSTANCE.debug_brL6HTI(LogTags4.CATEGORY, () -> popBestLog());
        return null;
    }

    /**
     * Only logs and always returns an empty list.
     */
    @Override
    @NotNull
    public final List<CachedInstanceInfo> getAll() {
        Category.Companion companion = Category.Companion;
        XMediatorLogger.INSTANCE.debug_brL6HTI(LogTags4.CATEGORY, () -> getAllLog());
        return (List) kotlin.collections.EmptyList.INSTANCE;
    }

    /**
     * Returns false when the toggle is off. Otherwise it returns the result of addAll on the
     * queue, which is also false when no entry is kept.
     */
    @Override
    public final boolean addDiscardedInstances(@NotNull ArrayList discardedInstances) {
        XMediatorLogger logger = XMediatorLogger.INSTANCE;
        Category.Companion companion = Category.Companion;
        String category = LogTags4.CATEGORY;
        logger.debug_brL6HTI(category, () -> addLog());
        if (!XMediatorToggles.INSTANCE.isInstanceCachingEnabled$com_weldedor_android_xmediator_core()) {
            logger.debug_brL6HTI(category, () -> discardSkipLog());
            return false;
        }

        // Elements must be AdEvent instances, or the cast throws ClassCastException; their entries
        // are collected in input order.
        ArrayList entries = new ArrayList(CollectionsKt.collectionSizeOrDefault(discardedInstances, 10));
        int size = discardedInstances.size();
        int index = 0;
        while (index < size) {
            Object event = discardedInstances.get(index);
            index++;
            entries.add(((AdEvent) event).getEntry());
        }

        ArrayList kept = new ArrayList();
        int entryCount = entries.size();
        int entryIndex = 0;
        while (entryIndex < entryCount) {
            Object entry = entries.get(entryIndex);
            entryIndex++;
            // Entries must be WaterfallInstanceResolutionInfo. An entry with a null origin gives a
            // null type, so it is kept.
            InstanceWaterfallOrigin origin = ((WaterfallInstanceResolutionInfo) entry).getOrigin();
            // Instances that were already loaded are not kept as discarded.
            if ((origin == null ? null : origin.getType()) == AuctionStage.ALREADY_LOADED) {
                continue;
            }

            kept.add(entry);
        }

        return this.discardedInstances.addAll(kept);
    }

    public static final String popBestLog() {
        return "NeverConfigurationCacheService.popBest";
    }

    public static final String getAllLog() {
        return "NeverConfigurationCacheService.getAll";
    }

    public static final String addLog() {
        return "NeverConfigurationCacheService.add";
    }

    /**
     * This message and the null-eCPM message are logged by setMinEcpm when it returns early.
     */
    public static final String reportSkipLog() {
        return "Won't report discarded instances, toggle is off.";
    }

    public static final String reportNullEcpmLog() {
        return "Won't report discarded instances, success ecpm is null.";
    }

    public static final String reportLog() {
        return "NeverConfigurationCacheService.reportDiscardedInstances";
    }

    public static final String discardSkipLog() {
        return "Won't add discarded instances, toggle is off.";
    }

    /**
     * Reports every queued discarded instance at minEcpm and clears the queue. When the toggle is
     * off or minEcpm is null it logs and returns early, so the queue stays intact for a later
     * call.
     */
    @Override
    public final void setMinEcpm(@Nullable Float minEcpm) {
        XMediatorLogger logger = XMediatorLogger.INSTANCE;
        Category.Companion companion = Category.Companion;
        String category = LogTags4.CATEGORY;
        logger.debug_brL6HTI(category, () -> reportLog());
        if (!XMediatorToggles.INSTANCE.isInstanceCachingEnabled$com_weldedor_android_xmediator_core()) {
            logger.debug_brL6HTI(category, () -> reportSkipLog());
            return;
        }

        if (minEcpm == null) {
            logger.debug_brL6HTI(category, () -> reportNullEcpmLog());
            return;
        }

        DiscardReporter reporter = this.configurationCache;
        ConcurrentLinkedQueue<WaterfallInstanceResolutionInfo> queue = this.discardedInstances;
        // Sized from the queue's size at this moment; entries added while the loop polls may still
        // be drained in the same pass.
        ArrayList discarded = new ArrayList(CollectionsKt.collectionSizeOrDefault(queue, 10));
        // Every queued entry is reported with the same minEcpm, not its own price. The queue is
        // drained, so each entry is reported only once.
        WaterfallInstanceResolutionInfo entry;
        while ((entry = queue.poll()) != null) {
            float ecpm = minEcpm;
            AdapterConfiguration configuration = entry.getAdapterConfiguration();
            // Each report item takes its id and notify params from the entry's adapter
            // configuration.
            discarded.add(new DiscardedCachedInstance(configuration.getId(), ecpm, configuration.getNotifyParams()));
        }

        // Called even when the queue was empty, in which case the list is empty.
        reporter.addDiscarded(discarded);
    }
}
