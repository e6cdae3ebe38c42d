package com.weldedor.android.xmediator.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class ConsentUtilsTest {

    @Test
    public void additionalConsentListsOnlyTheConsentedProviders() {
        ConsentUtils.setApplication(RuntimeEnvironment.getApplication());
        assertNull(ConsentUtils.hasAcConsent(35));
        assertNull(ConsentUtils.getTcString());

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("IABTCF_AddtlConsent", "2~1.35.41~dv.9.350").commit();
        assertEquals(Boolean.TRUE, ConsentUtils.hasAcConsent(35));
        assertEquals(Boolean.FALSE, ConsentUtils.hasAcConsent(9));
        assertEquals(Boolean.FALSE, ConsentUtils.hasAcConsent(3));
    }
}
