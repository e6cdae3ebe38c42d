/*
 * Resumes a continuation from a one-argument callback. Kind 0 converts a possibly null Location
 * into a LocationValue wrapped in q, and any other kind ignores its Throwable argument and resumes
 * with Unit.
 */
package com.garlano.coreprovider.location;

import android.location.Location;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.q;

import kotlinx.coroutines.m;

public final class LocationResumer implements Function1 {
    public final int kind;
    public final m continuation;

    public LocationResumer(m continuation, int kind) {
        this.kind = kind;
        this.continuation = continuation;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object cause) {
        switch (this.kind) {
            case 0:
                Location location = (Location) cause;
                // Only latitude and longitude are copied; every other Location field is dropped.
                this.continuation.resumeWith(new q(location != null ? new LocationValue(location.getLatitude(), location.getLongitude()) : null));
                return Unit.INSTANCE;
            default:
                Throwable it = (Throwable) cause;
                this.continuation.resumeWith(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
