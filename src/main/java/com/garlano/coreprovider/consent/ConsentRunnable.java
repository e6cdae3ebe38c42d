/*
 * Calls a listener's onReady when posted to a Handler, with the mode deciding whether a thrown
 * error is caught.
 */
package com.garlano.coreprovider.consent;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.garlano.coreprovider.consent.listeners.ConsentListener2;


public final class ConsentRunnable implements Runnable {
    public final int mode;
    public final ConsentListener2 listener;

    public ConsentRunnable(ConsentManager2 manager, ConsentListener2 listener, int mode) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            // Modes 0 and 1 record any Throwable in Crashlytics so one failing listener does not
            // break the posting thread's loop.
            case 0: {
                ConsentListener2 consentListener = this.listener;
                try {
                    consentListener.onReady();
                } catch (Throwable error) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                return;
            }
            case 1: {
                ConsentListener2 consentListener = this.listener;
                try {
                    consentListener.onReady();
                } catch (Throwable error) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                return;
            }
            // Reached by mode 2 from the one-argument constructor; an exception here propagates
            // into the Handler's looper thread.
            default:
                this.listener.onReady();
                return;
        }
    }

    /**
     * Used for state 4 in whenConsentReady, which posts a denied result right after this runnable.
     */
    public ConsentRunnable(ConsentListener2 consentListener2) {
        this.mode = 2;
        this.listener = consentListener2;
    }
}
