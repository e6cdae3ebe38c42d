package com.weldedor.android.xmediator.core.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Launched on the cache's scope for each entry evicted over the size limit: destroys its ad.
 */
public final class EvictionTask implements Function2 {
    public final CacheEntry cacheEntry;

    public EvictionTask(CacheEntry cacheEntry, Continuation continuation) {
        this.cacheEntry = cacheEntry;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        this.cacheEntry.loadable.destroy();
        return Unit.INSTANCE;
    }
}
