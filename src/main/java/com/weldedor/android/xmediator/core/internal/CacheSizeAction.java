package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

/**
 * The cache's current size, read each time the state listener asks (kind 1, the only one
 * created).
 */
public final class CacheSizeAction implements Function0 {
    public final int kind;
    public final DefaultAdCache cache;

    public CacheSizeAction(DefaultAdCache cache, int kind) {
        this.kind = kind;
        this.cache = cache;
    }

    @Override
    public final Object invoke() {
        return DefaultAdCache.cacheSize(this.cache);
    }
}
