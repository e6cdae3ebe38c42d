/*
 * Turns a Waterfall configuration into an AdRequest2 for one network source. It converts each
 * entry to its domain form and replaces absent or zero settings with fixed defaults before calling
 * the constructor.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.ArrayList;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class AdRequestMapper {
    @NotNull
    public static AdRequest2 buildRequest(@NotNull Waterfall waterfall, @NotNull NetworkSource source) {
        Iterable<ConfigEntry> waterfallEntries = waterfall.entries();
        // Entries are mapped in iteration order; the initial capacity is the collection size, or
        // 10 when the Iterable is not a Collection.
        ArrayList list = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(waterfallEntries, 10));

        for (ConfigEntry entry : waterfallEntries) {
            list.add(entry.toDomain());
        }

        // With no time window, the limit is -1 and the span is Long.MAX_VALUE.
        int windowLimit = -1;
        TimeWindow it = waterfall.timeWindow();
        if (it != null) {
            windowLimit = (int) it.limit();
        }

        long windowMillis = Long.MAX_VALUE;
        TimeWindow spanWindow = waterfall.timeWindow();
        if (spanWindow != null) {
            windowMillis = spanWindow.millis();
        }

        Long autoRefreshMs = waterfall.autoRefreshMillis();
        // A refresh interval of 0 is treated like null, so 0 and null both give
        // AutoRefreshPolicy.Disabled; 30000 gives Enabled with 30000.
        if (autoRefreshMs == null || autoRefreshMs.longValue() != 0) {
            autoRefreshMs = waterfall.autoRefreshMillis();
        } else {
            autoRefreshMs = null;
        }

        Long maxCount = waterfall.maxCount();
        // The value is used only when maxCount is non-null and non-zero: null and 0 both give 1,
        // and 5 gives 5. It matters only for an enabled refresh policy.
        long effectiveMax = (maxCount == null || maxCount.longValue() != 0) && waterfall.maxCount() != null ? waterfall.maxCount().longValue() : 1L;

        AutoRefreshPolicy autoRefreshPolicy;
        if (autoRefreshMs == null) {
            autoRefreshPolicy = AutoRefreshPolicy.Disabled.INSTANCE;
        } else {
            autoRefreshPolicy = new AutoRefreshPolicy.Enabled(autoRefreshMs.longValue(), effectiveMax);
        }

        String adUnitId = waterfall.adUnitId();
        Map<String, Object> extraParams = waterfall.extraParams();
        NurlRequest nurlRequest = waterfall.nurlRequest();
        NurlConfig nurlConfig;
        // No nurl request gives a null config.
        if (nurlRequest != null) {
            nurlConfig = nurlRequest.config();
        } else {
            nurlConfig = null;
        }

        Boolean dynamicExpiration = waterfall.dynamicExpiration();
        boolean dynamicExpirationEnabled;
        // A null flag counts as false.
        if (dynamicExpiration != null) {
            dynamicExpirationEnabled = dynamicExpiration.booleanValue();
        } else {
            dynamicExpirationEnabled = false;
        }

        TrackingConfig trackingConfig = new TrackingConfig(waterfall.tracking());

        Long timeoutMillis = waterfall.timeoutMillis();

        // A null timeout stays null in the request.
        Long timeout = null;
        if (timeoutMillis != null) {
            timeout = timeoutMillis;
        }

        return new AdRequest2(
                adUnitId,
                source,
                list,
                windowLimit,
                windowMillis,
                autoRefreshPolicy,
                extraParams,
                nurlConfig,
                dynamicExpirationEnabled,
                trackingConfig,
                timeout
        );
    }
}
