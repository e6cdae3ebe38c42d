/*
 * Tracks the app moving between background and foreground. On leaving, it starts background
 * bookkeeping on the usage tracker with the current time in seconds. On returning after a long
 * enough absence, it starts a tracker coroutine and rolls the interstitial session counters in
 * AdStats. All work is launched as GlobalScope coroutines on the default dispatcher, so both
 * callbacks return at once. The AdStats fields are static, so every user of that class sees these
 * updates.
 */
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

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class AppForegroundDetector extends ForegroundDetector {
    public final CountryRadiosApplication application;

    public AppForegroundDetector(CountryRadiosApplication countryRadiosApplication) {
        this.application = countryRadiosApplication;
    }

    @Override
    public final void onBackground() {
        UsageTracker usageTracker = this.application.usageTracker;
        // The time is in seconds, the same unit onForeground uses when it compares against the
        // stored last-left time.
        long currentTimeSeconds = System.currentTimeMillis() / 1000;
        BackgroundWorkCoroutine backgroundWork = new BackgroundWorkCoroutine(2, currentTimeSeconds, usageTracker, null);
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getDefault(), CoroutineStart.DEFAULT, (Function2) backgroundWork);
    }

    @Override
    public final void onForeground(Activity activity) {
        CountryRadiosApplication countryRadiosApplication = this.application;
        UsageTracker usageTracker = countryRadiosApplication.usageTracker;
        // The default of 0 applies when nothing was stored, so the first foreground always counts
        // as a new session because now minus 0 exceeds 7200.
        long l = com.tordato.countryradios.utils.PreferenceUtils.getLongPreference(usageTracker.context, R.string.pref_key_other_last_left_app_at, 0L);
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        // A new session starts after more than two hours away from the app
        boolean z = currentTimeMillis - l > 7200;
        if (z) {
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getDefault(), CoroutineStart.DEFAULT, (Function2) new TrackerCoroutine(0, currentTimeMillis, usageTracker, null));
        }
        if (z) {
            SharedPreferences preferences = countryRadiosApplication.getSharedPreferences();
            // A nextWriteIndex of -1 means no slot has been written yet. In that case nothing is
            // stored, and (-1 + 1) % length moves the position to 0.
            int index = AdStats.nextWriteIndex;
            if (index != -1) {
                // Stores the finished session's interstitial count in a ring buffer. The modulo
                // below wraps the write position back to 0 after the last slot, so the oldest
                // count is overwritten.
                AdStats.lastFiveSessions[index] = AdStats.currentSessionInterstitials;
            }
            AdStats.nextWriteIndex = (index + 1) % AdStats.lastFiveSessions.length;
            AdStats.currentSessionInterstitials = 0;
            AdStats.totalSessions += 1L;
            // Persists the counters only after they have been updated in memory above, so the
            // saver sees the new values.
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getDefault(), CoroutineStart.DEFAULT, new SessionStatsSaver(preferences, null, 2));
        }
    }
}
