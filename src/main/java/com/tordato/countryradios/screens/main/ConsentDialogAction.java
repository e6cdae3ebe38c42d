/*
 * A no-argument Kotlin callback that opens the consent form over the held MainActivity, using the
 * consent manager kept on the shared AppContext instance.
 */
package com.tordato.countryradios.screens.main;

import com.garlano.coreprovider.consent.GoogleConsentManager;
import com.garlano.ituner.AppContext;
import kotlin.jvm.functions.Function0;

public final class ConsentDialogAction implements Function0 {
    public final MainActivity activity;

    public ConsentDialogAction(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        AppContext.Companion.getClass();
        GoogleConsentManager googleConsentManager = AppContext.instance.consentManager;
        // The form is shown with the stored activity as its host, so the activity must still be
        // usable when this runs.
        googleConsentManager.showConsentForm(this.activity, false);
        return kotlin.Unit.INSTANCE;
    }
}
