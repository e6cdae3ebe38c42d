/*
 * Defers building a show-requested or not-ready message for an auto-loading fullscreen ad until
 * invoke runs, passing the captured instance and name.
 */
package com.weldedor.android.xmediator.core.fullscreen;

public final class AutoLoadingFullscreenNamedSupplier implements kotlin.jvm.functions.Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Selector 0 gives the show-requested message; any other value gives the not-ready
        // message.
        switch (this.selector) {
            case 0:
                return AutoLoadingFullscreen.showRequestedMessage(this.fullscreen, this.name);
            default:
                return AutoLoadingFullscreen.notReadyMessage(this.fullscreen, this.name);
        }
    }

    public /* synthetic */ AutoLoadingFullscreenNamedSupplier(AutoLoadingFullscreen autoLoadingFullscreen, String str, int selector) {
        this.selector = selector;
        this.fullscreen = autoLoadingFullscreen;
        this.name = str;
    }

    public final /* synthetic */ AutoLoadingFullscreen fullscreen;
    /**
     * Captured at construction and passed unchanged to whichever method runs.
     */
    public final /* synthetic */ String name;
    public final /* synthetic */ int selector;
}
