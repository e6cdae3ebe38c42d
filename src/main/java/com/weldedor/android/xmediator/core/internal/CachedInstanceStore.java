/*
 * Store contract for cached ad instances: it takes discarded ones back, finds one by price level,
 * lists all of them, and sets an optional eCPM floor.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CachedInstanceStore {

    boolean addDiscardedInstances(@NotNull ArrayList<AdEvent> instances);

    @Nullable
    AdEvent findInstance(@NotNull PriceLevel priceLevel);

    @NotNull
    List<CachedInstanceInfo> getAll();

    void setMinEcpm(@Nullable Float minEcpm);
}
