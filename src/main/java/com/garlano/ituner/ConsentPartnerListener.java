/*
 * Passes a consent decision to one ad partner SDK, chosen by the mode fixed at construction.
 * applyConsent takes the plain yes/no answer: mode 1 sets AppLovin user consent, mode 4 grants or
 * denies HyBid consent, and mode 5 sets RenlaRix do-not-track. applyConsentDetails reads a
 * ConsentConfig: mode 6 sets Moloco privacy and mode 9 sets the Vungle GDPR status, while mode 1
 * and unknown modes hand the config to runnables run through LocationUtils.runSafely. Partner
 * calls sit in try blocks that record any Throwable to Crashlytics rather than throw it.
 */
package com.garlano.ituner;

import com.amazon.device.ads.AdRegistration;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.renlarix.sdk.RenlaRix;
import com.renlarix.sdk.privacy.RenlaRixPrivacyPreferences;
import com.moloco.sdk.publisher.privacy.MolocoPrivacy;
import com.vungle.ads.VunglePrivacySettings;

import com.garlano.coreprovider.consent.listeners.ConsentListener;
import com.garlano.coreprovider.consent.model.ConsentConfig;
import com.garlano.ituner.repositories.ConsentConfigTask;


import net.pubnative.lite.sdk.HyBid;
import net.pubnative.lite.sdk.UserDataManager;

public final class ConsentPartnerListener implements ConsentListener {
    /**
     * Modes 0 to 10 each have a case in both switches; negative or larger values take the default
     * branches.
     */
    public final int mode;


    public ConsentPartnerListener(int mode) {
        this.mode = mode;
    }

    private final void updateAmazonConsent(boolean z, ConsentConfig consentConfig) {
    }

    private final void updateHyBidConsent(boolean z, ConsentConfig consentConfig) {
    }

    private final void updateRenlaRixConsent(boolean z, ConsentConfig consentConfig) {
    }

    private final void updateMolocoConsent(boolean z, ConsentConfig consentConfig) {
    }

    private final void updateVungleConsent(boolean z, ConsentConfig consentConfig) {
    }

    private final void updateAppLovinConsent(boolean z) {
    }

    private final void updateHyBidUserConsent(boolean z) {
    }

    private final void updateRenlaRixDoNotTrack(boolean z) {
    }

    private final void updateMolocoUserConsent(boolean z) {
    }

    @Override // com.garlano.coreprovider.consent.listeners.ConsentListener
    public final void applyConsent(boolean z) {
        switch (this.mode) {
            case 0:
                try {
                    // The initialization probe's result is unused, so mode 0 sends no consent;
                    // only a throw is recorded.
                    AdRegistration.isInitialized();
                } catch (Throwable th) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                return;
            case 1:
            {
                try {
                    // AppLovin receives the shared AppContext.instance as its context.
                    AppLovinPrivacySettings.setHasUserConsent(z, AppContext.instance);
                } catch (Throwable th) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                return;
            }
            // Modes 2 and 3 have no effect on the plain answer.
            case 2:
                break;
            case 3:
            {
                try {
                } catch (Throwable th) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                break;
            }
            case 4:
                try {
                    String apiKey = com.bumptech.glide.c.a_4;
                    // HyBid consent changes only when the app token is not blank. Otherwise nothing
                    // is sent.
                    if (apiKey != null && !kotlin.text.StringsKt.isBlank(apiKey)) {
                        UserDataManager userDataManager = HyBid.getUserDataManager();
                        if (z) {
                            userDataManager.grantConsent();
                        } else {
                            userDataManager.denyConsent();
                        }
                    }
                } catch (Throwable th) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                return;
            case 5:
                try {
                    // Do-not-track is the inverse of consent: a consent of true builds preferences
                    // with doNotTrack false.
                    RenlaRixPrivacyPreferences build = new RenlaRixPrivacyPreferences.Builder().setDoNotTrack(!z).build();
                    RenlaRix.Companion.setPrivacyPreferences(build);
                } catch (Throwable th) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                return;
            // Mode 7 falls through to the return in case 6.
            case 7:
            {
                try {
                } catch (Throwable th) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
            }
            case 6:
                return;
            // Unknown modes run ConsentSwitchAction with argument 1, then fall into the shared
            // return of modes 8 to 10, which do nothing here.
            default:
                LocationUtils.runSafely(new ConsentSwitchAction(z, 1));
            case 8:
            case 9:
            case 10:
                return;
        }
    }

    @Override // com.garlano.coreprovider.consent.listeners.ConsentListener
    public final void applyConsentDetails(boolean z, ConsentConfig consentConfig) {
        switch (this.mode) {
            case 0:
                return;
            case 1:
                // The config goes to a runnable built with argument 20, which runSafely runs.
                LocationUtils.runSafely(new androidx.compose.runtime.snapshots.f(consentConfig, 20));
                return;
            case 2:
            case 3:
                return;
            case 4:
                try {
                    String apiKey = com.bumptech.glide.c.a_4;
                    // The result of the blank check is unused, so mode 4 sends no details.
                    if (apiKey != null) kotlin.text.StringsKt.isBlank(apiKey);
                    return;
                } catch (Throwable th) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                    return;
                }
            case 5:
                try {
                    // Mode 5 reads hasConsent but forwards nothing; only a throw is recorded.
                    consentConfig.hasConsent();
                } catch (Throwable th) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                return;
            case 6:
                try {
                    boolean hasConsent = consentConfig.hasConsent();
                    // Only the consent flag is given to Moloco; the other two settings are null.
                    MolocoPrivacy.setPrivacy(new MolocoPrivacy.PrivacySettings(Boolean.valueOf(hasConsent), null, null));
                } catch (Throwable th) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                return;
            case 7:
                // Modes 7 and 8 leave the switch without calling any partner; mode 8 only reads
                // hasConsent.
                break;
            case 8:
                try {
                    consentConfig.hasConsent();
                    break;
                } catch (Throwable th) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                    break;
                }
            case 9:
            {
                // hasConsent is read outside the try, so a throw here reaches the caller instead
                // of Crashlytics.
                boolean isGdpr = consentConfig.hasConsent();
                try {
                    VunglePrivacySettings.setGDPRStatus(isGdpr, "1.0.0");
                } catch (Throwable th) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                return;
            }
            // Unknown modes run a ConsentConfigTask with argument 2, then fall into the return for
            // mode 10.
            default:
                LocationUtils.runSafely(new ConsentConfigTask(consentConfig, 2));
            case 10:
                return;
        }
    }


    public ConsentPartnerListener(AppContext appContext, int mode) {
        this.mode = mode;
    }

    private final void updateAmazonRegistration(boolean z) {
    }
}
