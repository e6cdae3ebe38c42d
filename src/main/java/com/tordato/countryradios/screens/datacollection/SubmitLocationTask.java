/*
 * Callbacks for the data-collection warning dialog, told apart by constructor argument order. The
 * dialog-first constructor gives kind 1, which saves the dialog's geolocation country codes to the
 * application's settings store and then dismisses. The flag-first constructor gives kind 0, which
 * only dismisses. Because of the shared flag, the dialog is dismissed at most once until the flag
 * is set again.
 */
package com.tordato.countryradios.screens.datacollection;

import com.tordato.countryradios.CountryRadiosApplication;
import com.google.crypto.tink.internal.q0;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;

public final class SubmitLocationTask implements Function0 {
    public final int kind;
    public final AtomicBoolean dismissed;
    public final DataCollectionWarningDialog dialog;

    public SubmitLocationTask(DataCollectionWarningDialog dataCollectionWarningDialog, AtomicBoolean atomicBoolean) {
        this.kind = 1;
        this.dialog = dataCollectionWarningDialog;
        this.dismissed = atomicBoolean;
    }

    public SubmitLocationTask(AtomicBoolean atomicBoolean, DataCollectionWarningDialog dataCollectionWarningDialog) {
        this.kind = 0;
        this.dismissed = atomicBoolean;
        this.dialog = dataCollectionWarningDialog;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // getAndSet clears the flag atomically, so of several calls only the one that sees
                // true dismisses.
                if (dismissed.getAndSet(false)) {
                    dialog.dismiss();
                }
                return kotlin.Unit.INSTANCE;
            default:
                // Stores the geolocation codes before dismissing; failures are only reported.
                DataCollectionWarningDialog dialog = this.dialog;
                try {
                    // A missing geolocation or missing codes yields an empty array, so the store
                    // is still called, with no codes.
                    String[] icao = dialog.geolocation != null && dialog.geolocation.countryCodes != null ? dialog.geolocation.countryCodes : new String[0];
                    CountryRadiosApplication.Companion.getClass();
                    q0 encryptedStore = (CountryRadiosApplication.instance == null ? null : CountryRadiosApplication.instance).settingsStore;
                    encryptedStore.getClass();
                    encryptedStore.g(q0.n(icao), false);
                } catch (Throwable th) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                if (dismissed.getAndSet(false)) {
                    dialog.dismiss();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
