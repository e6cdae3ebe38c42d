package com.garlano.ituner.ad.natives;

import com.garlano.coreprovider.consent.GoogleConsentManager;
import com.garlano.coreprovider.consent.listeners.ConsentListener;
import com.garlano.coreprovider.consent.model.ConsentConfig;
import com.tordato.countryradios.CountryRadiosApplication;

import org.greenrobot.eventbus.g;

/**
 * Consent listener shared by the native ad view and the application, selected by kind.
 */
public final class ConsentCallback implements ConsentListener {

    public final int kind;
    public final Object target;

    /**
     * Kind 0 expects a NativeAdView2 target; any other kind expects a CountryRadiosApplication.
     */
    public ConsentCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void applyConsentDetails(boolean isEnabled, ConsentConfig consentConfig) {
        switch (kind) {
            case 0: { // native ad view: stop listening and load the ad
                com.garlano.ituner.ad.natives.NativeAdView2 adView =
                        (com.garlano.ituner.ad.natives.NativeAdView2) target;
                // No ad loads while AdManager.consentPending is set or nativeAdSource is null:
                // the view then stays registered, and AdManager calls it again once the networks
                // are ready. Otherwise it unregisters before loading, so later consent events do
                // not reach this view.
                g nativeAdSource =
                        com.garlano.ituner.ad.AdManager.consentPending ? null : com.garlano.ituner.ad.AdManager.nativeAdSource;
                if (nativeAdSource != null) {
                    adView.removeConsentListener();
                    adView.loadAd(nativeAdSource);
                }
                break;
            }
            default: { // application: stop listening
                GoogleConsentManager manager =
                        ((CountryRadiosApplication) target).consentManager;
                // The application only unregisters itself and takes no other action.
                manager.observers.remove(this);
                break;
            }
        }
    }

    @Override
    public void applyConsent(boolean isEnabled) {
        // Consent updates are ignored for every kind.
        switch (kind) {
            case 0:
            case 1:
        }
    }

    private void onConsentRevoked(boolean nonPersonalized) {}
    private void onConsentGranted(boolean allGranted) {}
}
