package com.garlano.coreprovider.consent;

import com.garlano.coreprovider.consent.listeners.ConsentListener2;
import com.tordato.countryradios.AppStartupTask;
import com.tordato.countryradios.CountryRadiosApplication;

import kotlin.j0;

import kotlinx.coroutines.d1;
import kotlinx.coroutines.f0;
import kotlinx.coroutines.m;

/**
 * Both types ignore onConsentResult and react only to onReady. A target of the wrong class for its
 * type fails with ClassCastException.
 */
public final class ConsentCallback implements ConsentListener2 {
    public final int type;
    public final Object target;

    public ConsentCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    private final void onConsentGranted(boolean adsAllowed, boolean isConsentRequired, boolean showPrivacyOptions) {
    }

    private final void onConsentDenied(boolean adsAllowed, boolean isConsentRequired, boolean showPrivacyOptions) {
    }

    @Override
    public final void onConsentResult(boolean adsAllowed, boolean isConsentRequired, boolean showPrivacyOptions) {
        int type = this.type;
    }

    @Override
    public final void onReady() {
        // Type 0 resumes the m target with j0.a. Any other type hands the CountryRadiosApplication
        // target to a new AppStartupTask launched through f0.F.
        switch (this.type) {
            case 0:
                ((m) this.target).resumeWith(j0.a);
                return;
            default:
                AppStartupTask appStartupTask = new AppStartupTask((CountryRadiosApplication) this.target, null, 0);
                f0.F(d1.a, null, null, appStartupTask, 3);
                return;
        }
    }
}
