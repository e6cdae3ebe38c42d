/*
 * Implements the consent manager on the User Messaging Platform: it refreshes consent information,
 * opens the consent form, and answers ad-permission questions from the current consent status.
 * requestConsentUpdate issues the update request and moves queued listeners to the ready state;
 * its success and failure callbacks end in flushListeners, which publishes the outcome and empties
 * the queue. Status numbers follow the UMP constants, where 0 is unknown, 1 not required, 2
 * required and 3 obtained.
 */
package com.garlano.coreprovider.consent;

import android.app.Activity;

import com.garlano.coreprovider.consent.listeners.ConsentListener2;
import com.garlano.ituner.AppContext;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;

import timber.log.Timber;

public final class GoogleConsentManager extends ConsentManager2 {
    /**
     * Built by LazyConsentProvider kind 0, so ConsentInformation is fetched on the first
     * getConsentInformation call and reused afterwards.
     */
    public final Lazy consentInformationLazy;

    public GoogleConsentManager(AppContext context) {
        super(context);
        LazyConsentProvider consentInformationProvider = new LazyConsentProvider(context, 0);
        this.consentInformationLazy = LazyKt.lazy(consentInformationProvider);
    }

    public static void logConsentStatus(ConsentInformation information) {
        int consentStatus = information.getConsentStatus();
        if (consentStatus != 0 && consentStatus != 1 && consentStatus != 2 && consentStatus != 3) {
            information.getConsentStatus();
        }
    }

    @Override
    public final boolean isConsentRequired() {
        int consentStatus = getConsentInformation().getConsentStatus();
        // True for every status but 1: unknown (0), required (2) and obtained (3) all count as
        // required.
        return consentStatus == 0 || consentStatus != 1;
    }

    @Override
    public final void showConsentForm(Activity activity, boolean asDialog) {
        ConsentInformation consentInformation = getConsentInformation();
        // The form loads if one is available, or else unless the status is 1; the trace is stopped
        // on both load success and load error, so it times only the load.
        if (consentInformation.isConsentFormAvailable() || consentInformation.getConsentStatus() != 1) {
            Trace trace = FirebasePerformance.startTrace("CONSENT_SHOW_FORM_GOOGLE");
            Timber.Forest.getClass();
            UserMessagingPlatform.loadConsentForm(activity, form -> {
                trace.stop();
                ConsentFormDismissListener dismissListener = new ConsentFormDismissListener(this, asDialog);
                form.show(activity, dismissListener);
            }, error -> {
                trace.stop();
                Timber.Forest.getClass();
            });
        } else {
            Timber.Forest.getClass();
        }
    }

    @Override
    public final boolean canRequestAds() {
        // True only for status 1 or 3; unknown, required and any other value give false.
        int consentStatus = getConsentInformation().getConsentStatus();
        if (consentStatus == 0) {
            return false;
        }
        if (consentStatus == 1) {
            return true;
        }
        return consentStatus == 3;
    }

    public final ConsentInformation getConsentInformation() {
        return (ConsentInformation) this.consentInformationLazy.getValue();
    }

    public final boolean hasAdsConsent() {
        // Gives the same answer as canRequestAds for every status.
        int consentStatus = getConsentInformation().getConsentStatus();
        if (consentStatus == 0) {
            return false;
        }
        return consentStatus == 1 || consentStatus == 3;
    }

    /**
     * The queued listeners get the update's outcome (state 3 when it was updated, 4 when it
     * failed) with whether a consent form is required: a listener that is told so opens the form
     * (MainActivity's ConsentResultListener).
     */
    public final void onConsentInfoUpdated(boolean updated, boolean consentRequired) {
        flushListeners(updated, consentRequired);
    }

    public final void requestConsentUpdate(Activity activity) {
        int state = this.consentState;
        // Proceeds only from state 1 or 4, so a retry is possible after a failed update but not
        // while one is pending or after one succeeded.
        if (state != 2 && state != 3) {
            Trace gdprTrace = Trace.create("CONSENT_INIT_FORM_GOOGLE_GDPR");
            Trace notGdprTrace = Trace.create("CONSENT_INIT_FORM_GOOGLE_NOT_GDPR");
            // The first commit called com.facebook.appevents.iap.v.n(context) here and dropped its
            // result: v is in no file (its other callers read it as the app's debuggable flag, which
            // they now test on ApplicationInfo), so the unused check stays out.
            ConsentRequestParameters parameters = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).setConsentDebugSettings(null).build();
            ConsentInformation.OnConsentInfoUpdateSuccessListener successListener = () -> {
                logConsentStatus(getConsentInformation());
                // Consent status 2 is REQUIRED; every other status is treated as not required.
                boolean consentRequired = getConsentInformation().getConsentStatus() == 2;
                try {
                    if (consentRequired) {
                        gdprTrace.stop();
                    } else {
                        notGdprTrace.stop();
                    }
                } catch (Throwable unused) {
                }
                onConsentInfoUpdated(true, consentRequired);
            };
            // A failure reports not updated and not required, so flushListeners sets state 4 and a
            // later call may retry.
            ConsentInformation.OnConsentInfoUpdateFailureListener failureListener = error -> onConsentInfoUpdated(false, false);
            Timber.Forest.getClass();
            // Both traces start here and the success callback stops exactly one, chosen by the
            // status; the failure callback stops neither.
            gdprTrace.start();
            notGdprTrace.start();
            getConsentInformation().requestConsentInfoUpdate(activity, parameters, successListener, failureListener);
            // The state moves to 2 only after the request is issued; queued listeners get onReady
            // here but stay queued for the result, and each error is recorded so the rest still
            // run.
            synchronized (this.lock) {
                if (this.consentState != 2) {
                    this.consentState = 2;
                    for (ConsentListener2 listener : (ArrayList<ConsentListener2>) this.pendingListeners) {
                        try {
                            listener.onReady();
                        } catch (Throwable error) {
                            FirebaseCrashlytics.getInstance().recordException(error);
                        }
                    }
                    return;
                }
            }
            return;
        }
        Timber.Forest.getClass();
    }
}
