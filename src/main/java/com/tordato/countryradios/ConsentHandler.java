/*
 * A single consent listener class whose behaviour depends on variant. Variant 0 serves the
 * application: host is the CountryRadiosApplication and extra an AtomicBoolean. Any other value
 * serves a ConsentManager2 host, with a MainActivity as extra. When consent details arrive,
 * variant 0 launches an app startup task, while other variants unregister from the manager and
 * launch an action for the activity. On a plain consent change, only variant 0 acts.
 */
package com.tordato.countryradios;

import com.garlano.coreprovider.consent.ConsentManager2;
import com.garlano.coreprovider.consent.listeners.ConsentListener;
import com.garlano.coreprovider.consent.model.ConsentConfig;
import com.garlano.ituner.MiscTaskLambda;
import com.garlano.mytunerlib.network.sync.ActionSuspendLambda;
import com.tordato.countryradios.screens.main.MainActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlin.coroutines.EmptyCoroutineContext;

public final class ConsentHandler implements ConsentListener {
    public final int variant;
    public final Object host;
    public final Object extra;

    public ConsentHandler(int i, Object obj, Object obj2) {
        this.variant = i;
        this.host = obj;
        this.extra = obj2;
    }

    private final void handleConsent(boolean agreedAdStorage) {
    }

    @Override
    public final void applyConsentDetails(boolean agreedAdStorage, ConsentConfig consentConfig) {
        switch (this.variant) {
            case 0:
                AppStartupTask task = new AppStartupTask(2, (CountryRadiosApplication) this.host);
                // The coroutine runs in GlobalScope with an empty context, so it is not tied to
                // any activity lifecycle.
                BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> task.run(continuation));
                return;
            // For any non-zero variant, the listener removes itself from the manager's observers
            // before launching, so it handles consent details only once.
            default:
                ((ConsentManager2) this.host).observers.remove(this);
                MainActivity mainActivity = (MainActivity) this.extra;
                BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ActionSuspendLambda(true, mainActivity, null, 3));
                return;
        }
    }

    @Override
    public final void applyConsent(boolean z) {
        switch (this.variant) {
            case 0:
                // getAndSet(false) returns the old flag and clears it. While the flag starts true,
                // the first call is skipped; every later call launches the task with the new value
                // z.
                if (!((AtomicBoolean) this.extra).getAndSet(false)) {
                    MiscTaskLambda task = new MiscTaskLambda((CountryRadiosApplication) this.host, z, null, 3);
                    BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> task.invoke(scope, continuation));
                    return;
                }
                return;
            default:
                return;
        }
    }
}
