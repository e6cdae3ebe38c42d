package com.garlano.coreprovider.ads.appopen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app-open settings read from remote config (APP_OPEN_PARAMS). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class AppOpenRemoteParametersTest {
    @Test
    public void givenKeysOverrideDefaultsAndMissingKeysKeepThem() {
        AppOpenRemoteParameters parsed = AppOpenRemoteParameters.fromJson("{\"is_enabled_show_on_resume\":true,\"minutes_between_background_ads\":3}");
        assertEquals(new AppOpenRemoteParameters(2, true, 2, false, 3), parsed);
    }

    @Test
    public void emptyOrBrokenValueGivesDefault() {
        assertSame(AppOpenRemoteParameters.DEFAULT, AppOpenRemoteParameters.fromJson(""));
        assertSame(AppOpenRemoteParameters.DEFAULT, AppOpenRemoteParameters.fromJson("{not json"));
    }
}
