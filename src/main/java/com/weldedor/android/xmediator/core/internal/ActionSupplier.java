/*
 * Wraps one of five DefaultAdCache message builders as a no-argument Function0, so that a cache
 * entry and its cache can be handed to code that calls the supplier later. The variant chosen at
 * construction decides which builder invoke runs. Each call builds a new message from the captured
 * entry and cache.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class ActionSupplier implements Function0 {
    public final int variant;
    public final CacheEntry entry;
    public final DefaultAdCache cache;

    public ActionSupplier(CacheEntry entry, DefaultAdCache cache, int variant) {
        this.variant = variant;
        this.entry = entry;
        this.cache = cache;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return DefaultAdCache.notifyAddedMessage(this.cache, this.entry);
            case 1:
                return DefaultAdCache.describeExists(this.entry, this.cache);
            case 2:
                return DefaultAdCache.expiredMessage(this.entry, this.cache);
            case 3:
                return DefaultAdCache.popNewSizeMessage(this.entry, this.cache);
            // Any variant other than 0 to 3 reaches popBestMessage, so 4 and every out-of-range
            // value give the same result.
            default:
                return DefaultAdCache.popBestMessage(this.entry, this.cache);
        }
    }

    /**
     * The two-argument form fixes the variant at 0, so invoke returns the added-entry message.
     */
    public ActionSupplier(DefaultAdCache cache, CacheEntry entry) {
        this.variant = 0;
        this.cache = cache;
        this.entry = entry;
    }
}
