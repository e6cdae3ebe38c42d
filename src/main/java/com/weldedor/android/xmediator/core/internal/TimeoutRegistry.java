/*
 * Keeps a per-key deadline in a concurrent map and answers whether a key is still blocked, reading
 * the time from the clock function.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

public final class TimeoutRegistry implements TimeoutRegistryContract {

    @NotNull
    public final kotlin.jvm.functions.Function0 clock;

    @NotNull
    public final ConcurrentHashMap<String, Pacing> entries;

    public TimeoutRegistry(int i) {
        ConcurrentHashMap<String, Pacing> map = new ConcurrentHashMap<>();
        IndexedSupplier supplier = new IndexedSupplier(2);
        this.entries = map;
        this.clock = supplier;
    }

    public static final long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override // com.weldedor.android.xmediator.core.internal.TimeoutRegistryContract
    public final void block(@NotNull String key, long j) {
        // An active block is never extended: block("a", 5000) at time 0 followed by block("a",
        // 9000) at 1000 keeps the deadline 5000.
        if (isBlocked(key)) {
            return;
        }
        Map entries = this.entries;
        entries.put(key, new Pacing(((Number) this.clock.invoke()).longValue() + j));
    }

    @Override // com.weldedor.android.xmediator.core.internal.TimeoutRegistryContract
    public final boolean isBlocked(@NotNull String adSpaceId) {
        Pacing entry = this.entries.get(adSpaceId);
        // The comparison is strict, so at exactly the deadline the key is free; expired entries
        // stay in the map until they are overwritten.
        return entry != null && ((Number) this.clock.invoke()).longValue() < entry.endTimestamp;
    }
}
