/*
 * Implements EventTracker by forwarding each ad opportunity, app event and purchase to one of two
 * lazily built trackers. useNewRouter is invoked on every call, so a changed flag affects the next
 * event, and a tracker is only built once it has been picked. resolve and createDefault are static
 * helpers: one gets a tracker from the factory, the other builds a new LegacyEventTracker.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent;
import com.drabenex.xmediator.core.api.entities.AppEvent;
import com.drabenex.xmediator.core.api.entities.PurchaseEvent;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;

public final class EventRouter implements EventTracker {
    @NotNull
    public final kotlin.jvm.functions.Function0 factory;
    @NotNull
    public final kotlin.jvm.functions.Function0 useNewRouter;
    @NotNull
    public final Lazy newRouter;
    @NotNull
    public final Lazy legacyRouter;

    public EventRouter(
            @NotNull kotlin.jvm.functions.Function0 useNewRouter,
            @NotNull kotlin.jvm.functions.Function0 factory
    ) {
        this.useNewRouter = useNewRouter;
        this.factory = factory;
        // Each tracker is built on its first use; if the flag flips, both end up built and cached.
        this.legacyRouter = kotlin.LazyKt.lazy(new LogMessageAction(29));
        this.newRouter = kotlin.LazyKt.lazy(new ExceptionLogMessage(this, 11));
    }

    // Each event goes to the new tracker when the flag is on, otherwise to the legacy one
    @Override
    public final void trackAdOpportunity(@NotNull AdOpportunityEvent event) {
        (((Boolean) this.useNewRouter.invoke()).booleanValue() ? (EventTracker) this.newRouter.getValue()
                : (EventTracker) this.legacyRouter.getValue()).trackAdOpportunity(event);
    }

    @Override
    public final void trackAppEvent(@NotNull AppEvent event) {
        (((Boolean) this.useNewRouter.invoke()).booleanValue() ? (EventTracker) this.newRouter.getValue()
                : (EventTracker) this.legacyRouter.getValue()).trackAppEvent(event);
    }

    @Override
    public final void trackPurchase(@NotNull PurchaseEvent event) {
        (((Boolean) this.useNewRouter.invoke()).booleanValue() ? (EventTracker) this.newRouter.getValue()
                : (EventTracker) this.legacyRouter.getValue()).trackPurchase(event);
    }

    /**
     * Each call returns a fresh LegacyEventTracker.
     */
    public static final LegacyEventTracker createDefault() {
        return new LegacyEventTracker();
    }

    /**
     * Invokes the factory again on every call, with no caching; a result that is not an
     * EventTracker fails the cast.
     */
    public static final EventTracker resolve(EventRouter eventRouter) {
        return (EventTracker) eventRouter.factory.invoke();
    }

}
