package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent;

/**
 * The first commit's message class over one ad-opportunity event, written from its one caller's
 * kind (AdOpportunityEventTrackerImpl, 0): the not-tracked warning.
 */
public final class EventMessageSupplier implements kotlin.jvm.functions.Function0 {
    public final AdOpportunityEvent event;
    public final int kind;

    public EventMessageSupplier(AdOpportunityEvent event, int kind) {
        this.event = event;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return AdOpportunityEventTrackerImpl.notTrackedMessage(this.event);
    }
}
