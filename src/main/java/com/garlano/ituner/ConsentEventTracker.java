/*
 * Reports consent decisions to analytics and keeps two flags about them, both passed in by the
 * caller. applyConsentDetails maps the consent type (1 to 4) to one analytics event and to a
 * GDPR_POPUP_RESULT value. On calls after the startup one, and only when there was no earlier
 * consent, it also stores whether the user accepted and reports the repopup outcome. The first
 * call that finds consentPending true clears it and is treated as the startup result.
 * onConsentRequired reads the stored accepted flag to decide whether to report a repopup being
 * shown.
 */
package com.garlano.ituner;

import com.garlano.coreprovider.consent.model.ConsentConfig;
import com.garlano.ituner.managers.analytics.events.CmpLimitedAds;
import com.garlano.ituner.managers.analytics.events.CmpNonPersonalizedAds;
import com.garlano.ituner.managers.analytics.events.CmpAllowPersonalizedAds;
import com.garlano.ituner.managers.analytics.events.CmpUnknown;
import com.garlano.ituner.managers.analytics.events.CmpConsentShowPopup;
import com.garlano.ituner.managers.analytics.events.CmpConsentAcceptedRepopup;
import com.garlano.ituner.managers.analytics.events.CmpConsentShowRepopup;
import com.garlano.ituner.managers.analytics.events.CmpConsentRejectedRepopup;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.NoWhenBranchMatchedException;

public final class ConsentEventTracker implements com.garlano.coreprovider.consent.listeners.ConsentListener {

    public ConsentEventTracker(AppContext application, AtomicBoolean consentAccepted, AtomicBoolean consentPending) {
        this.application = application;
        this.consentAccepted = consentAccepted;
        this.consentPending = consentPending;
    }

    public final AppContext application;
    /**
     * Written only by applyConsentDetails on non-startup calls without earlier consent: true for
     * consent type 1 and false for types 2 to 4.
     */
    public final AtomicBoolean consentAccepted;
    /**
     * Consumed with getAndSet in applyConsentDetails, so each true value lets at most one call
     * skip the repopup tracking.
     */
    public final AtomicBoolean consentPending;

    /** The third callback of the consent listener in the first commit (onAdsConsentChanged), which nothing calls. */
    public final void onConsentRequired(boolean z) {
        AppContext application = this.application;
        com.garlano.ituner.managers.analytics.AnalyticsManager analytics = application.analyticsManager;
        // CmpNonPersonalizedAds is tracked on every call, before any check is made.
        analytics.track(CmpNonPersonalizedAds.INSTANCE);
        boolean consentObtained = application.consentManager.hasAdsConsent();
        if (!consentObtained) {
            boolean accepted = this.consentAccepted.get();
            // The repopup-shown event needs all three conditions: the consent manager reports no
            // ads consent, z is false, and no accepted answer has been stored.
            if (!z && !accepted) {
                analytics = application.analyticsManager;
                analytics.track(CmpConsentShowRepopup.INSTANCE);
            }
        }
    }

    /**
     * Does nothing, so all consent reporting in this class goes through applyConsentDetails.
     */
    @Override
    public final void applyConsent(boolean z) {
    }

    @Override
    public final void applyConsentDetails(boolean hadConsent, ConsentConfig consentConfig) {
        AppContext application = this.application;
        AtomicBoolean consentPending = this.consentPending;
        // True only for the call that finds the flag set; later calls see false until the flag is
        // set again.
        boolean startupConsentFired = consentPending.getAndSet(false);

        // (GlobalScope.launch(ApplicationCoroutine(application, null, 16)) stands here in the first
        // commit, launched before any reporting: ApplicationCoroutine is in no file, and its one
        // caller shows only that it takes the application.)

        int status = consentConfig.consentType;
        // Types 1 to 4 map to the allow-personalized, non-personalized, limited and unknown
        // events. Any other type throws before anything is tracked.
        switch ((status - 1)) {
            case 0:
                application.analyticsManager.track(CmpAllowPersonalizedAds.INSTANCE);
                break;
            case 1:
                application.analyticsManager.track(CmpNonPersonalizedAds.INSTANCE);
                break;
            case 2:
                application.analyticsManager.track(CmpLimitedAds.INSTANCE);
                break;
            case 3:
                application.analyticsManager.track(CmpUnknown.INSTANCE);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        int status_type;
        // Type 1 becomes 3 and types 2 to 4 become 4, which the next switch turns into a label:
        // for example, type 1 gives CONSENTED and type 3 gives REJECTED.
        switch ((status - 1)) {
            case 0:
                status_type = 3;
                break;
            case 1:
            case 2:
            case 3:
                status_type = 4;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // (R8's null checks of the analytics manager and of Timber's tree (timber.log.e.a, library
        // insides) stand here in the first commit; they log nothing.)
        // Each branch overwrites this value or throws, so the initial value is never reported.
        String sem = "UNKNOWN";
        switch ((status_type - 1)) {

            case 0:
                sem = "UNKNOWN";
                break;
            case 1:
                sem = "OUTSIDE_GDPR";
                break;
            case 2:
                sem = "CONSENTED";
                break;
            case 3:
                sem = "REJECTED";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Logged on every call, startup or not, to the analytics manager's trackers.
        com.google.internal.firebase.inappmessaging.v1.sdkserving.CoreProviderLogger.logEvent("GDPR_POPUP_RESULT", sem, application.analyticsManager.getTrackers());

        // Skipped for the startup call and when consent already existed before this change.
        if (!startupConsentFired && !hadConsent) {
            boolean accepted;
            switch ((status - 1)) {
                case 0:
                    accepted = true;
                    break;
                case 1:
                case 2:
                case 3:
                    accepted = false;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // Stored so that onConsentRequired stops reporting the repopup as shown once the user
            // has accepted.
            this.consentAccepted.set(accepted);
            com.garlano.ituner.managers.analytics.AnalyticsManager analytics = application.analyticsManager;
            if (accepted) {
                analytics.track(CmpConsentAcceptedRepopup.INSTANCE);
            } else {
                analytics.track(CmpConsentRejectedRepopup.INSTANCE);
            }
        }
    }
}
