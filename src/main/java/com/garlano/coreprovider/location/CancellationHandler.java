/*
 * Adapts four kinds of callback target to a single Function1, with kind chosen at construction
 * deciding how the one argument is used. Kind 1 resumes a Continuation with the location's
 * coordinates. Kinds 0 and 2, and any other value, treat the argument as a Throwable that they
 * ignore, and then cancel or dispose their target.
 */
package com.garlano.coreprovider.location;

import android.location.Location;

import com.google.android.gms.tasks.CancellationTokenSource;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.q;

import kotlinx.coroutines.DisposableHandle;

import okhttp3.Call;

public final class CancellationHandler implements Function1 {
    public final int kind;
    public final Object target;

    public CancellationHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object cause) {
        // kind must match the runtime type of target; a mismatch throws ClassCastException only
        // when invoke runs, not at construction.
        switch (this.kind) {
            case 0:
                Throwable it = (Throwable) cause;
                ((CancellationTokenSource) this.target).cancel();
                return Unit.INSTANCE;
            case 1:
                Location location = (Location) cause;
                ((Continuation) this.target).resumeWith(new q(location != null ? new LocationValue(location.getLatitude(), location.getLongitude()) : null));
                return Unit.INSTANCE;
            case 2:
                Throwable it2 = (Throwable) cause;
                ((Call) this.target).cancel();
                return Unit.INSTANCE;
            default:
                Throwable it3 = (Throwable) cause;
                ((DisposableHandle) this.target).dispose();
                return Unit.INSTANCE;
        }
    }
}
