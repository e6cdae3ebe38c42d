package com.garlano.ituner;

import com.garlano.coreprovider.consent.listeners.ConsentListener;
import com.garlano.coreprovider.consent.model.ConsentConfig;
import com.garlano.ituner.ad.AdManager;

/**
 * Only the detailed callback acts. It resumes the ad manager once consent details are applied, and
 * the other callback does nothing.
 */
public final class ConsentInitListener implements ConsentListener {
    @Override // com.garlano.coreprovider.consent.listeners.ConsentListener
    public final void applyConsent(boolean z) {
    }

    @Override // com.garlano.coreprovider.consent.listeners.ConsentListener
    public final void applyConsentDetails(boolean z, ConsentConfig consentConfig) {
        AdManager.instance.onResume();
    }
}
