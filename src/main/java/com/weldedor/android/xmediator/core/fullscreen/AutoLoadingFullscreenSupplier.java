/*
 * Supplies, on invoke, either the load-requested or the reload message for an auto-loading
 * fullscreen ad, chosen by the selector set at construction.
 */
package com.weldedor.android.xmediator.core.fullscreen;

public final class AutoLoadingFullscreenSupplier implements kotlin.jvm.functions.Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Selector 0 means load requested; every other selector means reload.
        switch (this.selector) {
            case 0:
                return AutoLoadingFullscreen.loadRequestedMessage(this.fullscreen);
            default:
                return AutoLoadingFullscreen.reloadMessage(this.fullscreen);
        }
    }

    public /* synthetic */ AutoLoadingFullscreenSupplier(AutoLoadingFullscreen autoLoadingFullscreen, int selector) {
        this.selector = selector;
        this.fullscreen = autoLoadingFullscreen;
    }

    public final /* synthetic */ AutoLoadingFullscreen fullscreen;
    public final /* synthetic */ int selector;
}
