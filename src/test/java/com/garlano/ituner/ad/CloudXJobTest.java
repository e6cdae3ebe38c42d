package com.garlano.ituner.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.preference.PreferenceManager;

import com.garlano.coreprovider.ads.domain.AdNetwork2;
import com.garlano.coreprovider.ads.network.CloudXNetwork;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.ISAdQualityCustomMediationRevenue;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.tordato.countryradios.screens.player.SlidingPlayerActivity;
import com.tordato.radios.sg.R;

import io.cloudx.sdk.CloudX;
import io.cloudx.sdk.CloudXAdView;
import io.cloudx.sdk.internal.renderer.vast.VastAdActivity;

import java.nio.file.Files;
import java.nio.file.Paths;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.json.JSONObject;

/**
 * Remote config names CloudX for the banners; the app starts CloudX through
 * CloudXNetwork against the CloudX stand-in (stubs/servers/cloudx.py), the player's banner loads
 * from it, and its revenue goes to the ad-quality SDK as custom mediation revenue.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudXJobTest {

    @Test
    public void remoteConfigPicksCloudXAndItsBannerLoadsAndPays() throws Exception {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("banners_adspaces_android",
                "{\"ad_spaces\":[{\"tag\":\"cloudx\",\"network\":\"cloudx\",\"ad_space\":\"cloudx_banner\"}]}"));
        AppRun.start();
        CloudXNetwork network = (CloudXNetwork) AdManager.adComponents.getAdUnits().get(AdNetwork2.CLOUDX);
        assertTrue(network.initialized.get());
        assertTrue("CloudX initialised against the stand-in", AppRun.waitFor(CloudX::isInitialized));

        SlidingPlayerActivity player = Robolectric.buildActivity(SlidingPlayerActivity.class).setup().get();
        AppRun.idle(1000);
        player.scheduleAutoFlip(); // the player card turns to its ad side after 8 s
        AppRun.idle(9000);
        ViewGroup container = player.findViewById(R.id.spinning_ad_container);
        AppRun.waitFor(() -> !IronSourceAdQuality.getInstance().getReportedRevenues().isEmpty());
        List<ISAdQualityCustomMediationRevenue> paid = IronSourceAdQuality.getInstance().getReportedRevenues();
        assertTrue(container.getChildAt(0) instanceof CloudXAdView);
        assertEquals(1, paid.size());
        assertEquals(ISAdQualityAdType.BANNER, paid.get(0).getAdType());
        assertEquals("cloudx_banner", paid.get(0).getPlacement());
        assertTrue(paid.get(0).getRevenue() > 0);
    }

    /** The stand-in's telemetry of this run (stubs/servers/cloudx.py keeps it in target/cloudx-telemetry.jsonl). */
    private static boolean telemetryHas(String endpoint, String adUnit, long since) throws Exception {
        java.nio.file.Path file = Paths.get("target", "cloudx-telemetry.jsonl");
        if (!Files.exists(file)) return false;
        for (String line : Files.readAllLines(file)) {
            JSONObject event = new JSONObject(line);
            if (event.getLong("time") >= since && event.getString("endpoint").equals(endpoint) && line.contains(adUnit)) return true;
        }
        return false;
    }

    @Test
    public void aVastInterstitialFromTheStandInPlaysWithItsTrackingEvents() throws Exception {
        long since = System.currentTimeMillis();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("pref_key_first_launch_time", since - 3_600_000L).commit();
        AppRun.start(Collections.singletonMap("interstitials_adspaces_android",
                "{\"ad_spaces\":[{\"tag\":\"cloudx\",\"network\":\"cloudx\",\"ad_space\":\"cloudx_vast_interstitial\"}]}"));
        assertTrue(AppRun.waitFor(CloudX::isInitialized));
        InterstitialJobTest.zapThreeTimes();
        // the VAST media comes over HTTPS from the stand-in, then the ad's screen starts
        Application app = RuntimeEnvironment.getApplication();
        Intent[] shown = new Intent[1];
        assertTrue(AppRun.waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && VastAdActivity.class.getName().equals(next.getComponent().getClassName())) shown[0] = next;
            return shown[0] != null;
        }));
        ActivityController<VastAdActivity> screen = Robolectric.buildActivity(VastAdActivity.class, shown[0]).setup();
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0);
        assertTrue("the video plays", root.getChildAt(0) instanceof VideoView);
        assertTrue(AppRun.waitFor(() -> {
            try {
                return telemetryHas("/events/impression", "cloudx_vast_interstitial", since);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        screen.get().onBackPressed();
        screen.destroy();
    }
}
