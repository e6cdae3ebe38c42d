/*
 * Adapts an AdCache to LoadResultHandler by passing each loaded ad straight to the cache's handle
 * method.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class DelegatingHandler implements LoadResultHandler {
    @NotNull
    public final AdCache handler;

    public DelegatingHandler(@NotNull AdCache handler) {
        this.handler = handler;
    }

    @Override
    public final void handle(@NotNull LoadedAd loadedAd) {
        this.handler.handle(loadedAd);
    }
}
