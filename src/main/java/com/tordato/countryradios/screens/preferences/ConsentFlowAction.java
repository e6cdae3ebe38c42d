package com.tordato.countryradios.screens.preferences;

import androidx.fragment.app.FragmentActivity;

import com.garlano.coreprovider.consent.ConsentManager2;
import com.garlano.mytunerlib.MyTunerUtils;

/**
 * Picks between showing the consent form and the privacy policy. The choice rests on
 * consentGiven, fixed at construction.
 */
public final class ConsentFlowAction implements kotlin.jvm.functions.Function0<Object> {

    public final boolean consentGiven;
    public final PreferencesFragment preferencesFragment;

    public final FragmentActivity activity;

    public final ConsentManager2 consent;

    public ConsentFlowAction(boolean z, ConsentManager2 consentManager, FragmentActivity fragmentActivity, PreferencesFragment preferencesFragment) {
        this.consentGiven = z;
        this.consent = consentManager;
        this.activity = fragmentActivity;
        this.preferencesFragment = preferencesFragment;
    }

    @Override
    public final Object invoke() {
        final FragmentActivity fragmentActivity = activity;
        // True opens the consent form on the activity. False shows the privacy policy (the
        // coroutine the tree named for it, PreferencesCoroutine, is not in the tree).
        if (consentGiven) {
            consent.showConsentForm(fragmentActivity, true);
        }
        else {
            MyTunerUtils.INSTANCE.showPrivacyPolicyDialog(fragmentActivity);
        }
        return kotlin.Unit.INSTANCE;
    }
}
