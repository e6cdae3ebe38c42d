package com.tordato.countryradios;

import android.app.Activity;
import android.content.SharedPreferences;

import com.garlano.ituner.ad.stats.AdStats;
import com.garlano.ituner.ad.stats.SessionStatsSaver;
import com.garlano.ituner.application.foreground.ForegroundDetector;
import com.garlano.ituner.media.service2.BackgroundWorkCoroutine;
import com.garlano.ituner.usagetracker.TrackerCoroutine;
import com.garlano.ituner.usagetracker.UsageTracker;
import com.tordato.radios.sg.R;

import kotlinx.coroutines.d1;
import kotlinx.coroutines.f0;
import kotlinx.coroutines.q0;

/**
 * Feeds foreground and background transitions into usage tracking and the per-session ad
 * statistics.
 */
public final class AppForegroundDetector extends ForegroundDetector {
    public final CountryRadiosApplication application;

    public AppForegroundDetector(CountryRadiosApplication countryRadiosApplication) {
        this.application = countryRadiosApplication;
    }

    @Override
    public final void onBackground() {
        UsageTracker usageTracker = this.application.usageTracker;
        if (usageTracker == null) {
            usageTracker = null;
        }
        // Seconds, the same unit onForeground uses for its two-hour session check.
        long currentTimeSeconds = System.currentTimeMillis() / 1000;
        kotlinx.coroutines.scheduling.e dispatcher = q0.a;
        BackgroundWorkCoroutine backgroundWork = new BackgroundWorkCoroutine(2, currentTimeSeconds, usageTracker, null);
        f0.F(d1.a, kotlinx.coroutines.scheduling.d.c, null, backgroundWork, 2);
    }

    @Override
    public final void onForeground(Activity activity) {
        CountryRadiosApplicationCompanion countryRadiosApplicationCompanion = CountryRadiosApplication.Companion;
        CountryRadiosApplication countryRadiosApplication = this.application;
        UsageTracker usageTracker = countryRadiosApplication.usageTracker;
        if (usageTracker == null) {
            usageTracker = null;
        }
        long l = com.tordato.countryradios.utils.PreferenceUtils.getLongPreference(usageTracker.context, R.string.pref_key_other_last_left_app_at, 0L);
        // Seconds, to match the stored value; e.g. left at 10,000 and back at 17,201 gives 7,201 >
        // 7200, a new session, while 17,200 does not.
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        // A new session starts after more than two hours away from the app
        boolean z = currentTimeMillis - l > 7200;
        d1 d1Var = d1.a;
        if (z) {
            kotlinx.coroutines.scheduling.e dispatcher = q0.a;
            f0.F(d1Var, kotlinx.coroutines.scheduling.d.c, null, new TrackerCoroutine(0, currentTimeMillis, usageTracker, null), 2);
        }
        if (z) {
            SharedPreferences preferences = countryRadiosApplication.getPreferences();
            // Ring buffer: the finished session's ad count goes into the current slot, then the
            // index advances and wraps.
            int index = AdStats.historyIndex;
            // -1 means no slot yet, so nothing is stored for the first session and the index
            // becomes (−1 + 1) % length = 0.
            if (index != -1) {
                AdStats.countHistory[index] = AdStats.currentCount;
            }
            // Wraps to the start, e.g. length 5 and index 4 give 0.
            AdStats.historyIndex = (index + 1) % AdStats.countHistory.length;
            AdStats.currentCount = 0;
            AdStats.sessionCount += 1L;
            kotlinx.coroutines.scheduling.e dispatcher = q0.a;
            // Saved only after the in-memory counters change, so the stored stats include this new
            // session.
            f0.F(d1Var, kotlinx.coroutines.scheduling.d.c, null, new SessionStatsSaver(preferences, null, 2), 2);
        }
    }
}
