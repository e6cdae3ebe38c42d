/*
 * Wraps a banner adapter so that the wrapper, not the inner adapter, owns the outward show
 * listener. At construction the inner adapter's show listener is set to a bridge that is given
 * this wrapper, and the adapter keeps that bridge until destroy clears it. setShowListener flushes
 * pendingShows into the new listener before storing it. Expiration and ad-space calls go through
 * only when the inner adapter implements those interfaces.
 */
package com.weldedor.android.xmediator.core.internal;

import android.view.View;

import com.drabenex.xmediator.core.domain.banner.AdSpaceUpdatable;
import com.drabenex.xmediator.core.domain.banner.BannerAdapter;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener;
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Delegates all calls to the wrapped BannerAdapter. Show events kept in pendingShows
 * are replayed to the next show listener that is set.
 */
public final class BannerAdapterWrapper implements BannerAdapter, AdSpaceUpdatable, Expirable {

    @NotNull
    public final BannerAdapter adapter;

    @NotNull
    public final AdapterCleaner cleaner;

    /**
     * Emptied by every setShowListener call; when the new listener is null, the buffered events
     * are dropped rather than replayed.
     */
    @NotNull
    public final ArrayList<PendingShowEvent> pendingShows = new ArrayList<>();

    /**
     * This is what getShowListener returns; the inner adapter's own listener remains the bridge.
     */
    @Nullable
    public AdapterShowListener showListener;

    public BannerAdapterWrapper(@NotNull final BannerAdapter adapter) {
        this.adapter = adapter;
        this.cleaner = NoOpAdapterCleaner.INSTANCE;
        // Installed in the constructor, so show callbacks from the inner adapter reach the wrapper
        // before any other call on it.
        this.adapter.setShowListener(new BannerShowListenerBridge(this));
    }

    @Override
    public void destroy() {
        // The cleaner sees the adapter before it is destroyed, and the bridge is detached last so
        // the adapter holds no reference back to the wrapper.
        cleaner.clean(adapter);
        adapter.destroy();
        adapter.setShowListener(null);
    }

    @Nullable
    @Override
    public AdapterExpirationListener getExpirationListener() {
        Expirable expirable;
        // An adapter that is not Expirable yields null here, and setExpirationListener ignores the
        // listener for it.
        if (adapter instanceof Expirable) {
            expirable = (Expirable) adapter;
        } else {
            expirable = null;
        }
        if (expirable != null) {
            return expirable.getExpirationListener();
        }
        return null;
    }

    @Nullable
    @Override
    public LoadableListener getLoadListener() {
        return adapter.getLoadListener();
    }

    @Override
    public boolean getNetworkImpressionAware() {
        return adapter.getNetworkImpressionAware();
    }

    @Nullable
    @Override
    public AdapterShowListener getShowListener() {
        return showListener;
    }

    @Nullable
    @Override
    public View getView() {
        return adapter.getView();
    }

    @Override
    public void load() {
        adapter.load();
    }

    @Override
    public void setExpirationListener(@Nullable final AdapterExpirationListener adapterExpirationListener) {
        Expirable expirable;
        if (adapter instanceof Expirable) {
            expirable = (Expirable) adapter;
        } else {
            expirable = null;
        }
        if (expirable != null) {
            expirable.setExpirationListener(adapterExpirationListener);
        }
    }

    @Override
    public void setLoadListener(@Nullable final LoadableListener loadableListener) {
        adapter.setLoadListener(loadableListener);
    }

    @Override
    public void setNetworkImpressionAware(final boolean networkImpressionAware) {
        adapter.setNetworkImpressionAware(networkImpressionAware);
    }

    @Override
    public void setShowListener(@Nullable final AdapterShowListener showListener) {
        // Iterating a copy and clearing first means a replay that changes pendingShows cannot
        // disturb this loop.
        final ArrayList<PendingShowEvent> buffered = new ArrayList<>(pendingShows);
        pendingShows.clear();
        for (PendingShowEvent event : buffered) {
            if (showListener != null) {
                ShowEventReplayer.replay(showListener, event);
            }
        }
        // Stored only after the replay, so buffered events reach the listener before it becomes
        // visible through getShowListener.
        this.showListener = showListener;
    }

    @Override
    public void setView(@Nullable final View view) {
        adapter.setView(view);
    }

    @Override
    public void updateAdSpace(@Nullable final String adSpace) {
        // Ad-space updates are silently ignored for adapters without that capability.
        if (adapter instanceof AdSpaceUpdatable) {
            ((AdSpaceUpdatable) adapter).updateAdSpace(adSpace);
        }
    }
}
