/*
 * Holds a loadable and its load result for showing an ad, filled from an AdCache at show time.
 * loadableForShow pops an entry and, if one exists, adopts its loadable and result and consumes
 * it. On an empty cache it logs a warning and keeps the current values.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import org.jetbrains.annotations.NotNull;

public final class CachedLoadablePromise implements AdPromise {
    @NotNull
    public final AdCache cache;
    @NotNull
    public Loadable loadable;
    @NotNull
    public AdapterLoadResult adapter;

    public CachedLoadablePromise(@NotNull final AdCache cache, @NotNull final AdapterLoadResult adapter) {
        this.cache = cache;
        this.adapter = adapter;
        // A fresh EmbeddableAdapter stands in until a pop succeeds, so getLoadable has a value
        // before then.
        this.loadable = new EmbeddableAdapter();
    }

    public static final String emptyCacheMessage() {
        return "AdPromiseBanner Cache is empty when consuming";
    }

    @NotNull
    @Override
    public final Loadable loadableForShow() {
        final CacheEntry pop = this.cache.pop();
        if (pop != null) {
            this.loadable = pop.loadable;
            pop.consume();
            this.adapter = pop.loadResult;
        }
        else {
            // Nothing is replaced on this path, so a later call on an empty cache returns the
            // loadable adopted by the previous successful pop.
            final XMediatorLogger logger = XMediatorLogger.INSTANCE;
            logger.warning_brL6HTI(AdRepositoryLogger.adRepoCategory, CachedLoadablePromise::emptyCacheMessage);
        }
        return this.loadable;
    }

    @NotNull
    @Override
    public final AdapterLoadResult getResult() {
        return this.adapter;
    }

    @NotNull
    @Override
    public final Loadable getLoadable() {
        return this.loadable;
    }
}
