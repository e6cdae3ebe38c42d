/*
 * Defers one of two NativeEventNotifier notifications as a Kotlin Function0, so the notifier and
 * string argument captured now are passed to the chosen static method only when invoke runs.
 */
package com.weldedor.android.xmediator.core.nativeads;

import kotlin.jvm.functions.Function0;

// Deferred notifier call; mode selects which notification runs.
public final class NativeEventAction implements Function0 {
    public final int mode;
    public final NativeEventNotifier notifier;
    public final String argument;

    public NativeEventAction(NativeEventNotifier notifier, String argument, int i) {
        this.mode = i;
        this.notifier = notifier;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return NativeEventNotifier.notifyShowed(this.notifier, this.argument);
            // Every mode other than 0, including negative values, runs the click notification.
            default:
                return NativeEventNotifier.notifyClicked(this.notifier, this.argument);
        }
    }
}
