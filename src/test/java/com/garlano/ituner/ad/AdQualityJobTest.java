package com.garlano.ituner.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ad-quality SDK is initialised with the app key once the app's ads start (AdManager.initAdNetworks). */
@RunWith(RobolectricTestRunner.class)
public class AdQualityJobTest {

    @Test
    public void startInitialisesTheAdQualitySdk() throws Exception {
        assertFalse(IronSourceAdQuality.getInstance().isInitialized());
        AppRun.start();
        assertTrue(IronSourceAdQuality.getInstance().isInitialized());
    }
}
