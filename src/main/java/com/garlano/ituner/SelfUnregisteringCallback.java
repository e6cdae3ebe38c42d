/*
 * Asks the app's consent manager for a consent update using the first activity created after
 * registration, then unregisters itself so that later activities trigger no further request.
 */
package com.garlano.ituner;

import android.app.Activity;
import android.os.Bundle;

import com.garlano.coreprovider.consent.GoogleConsentManager;
import com.garlano.ituner.application.SimpleActivityLifecycleCallbacks;

public final class SelfUnregisteringCallback implements SimpleActivityLifecycleCallbacks {
    public final AppContext app;

    public SelfUnregisteringCallback(AppContext app) {
        this.app = app;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        GoogleConsentManager gcm = app.consentManager;
        (gcm == null ? null : gcm).requestConsentUpdate(activity);
        app.unregisterActivityLifecycleCallbacks(this);
    }

}
