package com.weldedor.xmediator.tools.mibefen;

import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo;

import kotlin.jvm.functions.Function0;

/**
 * Lazily builds an empty-monitor log message: kind 0 reports MibeFen not initialized, and any
 * other value reports an unknown ad type.
 */
public final class EmptyMonitorMessage implements Function0 {
    // selects which message invoke() builds
    public final int kind;
    public final AdQualityAdInfo $info;

    public EmptyMonitorMessage(AdQualityAdInfo adQualityAdInfo, int i) {
        this.kind = i;
        this.$info = adQualityAdInfo;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return "MibeFen not initialized, returning empty monitor for ad: " + this.$info;
            default:
                return "Empty monitor for unknown ad type: " + this.$info.getAdType();
        }
    }
}
