/*
 * Holds an analytics manager, a coroutine dispatcher kept as the scope, and a SharedPreferences
 * file named "TaichiTroasCache".
 */
package com.garlano.ituner.ad.usecase;

import android.content.SharedPreferences;

import com.garlano.ituner.AppContext;
import com.garlano.ituner.managers.analytics.AnalyticsManager;

import kotlinx.coroutines.a0;

import org.jetbrains.annotations.NotNull;

public final class TroasCache {
    @NotNull
    public static final TroasCacheCompanion Companion = new TroasCacheCompanion();
    public final AnalyticsManager analytics;
    public final a0 scope;
    public final SharedPreferences prefs;

    public TroasCache(final AnalyticsManager analyticsManager, final AppContext context) {
        kotlinx.coroutines.scheduling.d dispatcher = kotlinx.coroutines.scheduling.d.c;
        this.analytics = analyticsManager;
        this.scope = dispatcher;
        // Mode 0 is Context.MODE_PRIVATE; the preferences are opened once here and reused.
        this.prefs = context.getSharedPreferences("TaichiTroasCache", 0);
    }
}
