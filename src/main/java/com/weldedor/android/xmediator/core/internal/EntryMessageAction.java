package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

/**
 * Lazy log text for a cache entry (kind 2, the only one created: the peeked best entry).
 */
public final class EntryMessageAction implements Function0 {
    public final int kind;
    public final CacheEntry.AdCacheEntry entry;

    public EntryMessageAction(CacheEntry.AdCacheEntry entry, int kind) {
        this.kind = kind;
        this.entry = entry;
    }

    @Override
    public final Object invoke() {
        return DefaultAdCache.peekBestMessage(this.entry);
    }
}
