package com.ironsource.adqualitysdk.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IronSourceAdQualityTest {

    @Test
    public void revenueSentBeforeInitializationIsTakenInAtInitialization() {
        IronSourceAdQuality adQuality = IronSourceAdQuality.getInstance();
        ISAdQualityCustomMediationRevenue revenue = new ISAdQualityCustomMediationRevenue.Builder()
                .setMediationNetwork(ISAdQualityMediationNetwork.OTHER)
                .setAdType(ISAdQualityAdType.BANNER)
                .setPlacement("banner-unit")
                .setRevenue(1_500_000 / 1E06)
                .build();
        int before = adQuality.getReportedRevenues().size();
        adQuality.sendCustomMediationRevenue(revenue);
        if (!adQuality.isInitialized()) {
            assertEquals(before, adQuality.getReportedRevenues().size());
            Application app = RuntimeEnvironment.getApplication();
            adQuality.initialize(app, "key", new ISAdQualityConfig.Builder().setTestMode(true).build());
        }
        assertEquals(before + 1, adQuality.getReportedRevenues().size());
        assertEquals(1.5, adQuality.getReportedRevenues().get(before).getRevenue(), 0.0);
        assertEquals(ISAdQualityAdType.BANNER, ISAdQualityAdType.fromInt(ISAdQualityAdType.BANNER.getValue()));
    }
}
