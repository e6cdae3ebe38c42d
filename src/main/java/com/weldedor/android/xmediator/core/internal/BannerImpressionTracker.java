/*
 * Reports a banner's impression outcome to a single listener while it collects the visibility
 * source's being-shown flow in a coroutine scope. addListener stores the listener and starts that
 * collection, and the running job and the showing flag live in the shared TrackingState. release
 * and reset each end tracking by cancelling the job and dropping the listener. release reports a
 * MISSING failure if the banner is still marked as shown, and reset reports a recorded impression
 * whenever a listener is set. formatMessage puts the network name in front of the debug log text.
 */
package com.weldedor.android.xmediator.core.internal;

import com.garlano.ituner.media.service2.dependencies.metadata.LambdaFlow;
import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter.CallbackDispatcher;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BannerImpressionTracker implements ImpressionTracker {

    /**
     * Receives ImpressionEvent values. addListener sets it, and release and reset clear it right
     * after their final event, so neither of them can notify the same listener twice.
     */
    @Nullable
    public Function1 callback;
    @NotNull
    public final String networkName;
    @NotNull
    public final TrackingState tracking;
    @NotNull
    public final TrackerLifecycle state;

    public BannerImpressionTracker(@NotNull kotlinx.coroutines.CoroutineScope scope, @NotNull VisibilitySource visibilitySource, @NotNull String networkName) {
        this.networkName = networkName;
        this.tracking = new TrackingState(scope, visibilitySource);
        this.state = TrackerLifecycle.Created;
    }

    public static final String missingImpressionMessage() {
        return "record missing impression error";
    }

    public static final String networkImpressionMessage() {
        return "record network impression ";
    }

    public static final String startTrackingMessage() {
        return "start tracking ";
    }

    @Override
    public final void addListener(@NotNull Function1 k) {
        logDebug(new LazyProviderDispatcher(15));
        this.callback = k;
        TrackingState trackingState = this.tracking;
        kotlinx.coroutines.flow.StateFlow beingShownFlow = trackingState.source.getBeingShownFlow();
        ShowStateCollector collector = new ShowStateCollector(trackingState, this, null);
        trackingState.trackingJob = kotlinx.coroutines.flow.FlowKt.launchIn(new LambdaFlow(9, beingShownFlow, collector), trackingState.scope);
    }

    @Override
    public final void release() {
        // If the banner is still marked as shown at release, the listener gets a MISSING failure
        // before it is dropped.
        if (this.tracking.isShowing) {
            logDebug(new LazyProviderDispatcher(13));
            Function1 kVar = this.callback;
            if (kVar != null) {
                kVar.invoke(new ImpressionEvent.Failure(ImpressionEvent.Failure.Reason.MISSING));
            }
        }
        // Cancelling the job and nulling both the job and the callback stops later flow emissions
        // from reaching a listener.
        TrackingState trackingState = this.tracking;
        kotlinx.coroutines.Job job = trackingState.trackingJob;
        if (job != null) {
            job.cancel(null);
        }
        trackingState.trackingJob = null;
        this.callback = null;
    }

    @Override
    public final void reset() {
        logDebug(new LazyProviderDispatcher(14));
        Function1 kVar = this.callback;
        if (kVar != null) {
            kVar.invoke(ImpressionEvent.Recorded.INSTANCE);
        }
        TrackingState trackingState = this.tracking;
        kotlinx.coroutines.Job job = trackingState.trackingJob;
        if (job != null) {
            job.cancel(null);
        }
        trackingState.trackingJob = null;
        this.callback = null;
    }

    @Override
    public final boolean isReady() {
        return this.state != TrackerLifecycle.Finished;
    }

    /**
     * Logs under the banner category. The message supplier is passed on unevaluated, together with
     * this tracker.
     */
    public final void logDebug(Function0 log) {
        XMediatorLogger.INSTANCE.debug_brL6HTI(Category.Companion.getBanner_07kVy60$com_weldedor_android_xmediator_core(), new CallbackDispatcher(23, this, log));
    }

    /**
     * For example, network "NetA" with the message "start tracking " gives "(NetA)
     * BannerNetworkBasedImpressionTracker: start tracking ".
     */
    public static final String formatMessage(BannerImpressionTracker tracker, Function0 describeMessage) {
        return "(" + tracker.networkName + ") BannerNetworkBasedImpressionTracker: " + (String) describeMessage.invoke();
    }

    /**
     * Mutable state shared between the tracker and its ShowStateCollector: the running collection
     * job, whether the banner is currently shown, and the scope and source used to start
     * collection.
     */
    public final class TrackingState {
        @Nullable
        public kotlinx.coroutines.Job trackingJob;
        public boolean isShowing;
        @NotNull
        public final kotlinx.coroutines.CoroutineScope scope;
        @NotNull
        public final VisibilitySource source;

        public TrackingState(@NotNull kotlinx.coroutines.CoroutineScope scope, @NotNull VisibilitySource source) {
            this.scope = scope;
            this.source = source;
        }
    }
}
