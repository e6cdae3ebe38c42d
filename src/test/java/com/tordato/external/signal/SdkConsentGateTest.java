package com.tordato.external.signal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.preference.PreferenceManager;

import com.tordato.countryradios.TestApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The measurement SDK may run only with a consented vendor and TCF purposes 1, 8 and 10. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class SdkConsentGateTest {

    private static Application store(String vendors, String purposes) {
        Application application = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(application).edit()
                .putString("IABTCF_VendorConsents", vendors)
                .putString("IABTCF_PurposeConsents", purposes)
                .commit();
        return application;
    }

    @Test
    public void eitherVendorWithTheRequiredPurposesIsEnough() {
        assertTrue(SdkConsentGate.INSTANCE.hasRequiredConsents(store(TestApp.consents(1400, 1263), TestApp.consents(11, 1, 2, 8, 10))));
        assertTrue(SdkConsentGate.INSTANCE.hasRequiredConsents(store(TestApp.consents(1400, 1365), TestApp.consents(11, 1, 8, 10))));
    }

    @Test
    public void aMissingPurposeOrVendorOrConsentStringRefuses() {
        // Purpose 10 missing.
        assertFalse(SdkConsentGate.INSTANCE.hasRequiredConsents(store(TestApp.consents(1400, 1263), TestApp.consents(11, 1, 8))));
        // Neither vendor.
        assertFalse(SdkConsentGate.INSTANCE.hasRequiredConsents(store(TestApp.consents(1400, 1), TestApp.consents(11, 1, 8, 10))));
        // No consent strings at all.
        assertFalse(SdkConsentGate.INSTANCE.hasRequiredConsents(store(null, null)));
    }
}
