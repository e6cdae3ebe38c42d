package com.weldedor.android.xmediator.core.internal;

/**
 * The first commit's message class over one cache entry, written from its callers' kinds
 * (PromiseFactory): 3 the best-instance-cache text, 4 the callback-value text.
 */
public final class CacheEntryMessage implements kotlin.jvm.functions.Function0 {
    public final CacheEntry.AdCacheEntry entry;
    public final int kind;

    public CacheEntryMessage(CacheEntry.AdCacheEntry entry, int kind) {
        this.entry = entry;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return this.kind == 3 ? PromiseFactory.cacheLogMessage(this.entry) : PromiseFactory.callbackLogMessage(this.entry);
    }
}
