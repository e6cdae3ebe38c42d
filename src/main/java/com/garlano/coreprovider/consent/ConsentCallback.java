/*
 * Adapts a consent-ready signal into one of two startup actions chosen by an integer type, either
 * resuming a suspended coroutine or launching the application's startup task in the background.
 */
package com.garlano.coreprovider.consent;

import com.garlano.coreprovider.consent.listeners.ConsentListener2;
import com.tordato.countryradios.AppStartupTask;
import com.tordato.countryradios.CountryRadiosApplication;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

public final class ConsentCallback implements ConsentListener2 {
    /**
     * Decides which cast onReady applies to target; the constructor checks neither, so a type and
     * target that do not match fail with ClassCastException only when onReady runs.
     */
    public final int type;
    public final Object target;

    public ConsentCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    private final void onConsentGranted(boolean adsAllowed, boolean isConsentRequired, boolean showPrivacyOptions) {
    }

    private final void onConsentDenied(boolean adsAllowed, boolean isConsentRequired, boolean showPrivacyOptions) {
    }

    @Override
    public final void onConsentResult(boolean adsAllowed, boolean isConsentRequired, boolean showPrivacyOptions) {
        int type = this.type;
    }

    @Override
    public final void onReady() {
        // Type 0 resumes the continuation target with Unit. Any other type hands the
        // CountryRadiosApplication target to a new AppStartupTask launched in GlobalScope.
        switch (this.type) {
            case 0:
                ((Continuation<Unit>) this.target).resumeWith(Unit.INSTANCE);
                return;
            default:
                AppStartupTask appStartupTask = new AppStartupTask(0, (CountryRadiosApplication) this.target);
                // The task runs on the default dispatcher in GlobalScope, so onReady returns
                // without waiting and the task is tied to no lifecycle or parent job.
                BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> appStartupTask.run(continuation));
                return;
        }
    }
}
