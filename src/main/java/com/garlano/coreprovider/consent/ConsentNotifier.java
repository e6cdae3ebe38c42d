/*
 * Delivers a granted consent result to one listener when posted to a Handler.
 */
package com.garlano.coreprovider.consent;

import com.garlano.coreprovider.consent.listeners.ConsentListener2;

public final class ConsentNotifier implements Runnable {
    public final ConsentListener2 listener;
    public final boolean adsAllowed;
    public final boolean personalizedAds;

    public ConsentNotifier(ConsentListener2 listener, boolean adsAllowed, boolean personalizedAds) {
        this.listener = listener;
        this.adsAllowed = adsAllowed;
        this.personalizedAds = personalizedAds;
    }

    @Override
    public final void run() {
        boolean personalized = personalizedAds;
        // The first argument is fixed true; ConsentManager2 fills the second and third slots with
        // isConsentRequired and canRequestAds.
        listener.onConsentResult(true, adsAllowed, personalized);
    }
}
