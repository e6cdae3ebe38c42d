package com.garlano.ituner.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.preference.PreferenceManager;

import com.garlano.coreprovider.ads.interstitials.kvp.KvpInterstitialManager;
import com.garlano.coreprovider.ads.remoteconfig.internal.FloorEntry;
import com.garlano.coreprovider.ads.remoteconfig.internal.PlatformConfig;
import com.google.android.libraries.ads.mobile.sdk.common.AdActivity;
import com.google.common.util.concurrent.t;
import com.tordato.countryradios.screens.player.SlidingPlayerActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Interstitial on play (zapping in the player), only after time_to_first_interstitial. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialJobTest {

    /** Opens the player and zaps three times, as its play buttons do (t.g after each play). */
    static Activity zapThreeTimes() throws Exception {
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

    /**
     * KVP interstitial: its first floor is the floor of the user's country, else the one remote
     * config marks as default (here the second), stored as the first-install floor.
     */
    @Test
    public void kvpInterstitialStartsAtTheDefaultFloor() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("pref_key_first_launch_time", System.currentTimeMillis() - 3_600_000L).commit();
        AppRun.kvp(new PlatformConfig(Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList(),
                Arrays.asList(new FloorEntry("high", false, 2.0, Collections.singleton("ZZ"), null),
                        new FloorEntry("mid", true, 1.0, Collections.emptySet(), null)),
                Collections.emptyList()));
        AppRun.start();
        assertTrue(AppRun.waitFor(() -> AdManager.interstitialAd instanceof KvpInterstitialManager
                && ((KvpInterstitialManager) AdManager.interstitialAd).floorRequest != null));
        assertEquals(Integer.valueOf(1), ((KvpInterstitialManager) AdManager.interstitialAd).floorRequest.floorIndex);
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getInt("appgen.ads.interstitials.kvp_floor_index_1st_install", -1));
    }

    @Test
    public void aUnitAtItsFrequencyCapLeavesTheOtherUnitToShow() throws Exception {
        Map<String, Object> config = new HashMap<>();
        config.put("interstitials_adspaces_android", "{\"ad_spaces\":[{\"tag\":\"a\",\"network\":\"admob\",\"ad_space\":\"unit-a\"},"
                + "{\"tag\":\"b\",\"network\":\"admob\",\"ad_space\":\"unit-b\"}]}");
        config.put("INTERSTITIAL_FREQUENCY_CAPS", "{\"adUnit\":\"unit-a\",\"maxImpressions\":1,\"capPeriod\":\"HOURS\",\"capPeriodValue\":1}");
        long now = System.currentTimeMillis();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("pref_key_first_launch_time", now - 3_600_000L)
                // unit A has had its one impression of this hour
                .putString("appgen.ads.freq_cap_interstitial_a", "{\"time_start_ms\":" + now + ",\"time_expiration_ms\":"
                        + (now + 3_600_000L) + ",\"max_impressions\":1,\"current_impressions\":1}").commit();
        AppRun.start(config);
        Activity player = zapThreeTimes();
        Intent shown = shadowOf(player).getNextStartedActivity();
        assertNotNull("unit B shows after the third zap", shown);
        assertEquals(AdActivity.class.getName(), shown.getComponent().getClassName());
    }

    @Test
    public void aUnitWhoseLoadThrowsLeavesTheOtherUnitToShow() throws Exception {
        Map<String, Object> config = new HashMap<>();
        // unit A has no ad unit id, so starting its load throws
        config.put("interstitials_adspaces_android", "{\"ad_spaces\":[{\"tag\":\"a\",\"network\":\"admob\",\"ad_space\":\"\"},"
                + "{\"tag\":\"b\",\"network\":\"admob\",\"ad_space\":\"unit-b\"}]}");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("pref_key_first_launch_time", System.currentTimeMillis() - 3_600_000L).commit();
        AppRun.start(config);
        Activity player = zapThreeTimes();
        Intent shown = shadowOf(player).getNextStartedActivity();
        assertNotNull("unit B shows after the third zap", shown);
        assertEquals(AdActivity.class.getName(), shown.getComponent().getClassName());
    }
}
