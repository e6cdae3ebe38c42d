package com.garlano.ituner.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.garlano.coreprovider.ads.domain.AdNetwork2;
import com.garlano.coreprovider.ads.network.XMediatorNetwork;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tordato.countryradios.screens.player.SlidingPlayerActivity;
import com.tordato.radios.sg.R;
import com.weldedor.android.xmediator.core.api.XMediatorAds;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Issue 6 job 2, the mediation SDK: remote config names it ("network": "x3m") for the banners; the
 * app builds XMediatorNetwork through AdConfigFactory, the SDK starts against the mediation
 * stand-in (stubs/servers/mediation.py), its late answer makes AdManager ready, and the player's
 * banner loads from it.
 */
@RunWith(RobolectricTestRunner.class)
public class XMediatorJobTest {

    @Test
    public void remoteConfigPicksTheMediationSdkAndItsBannerLoads() throws Exception {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("banners_adspaces_android",
                "{\"ad_spaces\":[{\"tag\":\"x3m\",\"network\":\"x3m\",\"ad_space\":\"banner\"}]}"));
        AppRun.start();
        XMediatorNetwork network = (XMediatorNetwork) AdManager.adComponents.getAdUnits().get(AdNetwork2.X3M);
        assertTrue(network.initialized.get());
        AppRun.waitFor(() -> AdManager.interstitialMode == 3);
        assertEquals("every network, the mediation SDK last, called back", 3, AdManager.interstitialMode);

        SlidingPlayerActivity player = Robolectric.buildActivity(SlidingPlayerActivity.class).setup().get();
        AppRun.idle(1000);
        player.scheduleAutoFlip(); // the player card turns to its ad side after 8 s
        AppRun.idle(9000);
        ViewGroup container = player.findViewById(R.id.spinning_ad_container);
        AppRun.waitFor(() -> container.getChildCount() > 0);
        assertSame(XMediatorAds.getBanner().getView("banner"), container.getChildAt(0));
    }
}
