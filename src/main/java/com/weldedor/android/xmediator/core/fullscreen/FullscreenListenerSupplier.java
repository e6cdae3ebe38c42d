/*
 * Produces, on invoke, the message recorded when a listener is added to or removed from a
 * fullscreen event notifier, using the notifier and listener captured at construction.
 */
package com.weldedor.android.xmediator.core.fullscreen;

import com.weldedor.android.xmediator.core.api.FullscreenListener;

public final class FullscreenListenerSupplier implements kotlin.jvm.functions.Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Only selector 0 means added; any other value, including an unexpected one, reports a
        // removal.
        switch (this.selector) {
            case 0:
                return FullscreenEventNotifier.listenerAddedMessage(this.notifier, this.listener);
            default:
                return FullscreenEventNotifier.listenerRemovedMessage(this.notifier, this.listener);
        }
    }

    public /* synthetic */ FullscreenListenerSupplier(FullscreenEventNotifier fullscreenEventNotifier, FullscreenListener fullscreenListener, int selector) {
        this.selector = selector;
        this.notifier = fullscreenEventNotifier;
        this.listener = fullscreenListener;
    }

    public final /* synthetic */ FullscreenListener listener;
    public final /* synthetic */ FullscreenEventNotifier notifier;
    public final /* synthetic */ int selector;
}
