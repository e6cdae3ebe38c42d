/*
 * Supplies an initialized or skipped message for the captured settings object when invoke is
 * called.
 */
package com.weldedor.android.xmediator.core.internal;

public final class SettingsInitializerSupplier implements kotlin.jvm.functions.Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Selector 0 reports initialized; any other value reports skipped, with the same settings
        // instance feeding both.
        switch (this.selector) {
            case 0:
                return SettingsInitializer.initializedMessage(this.source);
            default:
                return SettingsInitializer.skippedMessage(this.source);
        }
    }

    public /* synthetic */ SettingsInitializerSupplier(Settings settings2, int selector) {
        this.selector = selector;
        this.source = settings2;
    }

    public final /* synthetic */ Settings source;
    public final /* synthetic */ int selector;
}
