package com.garlano.ituner.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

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

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Issue 9, the join: remote config names CloudX for the banners; the app starts CloudX through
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
}
