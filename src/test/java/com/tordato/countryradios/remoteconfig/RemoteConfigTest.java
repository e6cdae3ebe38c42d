package com.tordato.countryradios.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tordato.countryradios.CountryRadiosApplication;
import com.tordato.countryradios.screens.splash.NightModeProxyActivity;
import com.tordato.radios.sg.R;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The splash sets the Remote Config defaults from res/xml/remote_config_defaults.xml and RemoteConfigManager
 * reads them; NightModeProxyActivity takes the night mode from UI_NIGHT_MODE on the first start.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Test
    public void startReadsTheDefaultsAndTheNightMode() throws Exception {
        Activity main = RunningApp.start();
        assertEquals("MainActivity", main.getClass().getSimpleName());

        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        assertEquals(FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT, config.getValue("MAX_TIME_SPLASH").getSource());
        assertEquals(5L, config.getLong("MAX_TIME_SPLASH"));
        RemoteConfigManager manager = CountryRadiosApplication.instance.remoteConfigManager;
        assertEquals(Collections.singleton(1), manager.promptSessions);
        assertTrue(manager.gridFourEnabled);
        assertTrue(manager.mrecEnabled);
        // UI_NIGHT_MODE is "yes" in the defaults: stored as the user's choice and applied
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("yes", PreferenceManager.getDefaultSharedPreferences(app)
                .getString(app.getString(R.string.pref_key_night_mode), null));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void nightModeFollowsTheRemoteValueAndTheStoredChoice() {
        Context app = RuntimeEnvironment.getApplication();
        String key = app.getString(R.string.pref_key_night_mode);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("UI_NIGHT_MODE", " No "));
        Robolectric.buildActivity(NightModeProxyActivity.class).create();
        assertEquals("no", PreferenceManager.getDefaultSharedPreferences(app).getString(key, null));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());

        // once stored, the user's choice wins over the remote value
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(key, "auto").apply();
        Robolectric.buildActivity(NightModeProxyActivity.class).create();
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void unknownNightModeFallsBackToDark() {
        Context app = RuntimeEnvironment.getApplication();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("UI_NIGHT_MODE", "sometimes"));
        Robolectric.buildActivity(NightModeProxyActivity.class).create();
        assertEquals("yes", PreferenceManager.getDefaultSharedPreferences(app)
                .getString(app.getString(R.string.pref_key_night_mode), null));
    }

    @Test
    public void badSplashFlagIsOff() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("SPLASH_1_HOUR", "maybe"));
        RemoteConfigManager manager = new RemoteConfigManager(CountryRadiosApplication.instance);
        assertEquals(false, manager.splashOneHour);
    }

    @Test
    public void badValuesKeepTheDefaults() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(java.util.Map.of(
                "ADD_TO_FAVORITE_PROMPT_ALLOWED_SESSIONS", "[2, 0]", "USE_GRID_FOUR", "maybe",
                "LOCAL_PUSHES", "{\"schema_version\":2}"));
        RemoteConfigManager manager = new RemoteConfigManager(CountryRadiosApplication.instance);
        assertEquals(Collections.singleton(1), manager.promptSessions);
        assertEquals(false, manager.gridFourEnabled);
        assertEquals(com.tordato.countryradios.localpushes.spec.LocalPushNotificationSpec.EMPTY, manager.localPushes);
    }
}
