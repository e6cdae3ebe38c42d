/*
 * Receives show callbacks from a banner's network adapter and passes them on to the banner's
 * public listener, adding logging, click tracking and impression reporting. Each forward reads the
 * listener at callback time and skips it when none is set. Network impressions from both overloads
 * go through handleImpression. It either hands the impression to the banner's impression notifier,
 * or maps it to a load result, forwards it and, when the impression callback is enabled, builds
 * impression data for analytics and the listener.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.Banner;
import com.drabenex.xmediator.core.api.BannerKt;
import com.drabenex.xmediator.core.api.entities.ImpressionData;
import com.drabenex.xmediator.core.api.entities.InstanceResult;
import com.drabenex.xmediator.core.api.entities.LoadResult;
import com.drabenex.xmediator.core.api.listeners.ShowListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError;
import com.drabenex.xmediator.core.utils.XMediatorToggles;
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger;
import com.drabenex.xmediator.core.utils.logging.Level;
import com.weldedor.android.xmediator.core.banner.BannerAd;
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter.CallbackDispatcher;

import org.jetbrains.annotations.NotNull;

public final class BannerShowListener implements AdapterShowListener {

    @NotNull
    public final Banner banner;

    @NotNull
    public final BannerAd bannerAd;

    @NotNull
    public final AdMetadata adapterRequest;

    @NotNull
    public final AdTypeLogger adTypeLogger;

    @NotNull
    public final AdInfoFactory impressionTracker;

    public BannerShowListener(@NotNull Banner banner, @NotNull BannerAd bannerAd, @NotNull AdMetadata adapterRequest,
                                    @NotNull AdTypeLogger adTypeLogger, @NotNull AdInfoFactory impressionTracker) {
        this.banner = banner;
        this.bannerAd = bannerAd;
        this.adapterRequest = adapterRequest;
        this.adTypeLogger = adTypeLogger;
        this.impressionTracker = impressionTracker;
    }

    @Override
    public final void onDismissed() {
        Level level = Level.DEBUG;
        LogMessageAction action = new LogMessageAction(12);
        this.adTypeLogger.log(level, action);
        Banner.Listener listener = this.banner.getListener();
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public final void onShowed() {
        Level level = Level.DEBUG;
        LogMessageAction action = new LogMessageAction(13);
        this.adTypeLogger.log(level, action);
        Banner.Listener listener = this.banner.getListener();
        if (listener != null) {
            listener.onShowed();
        }
    }

    @Override
    public final void onClicked() {
        Level level = Level.INFO;
        BannerLogAction action = new BannerLogAction(this, 1);
        this.adTypeLogger.log(level, action);
        // The click is recorded before the listener hears of it: metadata is resolved from the
        // notifier's current snapshot for its lifecycle key, and the same event details go to both
        // the submitted click task and track.
        AdNotifier notifier = this.bannerAd.getAdNotifier$com_weldedor_android_xmediator_core();
        EventTracker tracker = notifier.eventTracker;
        AdMetadata metadata = notifier.metadataStore.snapshot().resolve(notifier.lifecycleKey);
        long loadTimestamp = notifier.loadTimestamp;
        String requestId = notifier.requestId;
        Long loadDuration = notifier.loadDuration;
        Long showDuration = notifier.showDuration;
        EventDetails details = new EventDetails(showDuration, loadTimestamp, null, null, loadDuration, null, null, 108);
        EventType eventType = EventType.Click;
        tracker.submit(eventType, null, new ClickEventTask(tracker, metadata, details, requestId, null));
        tracker.track(eventType, metadata, details);
        ShowListener listener = this.banner.getListener();
        if (listener != null) {
            listener.onClicked();
        }
    }

    @Override
    public final void onNetworkImpression(@NotNull AdapterImpressionInfo adapterImpressionInfo) {
        this.handleImpression(adapterImpressionInfo);
    }

    @Override
    public final void onNetworkImpression() {
        // Null is passed as the impression info, and handleImpression and notifyImpression pass it
        // on unchanged.
        this.handleImpression((AdapterImpressionInfo) null);
    }

    @Override
    public final void onFailedToShow(@NotNull AdapterShowError adapterShowError) {
    }

    public final void handleImpression(AdapterImpressionInfo adapterImpressionInfo) {
        // With the toggle on, only the notifier handles the impression: nothing is logged and
        // neither onNetworkImpression nor the impression callback runs here. If the banner has no
        // notifier, nothing happens at all.
        if (XMediatorToggles.INSTANCE.getBannerNetworkMissingImpression$com_weldedor_android_xmediator_core()) {
            ImpressionNotifier notifier = this.bannerAd.getImpressionNotifier$com_weldedor_android_xmediator_core();
            if (notifier != null) {
                notifier.report(adapterImpressionInfo);
            }
        } else {
            Level level = Level.INFO;
            BannerLogAction action = new BannerLogAction(this, 0);
            this.adTypeLogger.log(level, action);
            // The request with the adapter's impression info is mapped once, and the same result
            // is used for both the network impression and the impression callback.
            LoadResult result = LoadResultMapper.toLoadResult(this.adapterRequest.withImpressionInfo(adapterImpressionInfo));
            Banner.Listener listener = this.banner.getListener();
            if (listener != null) {
                listener.onNetworkImpression(result);
            }
            // Whether the impression callback fires depends on the request and the impression
            // tracker, while onNetworkImpression has already been forwarded either way.
            if (BannerKt.useImpressionCallback(this.adapterRequest, this.impressionTracker)) {
                this.notifyImpression(result, adapterImpressionInfo);
            }
        }
    }

    public final void notifyImpression(LoadResult result, AdapterImpressionInfo adapterImpressionInfo) {
        Level level = Level.INFO;
        CallbackDispatcher action = new CallbackDispatcher(27, result, this);
        this.adTypeLogger.log(level, action);
        // The ad space is registered on the notifier before the same notifier is asked for the
        // impression id.
        this.bannerAd.getAdNotifier$com_weldedor_android_xmediator_core().registerImpression(this.banner.getAdSpace());
        String impressionId = this.bannerAd.getAdNotifier$com_weldedor_android_xmediator_core().impressionIdFor(adapterImpressionInfo);

        ImpressionData from = ImpressionData.Companion.from(impressionId, result, this.adapterRequest.mediationResult, this.banner.getAdSpace(), this.adapterRequest.extras);
        // When no impression data can be built, neither analytics nor the listener is told; when
        // no router instance exists, only analytics is skipped and the listener still gets the
        // data.
        if (from != null) {
            if (AnalyticsRouter.instance != null) {
                AnalyticsRouter.routeImpression(from);
            }

            ShowListener listener = this.banner.getListener();
            if (listener != null) {
                listener.onImpression(from);
            }
        }
    }

    public static final String dismissedMessage() {
        return "Received showListener#onDismissed";
    }

    public static final String showedMessage() {
        return "Received showListener#onShowed";
    }

    /**
     * Gives "(lid:<id>) Received showListener#onClicked".
     */
    public static final String clickedMessage(BannerShowListener listener) {
        return StringBuilderUtils.build(new StringBuilder("(lid:"), listener.adapterRequest.lifecycleId.value, ") Received showListener#onClicked");
    }

    public static final String networkImpressionMessage(BannerShowListener listener) {
        return "(lid:" + listener.adapterRequest.lifecycleId.value + ") Received showListener#onNetworkImpression - " + listener.adapterRequest.describe();
    }

    /**
     * With a success result of mediation M and network N the text is "(lid:L) Banner Impression -
     * Mediation: M - Network: N - AdSpace: S"; without one the middle part is empty, leaving
     * "(lid:L) Banner Impression -  - AdSpace: S".
     */
    public static final String impressionMessage(LoadResult result, BannerShowListener listener) {
        StringBuilder builder = new StringBuilder("(lid:").append(result.getLifecycleId())
                .append(") Banner Impression - ");
        InstanceResult.Success success = result.successResultOrNull();
        return builder.append(success != null
                ? "Mediation: " + success.getMediation() + " - Network: " + success.getAdNetwork() : "")
                .append(" - AdSpace: ").append(listener.banner.getAdSpace()).toString();
    }
}
