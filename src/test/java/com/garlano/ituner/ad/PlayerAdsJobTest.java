package com.garlano.ituner.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garlano.ituner.ad.natives.NativeAdView2;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.tordato.countryradios.screens.player.SlidingPlayerActivity;
import com.tordato.radios.sg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 5 and 6: the player's ad card turns to a banner (MREC on) or a native ad; banner attach/detach with the lifecycle. */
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
