/*
 * Listens for the consent outcome for one MainActivity. When the consent state was updated, it
 * starts a LifecycleConsentCoroutine with the reported flags, the consent manager, the request id
 * and the popup config. Every value the coroutine needs is captured in the constructor, because
 * the callback itself supplies only the three booleans.
 */
package com.tordato.countryradios.screens.main;

import androidx.lifecycle.LifecycleOwnerKt;

import com.garlano.coreprovider.consent.ConsentManager2;
import com.garlano.coreprovider.consent.listeners.ConsentListener2;
import com.tordato.countryradios.remoteconfig.cmppopup.CmpPopupConfig;

public final class ConsentResultListener implements ConsentListener2 {
    public final MainActivity activity;
    public final CmpPopupConfig cmpPopupConfig;
    public final ConsentManager2 consentState;
    public final long requestId;

    public ConsentResultListener(MainActivity mainActivity, ConsentManager2 consentManager2, long requestId, CmpPopupConfig cmpPopupConfig) {
        this.activity = mainActivity;
        this.consentState = consentManager2;
        this.requestId = requestId;
        this.cmpPopupConfig = cmpPopupConfig;
    }

    /**
     * Readiness starts no work here; only onConsentResult acts.
     */
    @Override
    public final void onReady() {
    }

    @Override
    public final void onConsentResult(boolean updated, boolean primaryFlag, boolean secondaryFlag) {
        // An unchanged result launches nothing, so the coroutine runs only after a real consent
        // update.
        if (updated) {
            MainActivity mainActivity = this.activity;
            LifecycleConsentCoroutine task = new LifecycleConsentCoroutine(primaryFlag, mainActivity, secondaryFlag, this.consentState, this.requestId, this.cmpPopupConfig);
            // The coroutine runs in the activity's lifecycle scope, so it is cancelled when the
            // activity is destroyed.
            kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> task.run(continuation));
        }
    }
}
