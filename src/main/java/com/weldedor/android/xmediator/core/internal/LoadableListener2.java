/*
 * Callbacks for a Loadable: load takes the loadable, an AdapterLoadResult and a callback function,
 * while cancel and notifyLoaded act on the loadable alone.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface LoadableListener2 {
    void cancel(@NotNull Loadable loadable);

    void load(@NotNull Loadable loadable, @NotNull AdapterLoadResult adapterLoadResult, @NotNull Function1 callback);

    void notifyLoaded(@NotNull Loadable loadable);
}
