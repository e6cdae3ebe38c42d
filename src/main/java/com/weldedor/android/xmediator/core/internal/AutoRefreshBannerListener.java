/*
 * Handles the outcome of a banner refresh done by the ad network itself, turning it into a new
 * load result derived from the stored one. On success or failure it reads the previous successful
 * attempt, and stops with an error log if there is none. Otherwise it builds a one-attempt list,
 * gives it a fresh request id and the next value of the placement's shared attempt counter, and
 * hands the copied result to the tracker. A success then passes adapter and result to the banner;
 * a failure reports no fill to the banner's listener, if one is set.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.Banner;
import com.drabenex.xmediator.core.api.entities.InstanceError;
import com.drabenex.xmediator.core.api.entities.LoadError;
import com.drabenex.xmediator.core.api.listeners.LoadListener;
import com.drabenex.xmediator.core.domain.banner.BannerAdapter;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadErrors;
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger;
import com.drabenex.xmediator.core.utils.logging.Level;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AutoRefreshBannerListener implements LoadableListener {
    @NotNull
    public final Banner banner;
    @NotNull
    public final BannerAdapter adapter;
    @NotNull
    public final AdapterLoadResult request;
    @NotNull
    public final AdTypeLogger logger;
    @NotNull
    public final AdCacheController tracker;
    @NotNull
    public final ServiceContainer context;
    @NotNull
    public final AdapterLoader config;

    /**
     * Listener for banner auto refresh by network.
     *
     * @param banner banner being refreshed
     * @param adapter adapter that refreshed the banner
     * @param request result of the previous load
     * @param logger logger
     * @param tracker receives the new load result
     * @param context supplies request ids and per-placement load counters
     * @param config supplies a value for the new load result
     */
    public AutoRefreshBannerListener(
            @NotNull Banner banner,
            @NotNull BannerAdapter adapter,
            @NotNull AdapterLoadResult request,
            @NotNull AdTypeLogger logger,
            @NotNull AdCacheController tracker,
            @NotNull ServiceContainer context,
            @NotNull AdapterLoader config) {

        this.banner = banner;
        this.adapter = adapter;
        this.request = request;
        this.logger = logger;
        this.tracker = tracker;
        this.context = context;
        this.config = config;
    }

    @Override
    public void onLoaded(@NotNull AdapterLoadInfo info) {
        // The refresh attempt reuses the instance and latency of the last success, so without one
        // no attempt can be built and neither tracker nor banner is touched.
        var success = request.previousSuccess();
        if (success == null) {
            logger.log(Level.ERROR, () -> previousNullMessage());
            return;
        }

        logger.log(Level.INFO, () -> autoRefreshSuccessMessage());
        // Instance, latency and extras come from the previous success, while sub-network, creative
        // id and price are taken from the fresh load info.
        var current = new AdLoadAttempt.AdLoadSuccess(
                success.instance,
                success.latency,
                info.getSubNetwork(),
                info.getCreativeId(),
                PriceCalculator.calculate(info, success.instance.pricing, success.instance.price),
                success.extras);

        String placementId = banner.getPlacementId();
        // A new request id is drawn on every refresh, so each refresh is tracked as a separate
        // request.
        String requestId = context.idProvider.next();
        // Per-placement counter of load attempts
        ConcurrentHashMap counters = context.counters.byPlacement;
        Object counter = counters.get(placementId);
        // Get-or-create via putIfAbsent: if another thread stored a counter for this placement
        // first, that counter is used instead, so no increment is lost.
        if (counter == null) {
            counter = new AtomicInteger(0);
            Object existing = counters.putIfAbsent(placementId, counter);
            if (existing != null) {
                counter = existing;
            }
        }
        // Starting from 0, the first refresh of a placement with no counter gets attempt 1, the
        // next 2, and so on.
        int attempt = ((AtomicInteger) counter).incrementAndGet();
        var requestInfo = new LoadRequestInfo(requestId, attempt, context.session, null);
        // The new result carries only this refresh attempt, not the attempts of the earlier load.
        List attempts = Collections.singletonList(current);

        var result = AdapterLoadResult.copyWith(
                request,
                config.provider.get(),
                attempts,
                requestInfo,
                null,
                null,
                8166);

        // The result is tracked before the banner is refreshed with it.
        tracker.track(result);
        banner.refreshBannerByNetwork$com_weldedor_android_xmediator_core(adapter, result);
    }

    public static String previousNullMessage() {
        return "Network autorefresh failed. Previous success was null!";
    }

    public static String autoRefreshSuccessMessage() {
        return "Network autorefresh succeeded.";
    }

    @Override
    public void onFailedToLoad(@NotNull AdapterLoadError error) {
        var success = request.previousSuccess();
        if (success == null) {
            logger.log(Level.ERROR, () -> previousNullFailureMessage());
            return;
        }

        logger.log(Level.INFO, () -> autoRefreshFailureMessage(error));
        // The adapter error is converted so the failed attempt carries it as an instance error; a
        // failure gets no price.
        InstanceError instanceError = AdapterLoadErrors.toInstanceError(error);
        var current = new AdLoadAttempt.AdLoadFailure(
                success.instance,
                success.latency,
                instanceError,
                null);

        String placementId = banner.getPlacementId();
        String requestId = context.idProvider.next();
        // Per-placement counter of load attempts
        ConcurrentHashMap counters = context.counters.byPlacement;
        Object counter = counters.get(placementId);
        if (counter == null) {
            counter = new AtomicInteger(0);
            Object existing = counters.putIfAbsent(placementId, counter);
            if (existing != null) {
                counter = existing;
            }
        }
        int attempt = ((AtomicInteger) counter).incrementAndGet();
        var requestInfo = new LoadRequestInfo(requestId, attempt, context.session, null);
        List attempts = Collections.singletonList(current);

        var result = AdapterLoadResult.copyWith(
                request,
                config.provider.get(),
                attempts,
                requestInfo,
                null,
                null,
                8166);

        tracker.track(result);

        // The listener is optional; without one the failure is only logged and tracked. Whatever
        // the adapter error was, the listener always receives NoFill.
        LoadListener listener = banner.getListener();
        if (listener != null) {
            listener.onFailedToLoad(LoadError.NoFill.INSTANCE, LoadInfoMapper.toLoadResult(result));
        }
    }

    public static String previousNullFailureMessage() {
        return "Network autorefresh failed. Previous success was null!";
    }

    public static String autoRefreshFailureMessage(AdapterLoadError error) {
        return "Network autorefresh failed. Error: code=" + error.getCode() + ", message=" +
                error.getMessage();
    }

    @Override
    public void onLoaded(@Nullable String subNetwork) {
        // Overload for networks that report only a sub-network: wraps it in load info with
        // creative id and the rest null, then delegates to the main onLoaded.
        onLoaded(new AdapterLoadInfo(subNetwork, null, null, 6, null));
    }
}
