package com.garlano.coreprovider.consent.listeners;

import com.garlano.coreprovider.consent.model.ConsentConfig;

/**
 * Observer of ConsentManager2: told each stored ads-consent flag, and each answer of the consent
 * form with its IAB details.
 */
public interface ConsentListener {
    void applyConsent(boolean canRequestAds);

    void applyConsentDetails(boolean personalized, ConsentConfig consentConfig);
}
