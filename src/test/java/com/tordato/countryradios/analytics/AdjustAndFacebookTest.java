package com.tordato.countryradios.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tordato.countryradios.CountryRadiosApplication;
import com.tordato.countryradios.analytics.facebook.FacebookAnalytics;
import com.tordato.countryradios.analytics.facebook.FacebookEventReporter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 14: Facebook app events stay off while the app's Facebook client token is blank: neither the first favourite
 * nor the fourth zapping is logged or marked as reported.
 */
@RunWith(RobolectricTestRunner.class)
public class AdjustAndFacebookTest {

    @Test
    public void facebookStaysOffWithoutAClientToken() {
        FacebookAnalytics facebook = CountryRadiosApplication.instance.getFacebookAnalytics();
        assertFalse(facebook.isConfigured());
        new FacebookEventReporter(facebook, 0).report();
        for (int i = 0; i < 4; i++) {
            new FacebookEventReporter(facebook, 1).report();
        }
        assertFalse(FacebookAnalytics.getPreferences(facebook).getBoolean("FACEBOOK_REPORTED_ADDED_TO_FAVORITES", false));
        assertEquals(0, FacebookAnalytics.getPreferences(facebook).getInt("FACEBOOK_ZAPPING_COUNTER", 0));
    }
}
