/*
 * Accepts ad opportunity events through a suspend-style call but never stores or forwards them.
 * When the tracker toggle is on, it only logs a warning, built by a message supplier from the
 * event; in every case it completes at once with Unit.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent;
import com.drabenex.xmediator.core.utils.XMediatorToggles;
import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tracker that does not track events; when the tracker toggle is enabled it only logs a warning
 * that the service is not initialized.
 */
public final class AdOpportunityEventTrackerImpl implements AdOpportunityEventTracker {

    @Override
    @Nullable
    public final Object trackAdOpportunity(@NotNull final AdOpportunityEvent adOpportunityEvent, @NotNull final Continuation<? super Unit> continuation) {
        // The toggle is read on every call, so no warning is logged while it is off.
        if (XMediatorToggles.INSTANCE.isAdOpportunityEventTrackerEnabled$com_weldedor_android_xmediator_core()) {
            final XMediatorLogger instance = XMediatorLogger.INSTANCE;
            final Category.Companion companion = Category.Companion;
            final String tag = AdOpportunityLogTag.tag;
            companion.getClass();
            instance.warning_brL6HTI(tag, new EventMessageSupplier(adOpportunityEvent, 0));
        }
        return Unit.INSTANCE;
    }

    /**
     * String concatenation renders the event through its toString, so the message shows whatever
     * that method prints.
     */
    public static final String notTrackedMessage(final AdOpportunityEvent event) {
        return "Service not initialized, event not tracked: " + event;
    }
}
