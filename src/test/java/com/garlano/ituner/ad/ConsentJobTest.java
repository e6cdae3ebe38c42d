package com.garlano.ituner.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.garlano.ituner.AppContext;
import com.moloco.sdk.publisher.privacy.MolocoPrivacy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Consent asked at the first start, IAB strings stored, partners told only with consent. */
@RunWith(RobolectricTestRunner.class)
public class ConsentJobTest {

    @Test
    @Config(qualifiers = "de-rDE")
    public void firstStartInTheEeaAsksAndTheAnswerReachesAdsAndPartners() throws Exception {
        AppRun run = AppRun.start();
        assertEquals("com.tordato.countryradios.screens.main.MainActivity", run.activity.getClass().getName());
        AlertDialog form = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull("the consent form is shown at the first start", form);
        assertTrue(form.isShowing());
        // nothing is started with consent before the answer
        assertTrue(AdManager.consentPending);
        assertNull(MolocoPrivacy.getPrivacySettings());

        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle(1000);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertEquals(1, prefs.getInt("IABTCF_gdprApplies", -1));
        assertEquals("11111111111", prefs.getString("IABTCF_PurposeConsents", null));
        assertTrue(prefs.contains("CMP_CONSENT_LAST_ANSWER_TIMESTAMP"));
        assertTrue(AppContext.instance.consentManager.hasAdsConsent());
        assertFalse("the ads start once the form is answered", AdManager.consentPending);
        assertEquals(Boolean.TRUE, MolocoPrivacy.getPrivacySettings().isUserConsent);
        // the start's consent outcome tracker hands the form's result to the analytics trackers
        assertTrue(AppRun.waitFor(() -> com.google.firebase.analytics.FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())
                .userProperties.get("GDPR_POPUP_RESULT") != null));
    }

    @Test
    public void outsideTheEeaNoFormIsShownAndAdsStart() throws Exception {
        AppRun run = AppRun.start();
        assertEquals("com.tordato.countryradios.screens.main.MainActivity", run.activity.getClass().getName());
        AlertDialog form = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(form == null || !form.isShowing());
        assertFalse(AppContext.instance.consentManager.isConsentRequired());
        assertFalse(AdManager.consentPending);
        assertNull(MolocoPrivacy.getPrivacySettings());
    }

    /**
     * StartupCoroutine step 2 of the app's start keeps the value of the held geolocation's region codes in the
     * application's encrypted store: the backend stand-in's ["SG"], or 1 (no codes) while no geolocation is held
     * yet when the step runs.
     */
    @Test
    public void theStartKeepsTheRegionCodesInTheEncryptedStore() throws Exception {
        AppRun.start();
        SharedPreferences store = RuntimeEnvironment.getApplication().getSharedPreferences("encrypted_store", android.content.Context.MODE_PRIVATE);
        assertTrue(AppRun.waitFor(() -> store.contains("region_codes")));
        int kept = store.getInt("region_codes", 0);
        assertTrue(String.valueOf(kept), kept == 1 || kept == java.util.Arrays.hashCode(new String[] {"SG"}));
        assertTrue(store.getBoolean("region_flag", false));
    }
}
