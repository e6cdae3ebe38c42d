package com.garlano.ituner.media.service2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.media.session.PlaybackStateCompat;
import com.tordato.countryradios.screens.common.adapters.PlayItemListener;
import com.tordato.countryradios.screens.main.MainActivity;
import de.pellatec.truth.GeoTruthController;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The ground truth at playback: the app's start sets the SDK up from gt_config, and the service's first move
 * to the foreground (StartupTasksCoroutine task 2) takes the device's fix instead of failing with NotInitializedException.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionLink.Session.class, SessionLink.Controller.class, SessionLink.Transport.class})
public class GroundTruthForegroundTest {
    RunningApp run;

    @After
    public void close() {
        run.close();
    }

    @Test
    public void firstMoveToTheForegroundTakesTheFix() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user shared the location and the GPS has a recent fix
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(1.29);
        fix.setLongitude(103.85);
        fix.setAccuracy(15F);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        run = new RunningApp();
        MainActivity activity = (MainActivity) run.start();
        GeoTruthController controller = (GeoTruthController) GeoTruthController.getInstance();
        java.util.List<Integer> seen = PlayStationTest.states(activity);
        new PlayItemListener(activity.getMainViewModel(), "TEST").onStationClicked(PlayStationTest.station(1001L));

        assertTrue("playing", RunningApp.waitFor(90, () -> seen.contains(PlaybackStateCompat.STATE_PLAYING)));
        assertTrue(run.service.notificationController.isForeground);
        assertTrue("fix taken", RunningApp.waitFor(10, () -> controller.getLastFix() != null));
        assertEquals(fix.getTime(), controller.getLastFix().getTime());
    }
}
