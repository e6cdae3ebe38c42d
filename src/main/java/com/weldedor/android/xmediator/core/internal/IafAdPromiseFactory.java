/*
 * Builds IafAdPromise objects for one cache key. Each createPromise call scans the instance caches
 * and picks the loaded ad with the highest PriceLevel, falling back to the passed event when none
 * is cached. It then hands that ad's request, a fresh UUID string and the factory's stored maps,
 * scope, clock and config to the new promise.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.IafAdPromise;
import com.drabenex.xmediator.core.utils.XMediatorToggles;

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.view.DebuggingSuiteStatusProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public final class IafAdPromiseFactory {
    @NotNull
    public final AdCacheType key;
    /**
     * Scanned in insertion order, since it is a LinkedHashMap; that order settles ties in
     * selectBestInstance.
     */
    @NotNull
    public final LinkedHashMap<AdCacheType, AdCache> instances;
    /**
     * Passed to each promise as is; nothing here reads it.
     */
    @NotNull
    public final LinkedHashMap<AdCacheType, AdCache> callbacks;
    @NotNull
    public final kotlinx.coroutines.CoroutineScope scope;
    @NotNull
    public final AdInfoFactory clock;
    @NotNull
    public final CoroutineContextProvider config;

    public IafAdPromiseFactory(
        @NotNull final AdCacheType key,
        @NotNull final LinkedHashMap<AdCacheType, AdCache> instances,
        @NotNull final LinkedHashMap<AdCacheType, AdCache> callbacks,
        @NotNull final kotlinx.coroutines.CoroutineScope scope,
        @NotNull final PromiseSettings settings,
        @NotNull final AdInfoFactory clock,
        @NotNull final CoroutineContextProvider config) {
        this.key = key;
        this.instances = instances;
        this.callbacks = callbacks;
        this.scope = scope;
        this.clock = clock;
        this.config = config;
    }

    /**
     * Called from a lambda below, so the text is built only when the logger runs that lambda.
     */
    public static final String bestInstanceMessage(final LoadedAd.AdEvent adEvent) {
        return "create promise from best instance cache = " + adEvent;
    }

    public static final String callbackValueMessage(final LoadedAd.AdEvent adEvent) {
        return "create promise from callback value = " + adEvent;
    }

    /**
     * Picks the cached ad with the highest price level among the instance caches;
     * falls back to the given value when no cache holds an ad.
     */
    public final LoadedAd.AdEvent selectBestInstance(final LoadedAd.AdEvent value) {
        final ArrayList<LoadedAd.AdEvent> cachedAds = new ArrayList<>();
        for (final Map.Entry<AdCacheType, AdCache> entry : this.instances.entrySet()) {
            // Caches whose peek returns null add nothing, so when every cache is empty the
            // fallback is used.
            final LoadedAd.AdEvent adEvent = entry.getValue().peek();
            if (adEvent != null) {
                cachedAds.add(adEvent);
            }
        }
        LoadedAd.AdEvent best = null;
        final Iterator<LoadedAd.AdEvent> iterator = cachedAds.iterator();
        if (iterator.hasNext()) {
            best = iterator.next();
            // With exactly one cached ad, no PriceLevel is built and that ad is returned.
            if (iterator.hasNext()) {
                final InstanceLoadResult.Success bestResult = best.result;
                PriceLevel bestLevel = new PriceLevel(bestResult.targetValue, bestResult.instance.priceLevel);
                do {
                    final LoadedAd.AdEvent candidate = iterator.next();
                    final InstanceLoadResult.Success candidateResult = candidate.result;
                    final PriceLevel candidateLevel = new PriceLevel(candidateResult.targetValue, candidateResult.instance.priceLevel);
                    // Strict less-than keeps the earlier ad on equal levels; e.g. levels 2, 5, 5
                    // select the first 5.
                    if (bestLevel.compareTo(candidateLevel) < 0) {
                        best = candidate;
                        bestLevel = candidateLevel;
                    }
                } while (iterator.hasNext());
            }
        }
        if (best != null) {
            final LoadedAd.AdEvent selected = best;
            AdRepositoryLogger.logDebug("IAFAdPromiseFactory", () -> bestInstanceMessage(selected));
            return selected;
        }
        // The fallback is logged at error level, unlike the debug log for a cached pick.
        AdRepositoryLogger.logError("IAFAdPromiseFactory", () -> callbackValueMessage(value));
        return value;
    }

    /**
     * Reads the toggle on every call rather than caching its value.
     */
    public static final boolean isForceRequireTargetValueEnabled() {
        return XMediatorToggles.INSTANCE.isIAFForceRequireTargetValueEnabled$com_weldedor_android_xmediator_core();
    }

    @NotNull
    public final IafAdPromise createPromise(@NotNull final LoadedAd.AdEvent adEvent, @NotNull final List list) {
        // A new random id per promise, so two promises built from the same event still differ.
        final String string = UUID.randomUUID().toString();
        Objects.requireNonNull(string);
        // Only the selected ad's request reaches the promise; the adEvent argument matters only as
        // the fallback when no cache holds an ad.
        return new IafAdPromise(this.key, this.instances, this.callbacks, list, this.scope, this.selectBestInstance(adEvent).request, new RuleSelector(new DebuggingSuiteStatusProvider(26)), string, this.clock, this.config);
    }
}
