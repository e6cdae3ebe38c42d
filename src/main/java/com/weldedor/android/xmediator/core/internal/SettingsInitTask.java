/*
 * Defers building an init message: variant 0 calls MediationInitializer.retryInitMessage and every
 * other value calls WaterfallStateMapper.describeInit, both with the stored app key and settings.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.InitSettings;

public final class SettingsInitTask implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final String appKey;
    public final InitSettings settings;

    public SettingsInitTask(String appKey, InitSettings settings, int variant) {
        this.variant = variant;
        this.appKey = appKey;
        this.settings = settings;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return MediationInitializer.retryInitMessage(this.appKey, this.settings);
            default:
                return WaterfallStateMapper.describeInit(this.appKey, this.settings);
        }
    }
}
