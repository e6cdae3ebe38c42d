package com.garlano.ituner.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.garlano.coreprovider.ads.banners.kvp.PersistentBannerController;
import com.garlano.coreprovider.ads.remoteconfig.internal.FloorEntry;
import com.garlano.coreprovider.ads.remoteconfig.internal.FloorModifierRules;
import com.garlano.coreprovider.ads.remoteconfig.internal.PlatformConfig;
import com.garlano.coreprovider.preferences.FrequencyCapPreferences;
import com.garlano.ituner.ad.natives.NativeAdView2;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.tordato.countryradios.screens.player.SlidingPlayerActivity;
import com.tordato.radios.sg.R;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The player's ad card turns to a banner (MREC on) or a native ad; banner attach/detach with the lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class PlayerAdsJobTest {

    private static String describe(View view) {
        StringBuilder out = new StringBuilder(view.getClass().getSimpleName());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            out.append('[');
            for (int i = 0; i < group.getChildCount(); i++) out.append(describe(group.getChildAt(i))).append(' ');
            out.append(']');
        }
        return out.toString();
    }

    @Test
    public void playerShowsTheBannerWhenTheCardFlips() throws Exception {
        AppRun.start();
        ActivityController<SlidingPlayerActivity> controller = Robolectric.buildActivity(SlidingPlayerActivity.class).setup();
        SlidingPlayerActivity player = controller.get();
        AppRun.idle(1000);
        ViewGroup card = player.findViewById(R.id.spinning_ad_container);
        assertEquals(0, card.getChildCount());
        // the card turns to its ad side 8 s after it is shown
        player.scheduleAutoFlip();
        AppRun.idle(9000);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(1, card.getChildCount());
        assertTrue("the banner is shown on the card", card.getChildAt(0) instanceof AdView);
        assertEquals(1, ((ViewGroup) card.getChildAt(0)).getChildCount());
        controller.pause().stop().destroy();
    }

    /**
     * KVP banner: the first floor's unit gets no fill, so the banner moves to the next floor, loads
     * there and stores that success; when the next screen starts, the floor adjustment (a success
     * within 24 h moves one floor up) brings it back to the first floor.
     */
    @Test
    public void kvpBannerMovesDownOnNoFillAndBackUpAfterASuccess() throws Exception {
        AppRun.kvp(new PlatformConfig(Collections.singletonList(new FloorModifierRules("success", -1, "24")),
                Arrays.asList(new FloorEntry("high", false, 2.0, Collections.emptySet(), "fail-high"),
                        new FloorEntry("low", false, 0.5, Collections.emptySet(), null)),
                Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList()));
        // the device is online (Robolectric's default network has no internet capability)
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        AppRun.start();
        AppRun.waitFor(() -> AdManager.bannerAd != null);
        PersistentBannerController banner = (PersistentBannerController) AdManager.bannerAd;
        assertEquals(0, banner.floorIndex);
        ActivityController<SlidingPlayerActivity> controller = Robolectric.buildActivity(SlidingPlayerActivity.class).setup();
        SlidingPlayerActivity player = controller.get();
        AppRun.idle(1000);
        player.scheduleAutoFlip();
        AppRun.idle(9000);
        ViewGroup card = player.findViewById(R.id.spinning_ad_container);
        assertTrue("the next floor's banner is shown", card.getChildAt(0) instanceof AdView);
        assertEquals(1, banner.floorIndex);
        FrequencyCapPreferences prefs = banner.preferences;
        String indexKey = FrequencyCapPreferences.joinKey(prefs, "appgen.ads.banners.kvp_floor_index", "normal");
        assertTrue("the success is stored", AppRun.waitFor(() -> prefs.prefs.getInt(indexKey, -1) == 1));
        controller.pause().stop().destroy();

        // the next screen started sets the ads up again (AdManager.onStart)
        Robolectric.buildActivity(SlidingPlayerActivity.class).setup();
        assertEquals(0, banner.floorIndex);
    }

    @Test
    public void withoutTheMrecThePlayerShowsANativeAd() throws Exception {
        AppRun.start();
        // remote config turns the player's MREC off (ENABLE_PLAYER_DETAIL_MREC, read at start)
        com.tordato.countryradios.CountryRadiosApplication.instance.getRemoteConfigManager().mrecEnabled = false;
        {
            ActivityController<SlidingPlayerActivity> controller = Robolectric.buildActivity(SlidingPlayerActivity.class).setup();
            SlidingPlayerActivity player = controller.get();
            AppRun.idle(1000);
            player.scheduleAutoFlip();
            AppRun.idle(9000);
            assertTrue(player.nativeAdView instanceof NativeAdView2);
            ViewGroup card = player.findViewById(R.id.spinning_ad_container);
            assertTrue(card.getChildAt(0) instanceof NativeAdView2);
        }
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void theNativeAdShownBeforeTheConsentAnswerLoadsOnceTheNetworksAreReady() throws Exception {
        AppRun.start();
        AlertDialog form = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        com.tordato.countryradios.CountryRadiosApplication.instance.getRemoteConfigManager().mrecEnabled = false;
        SlidingPlayerActivity player = Robolectric.buildActivity(SlidingPlayerActivity.class).setup().get();
        AppRun.idle(1000);
        player.scheduleAutoFlip();
        AppRun.idle(9000);
        NativeAdView2 ad = player.nativeAdView;
        assertFalse("the house ad waits for the consent answer", ad.paused);

        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("the native ad loads once consent is given and the networks are ready", AppRun.waitFor(() -> ad.paused));
        assertTrue(ad.getChildAt(0) instanceof NativeAdView);
    }
}
