/*
 * Defers building a cache-entry message until invoked. Variant 0 returns
 * DefaultAdCache.notifyExpiredMessage and any other variant returns notifyRemovedMessage, both
 * given the cache and entry captured at construction.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class ValueSupplier implements Function0 {
    public final int variant;
    public final DefaultAdCache cache;
    public final CacheEntry.AdCacheEntry entry;

    public ValueSupplier(DefaultAdCache cache, CacheEntry.AdCacheEntry entry, int variant) {
        this.variant = variant;
        this.cache = cache;
        this.entry = entry;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return DefaultAdCache.notifyExpiredMessage(this.cache, this.entry);
            default:
                return DefaultAdCache.notifyRemovedMessage(this.cache, this.entry);
        }
    }
}
