package com.garlano.coreprovider.consent.listeners;

/**
 * Waits for consent through ConsentManager2.whenConsentReady: onReady once consent is settled
 * enough to go on, onConsentResult with the final result.
 */
public interface ConsentListener2 {
    void onReady();

    void onConsentResult(boolean granted, boolean isConsentRequired, boolean showPrivacyOptions);
}
