/*
 * Times one fullscreen ad display and reports its close, click, impression and show-error events
 * through an AdCacheController. onShow records the ad space and the start times. The first of
 * onShowed or onImpressionError fixes the impression delay, and onImpression stores the impression
 * info that later close and click events map into metadata. Close, click and impression events are
 * each sent and then recorded with a ShowDetails carrying that delay, while errors go through
 * sendShowError.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.ShowError;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo;
import com.drabenex.xmediator.core.utils.XMediatorToggles;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FullscreenAdNotifier {
    @NotNull
    public final AdMetadata adInfoMapper;
    @Nullable
    public String adSpace;
    @NotNull
    public final AdCacheController eventSender;
    @Nullable
    public AdapterImpressionInfo impressionInfo;
    @NotNull
    public final TimeProvider2 clock;
    /**
     * Null until onShow runs; onClose computes shownDuration only when this is set.
     */
    @Nullable
    public Long showStartTime;
    /**
     * Stays 0 when onClose runs without a prior onShow.
     */
    public long shownDuration;
    /**
     * Base for impressionDelay; it stays 0 until onShow, so a delay computed before then equals
     * the raw clock reading.
     */
    public long startTime;
    /**
     * Set at most once, because both onShowed and onImpressionError assign it only while it is
     * null; events sent before either call carry null.
     */
    @Nullable
    public Long impressionDelay;

    public FullscreenAdNotifier(@NotNull AdMetadata adInfoMapper, @NotNull AdCacheController eventSender, @NotNull DefaultClock clock) {
        this.adInfoMapper = adInfoMapper;
        this.eventSender = eventSender;
        this.clock = clock;
    }

    public static final String showLog(@Nullable String adSpace) {
        return StringConcat.concat("#onShow adSpace=", adSpace);
    }

    public final void onShow(@Nullable String adSpace) {
        IafLogger.log("IAFFullscreenAdNotifier", () -> showLog(adSpace));
        this.adSpace = adSpace;
        // The clock is read twice: showStartTime feeds the close duration and startTime feeds the
        // impression delay.
        this.showStartTime = clock.now();
        this.startTime = clock.now();
    }

    public static final String closeLog() {
        return "#notifyClose";
    }

    public final void onClose() {
        IafLogger.log("IAFFullscreenAdNotifier", FullscreenAdNotifier::closeLog);

        Long showStart = this.showStartTime;
        if (showStart != null) {
            long startValue = showStart.longValue();
            // Example: a show at clock value 1000 and a close at 4500 give a shownDuration of
            // 3500.
            shownDuration = clock.now() - startValue;
        }

        // Uses the impression info stored by onImpression, which is still null if no impression
        // was reported.
        AdMetadata metadata = adInfoMapper.map(this.impressionInfo);
        AdCacheController sender = this.eventSender;
        long duration = this.shownDuration;
        String currentAdSpace = this.adSpace;
        Long zero = 0L;
        Long delay = this.impressionDelay;
        ShowDetails details = new ShowDetails(delay, 0L, duration, null, zero, null, null, 72);
        EventOrigin origin = EventOrigin.Closed;
        // The close event is sent with no event id, then recorded under the same origin and
        // details.
        sender.send(origin, null, new CloseEvent(sender, metadata, details, currentAdSpace, null));
        sender.record(origin, metadata, details);
    }

    public static final String showedLog() {
        return "#notifyShowed";
    }

    public final void onShowed() {
        IafLogger.log("IAFFullscreenAdNotifier", FullscreenAdNotifier::showedLog);
        if (this.impressionDelay == null) {
            // Only the first call counts, so a repeated showed notification keeps the original
            // delay.
            impressionDelay = clock.now() - startTime;
        }
    }

    public static final String clickLog() {
        return "#notifyClick";
    }

    public final void onClick() {
        IafLogger.log("IAFFullscreenAdNotifier", FullscreenAdNotifier::clickLog);
        AdCacheController sender = this.eventSender;
        AdMetadata metadata = adInfoMapper.map(this.impressionInfo);
        String currentAdSpace = this.adSpace;
        Long zero = 0L;
        Long delay = this.impressionDelay;
        // Unlike the close details, click details carry no shown duration.
        ShowDetails details = new ShowDetails(delay, 0L, null, null, zero, null, null, 108);
        EventOrigin origin = EventOrigin.Click;
        sender.send(origin, null, new ClickEvent(sender, metadata, details, currentAdSpace, null));
        sender.record(origin, metadata, details);
    }

    public static final String impressionLog(AdapterImpressionInfo impressionInfo) {
        return "#notifyImpression impressionInfo=" + impressionInfo;
    }

    /**
     * Stores the impression info for later close and click events, sends an impression event and
     * returns the random id it generated for that event.
     */
    @NotNull
    public final String onImpression(@Nullable AdapterImpressionInfo impressionInfo) {
        IafLogger.log("IAFFullscreenAdNotifier", () -> impressionLog(impressionInfo));
        this.impressionInfo = impressionInfo;
        AdMetadata metadata = adInfoMapper.map(impressionInfo);
        Map<String, Object> extras;
        Object creativeType;
        // Only a String value under creative_type is kept; a null info, null extras map, missing
        // key or non-String value gives null.
        if (impressionInfo != null && (extras = impressionInfo.getExtras()) != null) {
            creativeType = extras.get("creative_type");
        } else {
            creativeType = null;
        }
        String creativeTypeName = creativeType instanceof String ? (String) creativeType : null;

        AdCacheController sender = this.eventSender;
        String currentAdSpace = this.adSpace;
        Long zero = 0L;
        Long delay = this.impressionDelay;
        EventOrigin origin = EventOrigin.Impression;
        // Cache entries are attached only when the event filter enables impression events;
        // otherwise null is passed.
        ArrayList entries = !sender.eventFilter.isEnabled(origin) ? null : sender.cacheEntries.getAll();
        // The creative type reaches the details only while the creative-type tracking toggle is
        // on.
        String trackedCreativeType = XMediatorToggles.INSTANCE.isTrackCreativeTypeEnabled$com_weldedor_android_xmediator_core() ? creativeTypeName : null;
        ShowDetails details = new ShowDetails(delay, 0L, null, null, zero, null, trackedCreativeType, 44);
        // The same fresh id is passed to send and returned to the caller.
        String eventId = UUID.randomUUID().toString();
        sender.send(origin, eventId, new ImpressionEvent(sender, metadata, details, null, currentAdSpace, entries, null));
        sender.record(origin, metadata, details);
        return eventId;
    }

    public static final String impressionErrorLog(ShowError showError) {
        return "#notifyImpressionError " + showError;
    }

    public final void onImpressionError(@NotNull ShowError showError) {
        showError.getClass();
        IafLogger.log("IAFFullscreenAdNotifier", () -> impressionErrorLog(showError));
        // Same once-only rule as onShowed, so an error that arrives before any showed notification
        // still sets a delay.
        if (this.impressionDelay == null) {
            impressionDelay = clock.now() - startTime;
        }

        // Errors go through sendShowError rather than send and record, using the stored impression
        // info and ad space.
        eventSender.sendShowError(adInfoMapper.map(impressionInfo), 0L, showError, null, adSpace, Long.valueOf(0L), impressionDelay);
    }
}
