package com.garlano.ituner.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.preference.PreferenceManager;

import com.google.android.libraries.ads.mobile.sdk.common.AdActivity;
import com.google.common.util.concurrent.t;
import com.tordato.countryradios.screens.player.SlidingPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 4: interstitial on play (zapping in the player), only after time_to_first_interstitial. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialJobTest {

    /** Opens the player and zaps three times, as its play buttons do (t.g after each play). */
    private static Activity zapThreeTimes() throws Exception {
        Activity player = Robolectric.buildActivity(SlidingPlayerActivity.class).setup().get();
        AppRun.idle(1000);
        shadowOf(player).getNextStartedActivity();
        for (int i = 0; i < 3; i++) {
            t.g(true, true, true);
            AppRun.idle(300);
        }
        return player;
    }

    @Test
    public void newUserSeesNoInterstitialBeforeTimeToFirstInterstitial() throws Exception {
        AppRun.start();
        Activity player = zapThreeTimes();
        assertNull(shadowOf(player).getNextStartedActivity());
    }

    @Test
    public void userPastTimeToFirstInterstitialSeesOneOnTheThirdZap() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("pref_key_first_launch_time", System.currentTimeMillis() - 3_600_000L).commit();
        AppRun.start();
        Activity player = zapThreeTimes();
        Intent shown = shadowOf(player).getNextStartedActivity();
        assertNotNull("an interstitial after the third zap", shown);
        assertEquals(AdActivity.class.getName(), shown.getComponent().getClassName());
    }
}
