package com.garlano.coreprovider.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;

import com.garlano.coreprovider.ads.domain.FrequencyCapCounter;
import com.garlano.coreprovider.ads.domain.FrequencyCapFactory;
import com.garlano.coreprovider.ads.domain.RemoteFrequencyCap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The interstitial frequency cap: a remote cap opens a window that is stored per ad unit. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class FrequencyCapPreferencesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void capWindowIsStoredAndReadBackPerAdUnit() {
        FrequencyCapPreferences preferences = new FrequencyCapPreferences(app);
        // 3 impressions per 30 minutes
        FrequencyCapCounter window = FrequencyCapFactory.createCounter(new RemoteFrequencyCap(3, 30, "unit", 2, false), 1_000L);
        assertNotNull(window);
        assertEquals(1_000L + 30 * 60_000L, window.timeExpirationMs);

        preferences.saveFrequencyCap("unit", window);
        assertEquals(window, preferences.getFrequencyCap("unit"));
        assertNull(preferences.getFrequencyCap("other"));

        preferences.clearFrequencyCap("unit");
        assertNull(preferences.getFrequencyCap("unit"));
    }

    @Test
    public void inactiveCapOpensNoWindow() {
        assertNull(FrequencyCapFactory.createCounter(new RemoteFrequencyCap(0, 30, "unit", 2, false), 1_000L));
        assertNull(FrequencyCapFactory.createCounter(new RemoteFrequencyCap(3, 30, "unit", 1, false), 1_000L));
    }

    @Test
    public void storedCapWithMissingOrNegativeFieldReadsAsNone() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(FrequencyCapPreferences.interstitialKey("unit"),
                        "{\"time_start_ms\":1,\"time_expiration_ms\":2,\"max_impressions\":-1,\"current_impressions\":0}")
                .commit();
        assertNull(new FrequencyCapPreferences(app).getFrequencyCap("unit"));
    }

    @Test
    public void resetCountersMarksNeverDismissedAndOneZappingClick() {
        FrequencyCapPreferences preferences = new FrequencyCapPreferences(app);
        preferences.setLastDismissedTime(42L);
        preferences.setZappingClickCount(7);
        preferences.resetCounters();
        assertEquals(-1L, preferences.getLastDismissedTime());
        assertEquals(1, preferences.getZappingClickCount());
    }
}
