package com.garlano.ituner.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.garlano.ituner.ad.stats.AdStats;
import com.google.android.libraries.ads.mobile.sdk.common.AdActivity;
import com.google.common.util.concurrent.t;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tordato.countryradios.screens.player.SlidingPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A shown interstitial is counted (session stats saved) and its paid impression reaches analytics. */
@RunWith(RobolectricTestRunner.class)
public class AdRevenueJobTest {

    @Test
    public void shownInterstitialIsCountedAndReported() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putLong("pref_key_first_launch_time", System.currentTimeMillis() - 3_600_000L).commit();
        AppRun.start();
        long before = AdStats.totalInterstitials;
        int eventsBefore = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).loggedEvents.size();
        Activity player = Robolectric.buildActivity(SlidingPlayerActivity.class).setup().get();
        AppRun.idle(1000);
        for (int i = 0; i < 3; i++) {
            t.g(true, true, true);
            AppRun.idle(300);
        }
        Intent shown = shadowOf(player).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), shown.getComponent().getClassName());
        Robolectric.buildActivity(AdActivity.class, shown).setup();
        AppRun.idle(1000);
        // AdEventTracker saves the counters in a coroutine on a background dispatcher
        AppRun.waitFor(() -> prefs.getLong("pref_ads_ratio_total_interstitials", 0L) == before + 1);
        java.util.List<String> events = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).loggedEvents;
        assertEquals(true, events.subList(eventsBefore, events.size()).contains("custom_ad_impression"));
        assertEquals(before + 1, AdStats.totalInterstitials);
        assertEquals(before + 1, prefs.getLong("pref_ads_ratio_total_interstitials", 0L));
    }
}
