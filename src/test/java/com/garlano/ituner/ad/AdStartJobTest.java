package com.garlano.ituner.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garlano.coreprovider.ads.appopen.DefaultAppOpenController;
import com.garlano.coreprovider.ads.banners.BannerController;
import com.garlano.coreprovider.ads.domain.AdNetwork2;
import com.garlano.coreprovider.ads.interstitials.InterstitialManager;
import com.garlano.coreprovider.ads.network.AdMobNetwork;
import com.google.android.libraries.ads.mobile.sdk.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AppContext fills and starts AdManager; the networks of the ad config start once consent is settled. */
@RunWith(RobolectricTestRunner.class)
public class AdStartJobTest {

    @Test
    public void startBuildsTheAdsOfTheConfiguredNetwork() throws Exception {
        AppRun.start();
        assertTrue(AdManager.adComponents.getAdUnits().get(AdNetwork2.ADMOB) instanceof AdMobNetwork);
        assertFalse(AdManager.consentPending);
        assertEquals("every network of the config reported ready", 3, AdManager.interstitialMode);
        assertTrue(MobileAds.isInitialized());
        assertTrue(AdManager.interstitialAd instanceof InterstitialManager);
        assertTrue(AdManager.bannerAd instanceof BannerController);
        assertTrue(AdManager.mrecAd instanceof BannerController);
        assertTrue(AdManager.appOpenController instanceof DefaultAppOpenController);
        assertTrue(AdManager.shouldShowAds());
    }
}
