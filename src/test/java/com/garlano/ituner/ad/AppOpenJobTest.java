package com.garlano.ituner.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.preference.PreferenceManager;

import com.google.android.libraries.ads.mobile.sdk.common.AdActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** App-open ad at the splash and on return to the foreground; full-screen ads closed after AUTO_CLOSE_SECONDS. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenJobTest {

    @After
    public void defaults() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("APP_OPEN_PARAMS", ""));
    }

    @Test
    public void returningUserSeesAppOpenAdsThatCloseThemselves() throws Exception {
        // a returning user (second session); remote config allows app-open ads on return too
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("pref_key_other_sessions_count", 2).commit();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("APP_OPEN_PARAMS",
                "{\"show_on_splash_after_session\":2,\"is_enabled_show_on_resume\":true,\"show_on_resume_after_session\":2,"
                        + "\"multiple_ads\":true,\"minutes_between_background_ads\":0}"));
        AppRun run = AppRun.start();
        assertEquals("the splash shows the app-open ad", AdActivity.class, run.visited.get(1));
        Activity ad = run.activity;
        assertTrue(AdManager.isFullScreenAdActivity(ad));
        // AppRun waited 10 s on it for a next screen; the ad closes itself at 15 s
        AppRun.idle(6000);
        assertTrue("closed after AUTO_CLOSE_SECONDS (15 s unless set)", ad.isFinishing());
        run.controller.pause().stop().destroy();
        AppRun.idle(500);

        // the app goes to the background and comes back
        ActivityController<? extends Activity> splash = run.controllers.get(0);
        splash.pause().stop();
        AppRun.idle(500);
        splash.start();
        AppRun.idle(500);
        Intent shown = shadowOf(splash.get()).getNextStartedActivity();
        assertNotNull("an app-open ad on return to the foreground", shown);
        assertEquals(AdActivity.class.getName(), shown.getComponent().getClassName());
    }
}
