/*
 * Applies a consent decision for one SDK chosen by mode. Mode 3 grants or denies Tappx
 * personal-info consent, and for details with consent given it also passes the config's tcString
 * to Tappx. Mode 1 with details sets the MBridge consent status. Other plain answers go to
 * runSafely runnables or to a MiscTaskLambda coroutine, and details for unlisted modes go to a
 * SwitchableSuspendLambda coroutine.
 */
package com.garlano.ituner;

import com.garlano.android.SwitchableSuspendLambda;
import com.garlano.coreprovider.consent.listeners.ConsentListener;
import com.garlano.coreprovider.consent.model.ConsentConfig;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.tappx.sdk.android.Tappx;
import com.tappx.sdk.android.TappxPrivacyManager;


import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/**
 * The mode picks which SDK receives consent. Modes above 3 hand the work to a coroutine launched
 * in the global scope.
 */
public final class ConsentSdkUpdater implements ConsentListener {
    public final int mode;

    public final AppContext app;

    public ConsentSdkUpdater(AppContext app, int mode) {
        this.mode = mode;
        this.app = app;
    }

    @Override
    public void applyConsent(boolean hasConsent) {

        switch (mode) {
            // The first commit's mode 0 called GoogleConsentManager.updateConsentState(), which is
            // in no file (this call tells nothing of its body); no caller creates mode 0.
            case 1:
                // Mode 1 hands the app and the answer to a runnable that runSafely runs.
                LocationUtils.runSafely(new androidx.room.coroutines.b(app, hasConsent, 2));
                break;
            case 2:
                LocationUtils.runSafely(new ConsentSwitchAction(app, hasConsent));
                break;
            case 3:
            {
                try {
                        // The privacy manager is fetched from the app context on each call.
                        TappxPrivacyManager tappxPrivacyManager = Tappx.getPrivacyManager(app);
                        if(hasConsent) {
                            tappxPrivacyManager.grantPersonalInfoConsent();
                        } else {
                            tappxPrivacyManager.denyPersonalInfoConsent();
                        }

                } catch (Throwable th) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }

                break;
            }
            default:
                // Mode 0 and any value above 3 or below 0 land here; the coroutine runs on
                // Dispatchers.Default and its Job is not kept.
                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getDefault(), CoroutineStart.DEFAULT, (Function2) new MiscTaskLambda(app, hasConsent, null, 0));
                break;
        }
    }

    @Override
    public void applyConsentDetails(boolean hasUserConsentedAds, ConsentConfig configuredConsentConfig) {
        switch (mode) {
            case 0:
                break;

            case 1:
            {
                // MBridge takes an int status: 1 when the config has consent, 0 otherwise.
                int tag = configuredConsentConfig.hasConsent() ? 1 : 0;
                try {
                    MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(app, tag);
                } catch (Throwable th) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                break;
            }

            case 2:
                try {
                    // Mode 2 only reads hasConsent; nothing is sent, and only a throw is recorded.
                    configuredConsentConfig.hasConsent();
                } catch (Throwable error) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }

                break;


            case 3:
                try {
                    boolean isGdpr = configuredConsentConfig.hasConsent();
                    // The TC string is read before consent is checked, but it is passed to Tappx
                    // only when consent is granted.
                    String tappxConsentString = configuredConsentConfig.tcString;
                    TappxPrivacyManager tappxPrivacyManager = Tappx.getPrivacyManager(app);

                    if (isGdpr) {
                        tappxPrivacyManager.grantPersonalInfoConsent();
                        tappxPrivacyManager.setGDPRConsent(tappxConsentString);
                    } else {
                        tappxPrivacyManager.denyPersonalInfoConsent();
                    }
                } catch (Throwable th) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                break;

            default:
                // Details for unlisted modes, negatives included, go to a SwitchableSuspendLambda
                // with variant 26 on the default dispatcher; the Job is discarded.
                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getDefault(), CoroutineStart.DEFAULT, (Function2) new SwitchableSuspendLambda(app, configuredConsentConfig, null, 26));
                break;
        }
    }


    private final void pushConsentToTappx(boolean hasUserConsentedAds, ConsentConfig configuredConsentConfig) {
    }
}
