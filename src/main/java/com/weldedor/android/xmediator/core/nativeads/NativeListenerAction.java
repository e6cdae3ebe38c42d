/*
 * Packages an add or a remove of a NativeAds.Listener on a NativeEventNotifier as a Kotlin
 * Function0, so the change happens only when invoke is called; invoke returns whatever the chosen
 * static internal method returns.
 */
package com.weldedor.android.xmediator.core.nativeads;

import com.weldedor.android.xmediator.core.api.NativeAds;

import kotlin.jvm.functions.Function0;

// Deferred listener registration; mode 0 adds, any other mode removes.
public final class NativeListenerAction implements Function0 {
    public final int mode;
    public final NativeEventNotifier notifier;
    public final NativeAds.Listener listener;

    /**
     * Nothing is checked at construction; a null notifier or listener reaches the internal method
     * unchanged when invoke runs.
     */
    public NativeListenerAction(NativeEventNotifier notifier, NativeAds.Listener listener, int i) {
        this.mode = i;
        this.notifier = notifier;
        this.listener = listener;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return NativeEventNotifier.addListenerInternal(this.notifier, this.listener);
            default:
                return NativeEventNotifier.removeListenerInternal(this.notifier, this.listener);
        }
    }
}
