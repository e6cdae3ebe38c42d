/*
 * Binds a descriptor, key and factory into a two-argument function that passes the current state
 * and a value to FullscreenState.reduce.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ReducerFunction implements Function2 {
    public final FullscreenState.Descriptor descriptor;
    public final Object key;
    public final Function0 factory;

    public ReducerFunction(FullscreenState.Descriptor descriptor, Enum key, Function0 factory) {
        this.descriptor = descriptor;
        this.key = key;
        this.factory = factory;
    }

    @Override
    public final Object invoke(Object state, Object value) {
        Function0 factory = this.factory;
        // The state argument must be a FullscreenState.Descriptor, or the cast throws
        // ClassCastException.
        FullscreenState.Descriptor current = (FullscreenState.Descriptor) state;
        return FullscreenState.reduce(this.descriptor, this.key, factory, current, value);
    }
}
