/*
 * Supplies extra event properties in three tiers. collect merges the base map with the medium map
 * for MEDIUM, or with the high map for HIGH, and an UNSET request falls back to the fixed LOW
 * priority. initialize swaps in a fresh base map and close clears it. The medium and high maps are
 * final and are never replaced.
 */
package com.weldedor.android.xmediator.core.internal;

import android.app.Application;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class ExtrasStore implements EventProvider {
    @NotNull
    public final InfoRequest priority;
    @NotNull
    public LinkedHashMap baseExtras;
    @NotNull
    public final LinkedHashMap mediumExtras;
    @NotNull
    public final LinkedHashMap highExtras;

    public ExtrasStore() {
        this(0);
    }

    @Override
    public final void initialize(@NotNull Application application) {
        this.baseExtras = new LinkedHashMap();
    }

    @Override
    public final void close() {
        this.baseExtras.clear();
    }

    public ExtrasStore(int i) {
        this.priority = InfoRequest.LOW;
        this.baseExtras = new LinkedHashMap();
        this.mediumExtras = new LinkedHashMap();
        this.highExtras = new LinkedHashMap();
    }

    @Override
    @NotNull
    public final Map<String, Object> collect(@NotNull InfoRequest request) {
        // Worked cases: LOW gives base only, MEDIUM gives base plus medium, and HIGH gives base
        // plus high, without the medium entries.
        InfoRequest infoRequest = InfoRequest.UNSET;
        if (request == infoRequest) {
            request = this.priority;
        }
        Map mediumMap = this.mediumExtras;
        Map emptyMap = kotlin.collections.MapsKt.emptyMap();
        if (request != InfoRequest.MEDIUM) {
            mediumMap = emptyMap;
        }
        // MapsKt.plus builds a new map in which right-hand entries win on key clashes, so the
        // stored maps stay unchanged.
        Map combined = MapsKt.plus(this.baseExtras, mediumMap);
        if (request == InfoRequest.HIGH) {
            emptyMap = this.highExtras;
        }
        return MapsKt.plus(combined, emptyMap);
    }
}
