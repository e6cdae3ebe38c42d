/*
 * Chooses which cache entry a promise is created from, and logs which source was used. The best
 * instance already in the cache is preferred over one supplied by a callback. The instance fields
 * hold a primary cache and a fallback cache type, but pickPromise is static and does not read
 * them.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class PromiseFactory {

    @NotNull
    public final AdCache primarySource;
    @NotNull
    public final AdCacheType fallbackCache;

    public PromiseFactory(@NotNull AdCache primarySource, @NotNull AdCacheType fallbackCache) {
        this.primarySource = primarySource;
        this.fallbackCache = fallbackCache;
    }

    /**
     * A non-null cache entry is returned and logged at debug. Otherwise the callback entry is
     * returned, even if it is null, and that choice is logged at error level.
     */
    public static CacheEntry.AdCacheEntry pickPromise(CacheEntry.AdCacheEntry bestInstanceFromCache, CacheEntry.AdCacheEntry bestInstanceFromCallback) {
        if (bestInstanceFromCache != null) {
            AdRepositoryLogger.logDebug("", new CacheEntryMessage(bestInstanceFromCache, 3));
            return bestInstanceFromCache;
        }
        AdRepositoryLogger.logError("", new CacheEntryMessage(bestInstanceFromCallback, 4));
        return bestInstanceFromCallback;
    }

    public static final String callbackLogMessage(CacheEntry.AdCacheEntry value) {
        return "create promise from callback value " + value;
    }

    public static final String cacheLogMessage(CacheEntry.AdCacheEntry value) {
        return "create promise from best instance cache " + value;
    }
}
