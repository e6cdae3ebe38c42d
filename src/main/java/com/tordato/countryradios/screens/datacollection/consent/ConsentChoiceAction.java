/*
 * Backs the consent screen's buttons and values with one no-argument callback, the kind given at
 * construction choosing what invoke does with the held activity. Kinds 0 and 1 return the header
 * text and the string array under the "com.appgen.geolocation" intent extra. Kinds 2 and 3 record
 * an accept or a decline and then close the activity. Any other kind opens the privacy policy
 * dialog.
 */
package com.tordato.countryradios.screens.datacollection.consent;

import com.garlano.coreprovider.consent.ConsentManager2;
import com.garlano.mytunerlib.MyTunerUtils;
import com.tordato.countryradios.CountryRadiosApplication;
import com.tordato.radios.sg.R;
import com.google.crypto.tink.internal.q0;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConsentChoiceAction implements Function0 {
    public final int kind;
    public final DataCollectionConsentActivity activity;

    public ConsentChoiceAction(DataCollectionConsentActivity dataCollectionConsentActivity, int i) {
        this.kind = i;
        this.activity = dataCollectionConsentActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        DataCollectionConsentActivity dataCollectionConsentActivity = this.activity;
        switch (i) {
            case 0:
                Object companion = DataCollectionConsentActivity.Companion;
                return dataCollectionConsentActivity.getString(R.string.app_header_name);
            case 1:
                Object companion2 = DataCollectionConsentActivity.Companion;
                String[] extra = dataCollectionConsentActivity.getIntent().getStringArrayExtra("com.appgen.geolocation");
                // A missing extra becomes an empty array, so a caller can take its length or
                // iterate without a null check; e.g. an intent started without the extra yields
                // length 0.
                return extra == null ? new String[0] : extra;
            case 2:
                Object companion3 = DataCollectionConsentActivity.Companion;
                // Any Throwable from persisting consent is dropped without logging, so the region
                // step and finish below still run.
                try {
                    ConsentManager2 consentManager2 = dataCollectionConsentActivity.getConsentController();
                    consentManager2.persistConsent(true);
                } catch (Throwable ignored) {
                }
                try {
                    // The activity's region codes go through q0.n, and the result is passed with
                    // true to the application's encryptedStore.g; a failure here is recorded to
                    // Crashlytics instead of escaping invoke.
                    CountryRadiosApplication.Companion.getClass();
                    CountryRadiosApplication countryRadiosApplication = CountryRadiosApplication.instance;
                    q0 encryptedStore = countryRadiosApplication.encryptedStore;
                    String[] regionCodes = dataCollectionConsentActivity.getRegionCodes();
                    encryptedStore.g(q0.n(regionCodes), true);
                } catch (Throwable th) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                // Runs after both try blocks whatever they threw, so the screen closes even when
                // saving failed.
                dataCollectionConsentActivity.finish();
                return unit;
            case 3:
                // Same steps as kind 2, with false in both the consent call and the store call.
                Object companion4 = DataCollectionConsentActivity.Companion;
                try {
                    ConsentManager2 consentManager22 = dataCollectionConsentActivity.getConsentController();
                    consentManager22.persistConsent(false);
                } catch (Throwable ignored) {
                }
                try {
                    CountryRadiosApplication.Companion.getClass();
                    CountryRadiosApplication countryRadiosApplication2 = CountryRadiosApplication.instance;
                    q0 encryptedStore2 = countryRadiosApplication2.encryptedStore;
                    String[] regionCodes2 = dataCollectionConsentActivity.getRegionCodes();
                    encryptedStore2.g(q0.n(regionCodes2), false);
                } catch (Throwable th2) {
                    FirebaseCrashlytics.getInstance().recordException(th2);
                }
                dataCollectionConsentActivity.finish();
                return unit;
            default:
                Object companion5 = DataCollectionConsentActivity.Companion;
                MyTunerUtils.showPrivacyPolicyDialog(dataCollectionConsentActivity);
                return unit;
        }
    }
}
