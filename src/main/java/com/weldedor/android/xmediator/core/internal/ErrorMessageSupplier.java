package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

/**
 * Lazy log text built from one string (written from its callers: kind 1, the loaded ad object
 * being removed). Not the adapters' native_ ErrorMessageSupplier, which takes a Throwable.
 */
public final class ErrorMessageSupplier implements Function0 {
    public final int kind;
    public final String value;

    public ErrorMessageSupplier(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        return LoadedAdRegistry.removingAdMessage(this.value);
    }
}
