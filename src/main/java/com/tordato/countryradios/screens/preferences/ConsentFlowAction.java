package com.tordato.countryradios.screens.preferences;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import com.garlano.coreprovider.consent.ConsentController;


import kotlinx.coroutines.f0;

/**
 * Picks between showing the consent form and running PreferencesCoroutine. The choice rests on
 * consentGiven, fixed at construction.
 */
public final class ConsentFlowAction implements kotlin.jvm.functions.a {

    public final boolean consentGiven;
    public final PreferencesFragment preferencesFragment;

    public final FragmentActivity activity;

    public final ConsentController consent;

    public ConsentFlowAction(boolean z, ConsentController consentManager, FragmentActivity fragmentActivity, PreferencesFragment preferencesFragment) {
        this.consentGiven = z;
        this.consent = consentManager;
        this.activity = fragmentActivity;
        this.preferencesFragment = preferencesFragment;
    }

    @Override
    public final Object invoke() {
        final FragmentActivity fragmentActivity = activity;
        // True opens the consent form on the activity. False hands PreferencesCoroutine, with a
        // last argument of 0, to the activity's lifecycle scope.
        if (consentGiven) {
            consent.showConsentForm(fragmentActivity, true);
        }
        else {
            f0.F(LifecycleOwnerKt.getLifecycleScope(fragmentActivity), null, null, new PreferencesCoroutine(preferencesFragment, fragmentActivity, null, 0), 3);
        }
        return kotlin.Unit.INSTANCE;
    }
}
