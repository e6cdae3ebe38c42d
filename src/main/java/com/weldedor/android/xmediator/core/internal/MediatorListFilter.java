/*
 * Filter that admits an event origin only when it is in the given list, using the list's
 * equals-based contains. The list reference is stored as it is, not copied.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class MediatorListFilter implements EventFilterResult {
    @NotNull
    public final List<EventOrigin> items;

    public MediatorListFilter(@NotNull List<? extends EventOrigin> items) {
        this.items = (List<EventOrigin>) items;
    }

    @Override
    public final boolean contains(@NotNull EventOrigin origin) {
        return items.contains(origin);
    }
}
