package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

/**
 * Lazy log text for the loaded ad objects: kind 0 after an add, any other after a remove.
 */
public final class RegistryMessageSupplier implements Function0 {
    public final int kind;
    public final LoadedAdRegistry registry;

    public RegistryMessageSupplier(LoadedAdRegistry registry, int kind) {
        this.kind = kind;
        this.registry = registry;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return LoadedAdRegistry.loadedAdsDebugMessage(this.registry);
            default:
                return LoadedAdRegistry.loadedAdsInfoMessage(this.registry);
        }
    }
}
