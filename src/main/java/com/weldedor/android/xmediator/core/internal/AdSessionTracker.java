/*
 * Tracks one ad's timings and reports its impression, close and show-error events. markLoaded
 * records the placement and, when a request start time is present, the load duration and the clock
 * readings later used for show and error timing. trackImpression and trackClosed look up the
 * adapter load result for the stored impression info, launch analytics coroutines on the tracker's
 * scope, then dispatch an event and notify observers. trackShowError forwards the error with the
 * timings gathered so far. The methods read and write shared fields without synchronization, so
 * the order of calls decides which values each event carries.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.ShowError;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.drabenex.xmediator.core.utils.XMediatorToggles;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdSessionTracker {
    /**
     * Starts at 0 from the constructor and is passed as is into every impression, close and
     * show-error report; no shown method changes it.
     */
    @Nullable
    public Long elapsedMillis;
    /**
     * Set once, by the first show error, and then included in later impression and close metrics.
     */
    @Nullable
    public Long errorDurationMillis;

    @NotNull
    public final StateHolder adConfig;
    @NotNull
    public final AdType adType;
    @Nullable
    public final AdTimers adMetadata;
    @NotNull
    public final RequestConfig requestConfig;
    @NotNull
    public final AdTypeRepository analyticsTracker;
    @NotNull
    public final TimeProvider2 clock;

    @NotNull
    public final AdCacheController eventBus;
    /**
     * Clock reading from markLoaded, used as the start point for show-error timing; it stays 0
     * until markLoaded runs with a request start time.
     */
    public long eventTimeMillis;

    /**
     * Stored by trackImpression and reused by trackClosed and trackShowError to look up the same
     * adapter load result.
     */
    @Nullable
    public AdapterImpressionInfo impressionInfo;

    @Nullable
    public String placementId;
    /**
     * When this is null, markLoaded records only the placement and leaves every duration and start
     * time untouched.
     */
    @Nullable
    public Long requestStartMillis;

    @Nullable
    public Long showStartMillis;
    /**
     * Both durations default to 0, which is what the metrics carry if the matching start time was
     * never set.
     */
    public long loadDurationMillis;
    public long showDurationMillis;

    public AdSessionTracker(@NotNull AdType adType,
                            @NotNull StateHolder adConfig,
                            @NotNull AdCacheController eventBus,
                            @NotNull TimeProvider2 clock,
                            @Nullable AdTimers adMetadata,
                            @NotNull AdTypeRepository analyticsTracker,
                            @NotNull RequestConfig requestConfig) {
        this.adType = adType;
        this.adConfig = adConfig;
        this.eventBus = eventBus;
        this.clock = clock;
        this.adMetadata = adMetadata;
        this.analyticsTracker = analyticsTracker;
        this.requestConfig = requestConfig;
        this.elapsedMillis = 0L;
    }

    public void markLoaded(@Nullable String placementId) {
        this.placementId = placementId;
        if (requestStartMillis != null) {
            final long requestStartMillis = this.requestStartMillis;
            // For example, a request start of 1000 and a clock reading of 1250 give a load
            // duration of 250. The three clock reads are separate calls, so the show and event
            // start times can be slightly later than the reading used here.
            this.loadDurationMillis = clock.now() - requestStartMillis;
            this.showStartMillis = clock.now();
            this.eventTimeMillis = clock.now();
        }
    }

    /**
     * Records an impression and returns the random id given to the dispatched event.
     */
    @NotNull
    public String trackImpression(@Nullable final AdapterImpressionInfo impressionInfo) {
        this.impressionInfo = impressionInfo;
        final AdapterLoadResult adapterLoadResult = this.adConfig.getAdState().resultFor(this.impressionInfo);
        final AdTypeRepository analyticsTracker = this.analyticsTracker;
        AdType adType = this.adType;
        final String placementId = this.placementId;
        // Analytics coroutines launch only for a successful load result, because the eCPM and real
        // ad type come from it; the impression event below is dispatched either way.
        final LoadOutcome.Success success = adapterLoadResult.successOrNull();
        if (success != null) {
            final float ecpm = success.ecpm;
            final AdType realAdType = adapterLoadResult.realAdType;
            final XMediatorToggles toggles = XMediatorToggles.INSTANCE;
            // With this toggle on, segmentation and impression stats use the real ad type instead
            // of the requested one; revenue and ad type usage always use the real type.
            if (toggles.getTrackRealAdTypeEnabled$com_weldedor_android_xmediator_core()) {
                adType = realAdType;
            }
            if (toggles.isSegmentationSessionStatsEnabled$com_weldedor_android_xmediator_core()) {
                // Each launch is fire and forget on the tracker's scope, so none is awaited, and
                // the order they are launched in here does not fix the order they finish in.
                kotlinx.coroutines.BuildersKt.launch(analyticsTracker.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                        new TrackSegmentationImpression(analyticsTracker, adType, ecpm, null));
            }
            kotlinx.coroutines.BuildersKt.launch(analyticsTracker.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                    new TrackRevenue(analyticsTracker, realAdType, ecpm, null));
            kotlinx.coroutines.BuildersKt.launch(analyticsTracker.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                    new TrackAdTypeUsage(analyticsTracker, realAdType, null));
            kotlinx.coroutines.BuildersKt.launch(analyticsTracker.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                    new TrackImpressionStats(analyticsTracker, adapterLoadResult, adType, ecpm, placementId, null));
        }
        Map<String, Object> extras;
        Object creativeType;
        // Creative type is taken from the impression extras only when present and a String; any
        // other value, or missing info, gives null.
        if (impressionInfo != null && (extras = impressionInfo.getExtras()) != null) {
            creativeType = extras.get("creative_type");
        } else {
            creativeType = null;
        }
        final String impressionCreativeType = creativeType instanceof String ? (String) creativeType : null;
        final AdCacheController eventBus = this.eventBus;
        // Copies the five timestamps at call time, so later changes to the ad timers don't reach
        // this event.
        final AdMetadataSnapshot snapshot = adMetadata != null ? new AdMetadataSnapshot(adMetadata.startedAt, adMetadata.requestedAt, adMetadata.respondedAt, adMetadata.loadedAt, adMetadata.expiresAt) : null;
        final AdEventType eventType = AdEventType.Impression;
        // Event history is attached only when the filter has impression events enabled; otherwise
        // null is sent.
        final ArrayList history = !eventBus.eventFilter.isEnabled(eventType) ? null : eventBus.eventHistory.getAll();
        final String trackedCreativeType = XMediatorToggles.INSTANCE.isTrackCreativeTypeEnabled$com_weldedor_android_xmediator_core() ? impressionCreativeType : null;
        // The trailing int is the mask of arguments left to their defaults
        final EventMetrics metrics = new EventMetrics(errorDurationMillis, loadDurationMillis, null, null, elapsedMillis, null, trackedCreativeType, 44);
        final String eventId = UUID.randomUUID().toString();
        // Observers are notified after the dispatch call returns, with the same metrics object
        // that was sent in the event.
        eventBus.dispatch(eventType, eventId, new SendImpressionEvent(eventBus, adapterLoadResult, metrics, snapshot, this.placementId, history, null));
        eventBus.notifyObservers(eventType, adapterLoadResult, metrics);
        return eventId;
    }

    public void trackClosed(@Nullable final Boolean wasCompleted) {
        // Without a show start time, the earlier show duration, 0 by default, is reported. For
        // example, a show start of 1250 and a clock reading of 4250 give 3000.
        if (showStartMillis != null) {
            final Long showStartMillis = this.showStartMillis;
            this.showDurationMillis = clock.now() - showStartMillis;
        }
        // Unlike trackImpression, these close analytics launch whether or not the load result was
        // a success.
        final AdapterLoadResult adapterLoadResult = this.adConfig.getAdState().resultFor(impressionInfo);
        final AdTypeRepository analyticsTracker = this.analyticsTracker;
        final long showDurationMillis = this.showDurationMillis;
        final AdType realAdType = adapterLoadResult.realAdType;
        final XMediatorToggles toggles = XMediatorToggles.INSTANCE;
        // Only the segmentation close stat follows the toggle; ad type usage always uses the real
        // ad type.
        final AdType trackedAdType = toggles.getTrackRealAdTypeEnabled$com_weldedor_android_xmediator_core() ? realAdType : adType;
        if (toggles.isSegmentationSessionStatsEnabled$com_weldedor_android_xmediator_core()) {
            kotlinx.coroutines.BuildersKt.launch(analyticsTracker.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                    new TrackSegmentationClose(analyticsTracker, trackedAdType, showDurationMillis, null));
        }
        kotlinx.coroutines.BuildersKt.launch(analyticsTracker.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                new TrackAdTypeUsage(analyticsTracker, realAdType, null));
        kotlinx.coroutines.BuildersKt.launch(analyticsTracker.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                new TrackCloseStats(analyticsTracker, adapterLoadResult, showDurationMillis, null));
        final EventMetrics metrics = new EventMetrics(errorDurationMillis, loadDurationMillis, this.showDurationMillis, null, elapsedMillis, wasCompleted, null, 72);
        final AdEventType eventType = AdEventType.Closed;
        // Closed events are dispatched with a null id, and trackClosed returns nothing.
        eventBus.dispatch(eventType, null, new SendClosedEvent(eventBus, adapterLoadResult, metrics, placementId, null));
        eventBus.notifyObservers(eventType, adapterLoadResult, metrics);
    }

    public void trackShowError(@NotNull final ShowError error) {
        // Only the first show error sets this duration, and later errors reuse it. For example, an
        // event time of 1250 and a clock reading of 1400 give 150. If markLoaded never set the
        // event time, it is 0 and the duration equals the raw clock reading.
        if (errorDurationMillis == null) {
            errorDurationMillis = clock.now() - eventTimeMillis;
        }
        // The event bus receives the load result for the stored impression info, the timings
        // gathered so far and a fresh copy of the ad timers.
        eventBus.trackShowError(
                this.adConfig.getAdState().resultFor(this.impressionInfo),
                this.loadDurationMillis,
                error,
                adMetadata != null ? new AdMetadataSnapshot(adMetadata.startedAt, adMetadata.requestedAt, adMetadata.respondedAt, adMetadata.loadedAt, adMetadata.expiresAt) : null,
                placementId,
                elapsedMillis,
                errorDurationMillis
        );
    }
}
