package com.garlano.ituner.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import androidx.preference.PreferenceManager;

import com.drabenex.xmediator.core.api.entities.ImpressionData;
import com.drabenex.xmediator.core.api.entities.LoadResult;
import com.drabenex.xmediator.core.api.entities.ShowError;
import com.weldedor.android.xmediator.core.api.InterstitialAds;
import com.weldedor.android.xmediator.core.api.RewardedAds;

import com.garlano.coreprovider.ads.domain.AdNetwork2;
import com.garlano.coreprovider.ads.network.XMediatorNetwork;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tordato.countryradios.screens.player.SlidingPlayerActivity;
import com.tordato.radios.sg.R;
import com.weldedor.android.xmediator.core.api.XMediatorAds;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The mediation SDK: remote config names it ("network": "x3m") for the banners; the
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

    /** Waits for the stand-in's ad dialog (on the main thread) and closes it as the user does. */
    private static void closeTheAd(List<String> events, String placement) throws Exception {
        AppRun.waitFor(() -> events.contains("impression " + placement));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the ad is on screen", dialog != null && dialog.isShowing());
        dialog.dismiss();
        AppRun.waitFor(() -> events.contains("dismissed " + placement));
    }

    @Test
    public void vungleServedInterstitialAndRewardedShowRewardAndClose() throws Exception {
        // the mediation stand-in serves the vungle_* placements by Vungle only
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("pref_key_first_launch_time", System.currentTimeMillis() - 3_600_000L).commit();
        AppRun.start(Collections.singletonMap("interstitials_adspaces_android",
                "{\"ad_spaces\":[{\"tag\":\"x3m\",\"network\":\"x3m\",\"ad_space\":\"vungle_interstitial\"}]}"));
        AppRun.waitFor(() -> AdManager.interstitialMode == 3);
        List<String> events = new CopyOnWriteArrayList<>();
        class Events implements InterstitialAds.Listener, RewardedAds.Listener {
            @Override public void onLoaded(String placementId, LoadResult loadResult) {}
            @Override public void onShowed(String placementId) {}
            @Override public void onFailedToShow(String placementId, ShowError showError) { events.add("failed " + showError); }
            @Override public void onImpression(String placementId, ImpressionData data) {
                events.add("impression " + placementId + " " + data.getAdNetwork());
                events.add("impression " + placementId);
            }
            @Override public void onClicked(String placementId) {}
            @Override public void onEarnedReward(String placementId) { events.add("reward " + placementId); }
            @Override public void onDismissed(String placementId) { events.add("dismissed " + placementId); }
        }
        Events listener = new Events();
        XMediatorAds.getInterstitial().addListener(listener);
        XMediatorAds.getRewarded().addListener(listener);

        Activity player = InterstitialJobTest.zapThreeTimes();
        closeTheAd(events, "vungle_interstitial");
        XMediatorAds.getRewarded().load("vungle_rewarded");
        assertTrue(AppRun.waitFor(() -> XMediatorAds.getRewarded().isReady("vungle_rewarded")));
        XMediatorAds.getRewarded().show("vungle_rewarded", player, null);
        closeTheAd(events, "vungle_rewarded");
        assertTrue(events.toString(), events.contains("impression vungle_interstitial vungle"));
        assertTrue(events.toString(), events.contains("impression vungle_rewarded vungle"));
        assertTrue(events.toString(), events.contains("reward vungle_rewarded"));
    }
}
