/*
 * Handles the result of a consent request for the preferences screen. A failed request shows the
 * privacy policy dialog. A successful one hands the consent outcome to ConsentFlowAction, which
 * runs right away, unless an in-app purchase was bought, in which case nothing happens. onReady
 * does nothing.
 */
package com.tordato.countryradios.screens.preferences;

import androidx.fragment.app.FragmentActivity;

import com.garlano.coreprovider.consent.ConsentManager2;
import com.garlano.coreprovider.consent.listeners.ConsentListener2;
import com.garlano.ituner.AppContext;
import com.garlano.mytunerlib.MyTunerUtils;

public final class ConsentResultListener implements ConsentListener2 {

    public final ConsentManager2 consent;

    public final FragmentActivity activity;

    public final PreferencesFragment preferencesFragment;

    public ConsentResultListener(PreferencesFragment preferencesFragment, FragmentActivity fragmentActivity, ConsentManager2 consentManager) {
        this.preferencesFragment = preferencesFragment;
        this.activity = fragmentActivity;
        this.consent = consentManager;
    }

    @Override
    public final void onReady() {
    }

    @Override
    public final void onConsentResult(boolean success, boolean consentGiven, boolean formShown) {
        final FragmentActivity fragmentActivity = activity;
        if (success) {
            // Users who bought an in-app purchase get no follow-up at all, not even the privacy
            // policy.
            if (AppContext.instance.adEventTracker.hasBoughtInApp()) {
                return;
            }
            // The follow-up runs on the activity, so it follows the activity's lifetime.
            new ConsentFlowAction(consentGiven, consent, fragmentActivity, preferencesFragment).invoke();
            return;
        }
        // Reached only when success is false; consentGiven and formShown are then not read.
        MyTunerUtils.INSTANCE.showPrivacyPolicyDialog(fragmentActivity);
    }
}
