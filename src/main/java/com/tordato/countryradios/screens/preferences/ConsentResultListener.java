package com.tordato.countryradios.screens.preferences;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import com.garlano.coreprovider.consent.ConsentController;
import com.garlano.coreprovider.consent.listeners.ConsentUpdateListener;
import com.garlano.ituner.AdEventTracker;
import com.garlano.mytunerlib.MyTunerUtils;
import com.google.common.util.concurrent.t;

import kotlinx.coroutines.f0;

/**
 * Handles the outcome of a consent update started from the preferences screen.
 */
public final class ConsentResultListener implements ConsentUpdateListener {

    public final ConsentController consent;

    public final FragmentActivity activity;

    public final PreferencesFragment preferencesFragment;

    public ConsentResultListener(PreferencesFragment preferencesFragment, FragmentActivity fragmentActivity, ConsentController consentManager) {
        this.preferencesFragment = preferencesFragment;
        this.activity = fragmentActivity;
        this.consent = consentManager;
    }

    @Override
    public final void onConsentUpdated(boolean success, boolean consentGiven, boolean formShown) {
        final FragmentActivity fragmentActivity = activity;
        // A failed update shows the privacy policy dialog instead of changing anything.
        if (success) {
            AdEventTracker adEventTracker = t.e_3;
            // Users who have bought in-app get no consent follow-up at all.
            if ((adEventTracker == null ? null : adEventTracker).hasBoughtInApp()) {
                return;
            }
            // ConsentChangeTask is bound to the activity's lifecycle scope, not the fragment's. It
            // therefore follows the activity's lifetime.
            f0.F(LifecycleOwnerKt.getLifecycleScope(fragmentActivity), null, null, new ConsentChangeTask(preferencesFragment, consentGiven, consent, fragmentActivity, null), 3);
            return;
        }
        MyTunerUtils.showPrivacyPolicyDialog(fragmentActivity);
    }
}
