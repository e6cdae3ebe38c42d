/*
 * Produces the message for a fullscreen event (shown, clicked, dismissed or failed to show) from
 * the captured notifier and name, only when invoke is called.
 */
package com.weldedor.android.xmediator.core.fullscreen;

public final class FullscreenEventSupplier implements kotlin.jvm.functions.Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Selectors 0 to 2 map to shown, clicked and dismissed; any other value gives the failure
        // message.
        switch (this.selector) {
            case 0:
                return FullscreenEventNotifier.showedMessage(this.notifier, this.name);
            case 1:
                return FullscreenEventNotifier.clickedMessage(this.notifier, this.name);
            case 2:
                return FullscreenEventNotifier.dismissedMessage(this.notifier, this.name);
            default:
                // The failure message comes from the notifier's top-level Kotlin functions class
                // rather than from the notifier class itself.
                return FullscreenEventNotifierKt.failedToShowMessage(this.notifier, this.name);
        }
    }

    public /* synthetic */ FullscreenEventSupplier(FullscreenEventNotifier fullscreenEventNotifier, String str, int selector) {
        this.selector = selector;
        this.notifier = fullscreenEventNotifier;
        this.name = str;
    }

    public final /* synthetic */ String name;
    public final /* synthetic */ FullscreenEventNotifier notifier;
    public final /* synthetic */ int selector;
}
