/*
 * Lazily produces a message from one long value, and the kind chosen at construction picks the
 * formatter. Kind 0 builds a JSON text here, kinds 1 to 4 call formatting helpers in other
 * classes, and kind 5 and every other kind call VastMacros methods.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.weldedor.android.xmediator.core.internal.AdRepositoryFillerServiceDefault;
import com.weldedor.android.xmediator.core.internal.DelayFormatter;
import com.weldedor.android.xmediator.core.internal.ImpressionRepository;
import com.weldedor.android.xmediator.core.internal.PluginInitializer;

import io.cloudx.sdk.internal.renderer.vast.VastMacros;

import kotlin.jvm.functions.Function0;

public final class InitLatencyMessage implements Function0<Object> {
    public final int kind;
    public final long latency;

    public InitLatencyMessage(long j, int i) {
        this.kind = i;
        this.latency = j;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                AppLovinInitializer initializer = AppLovinInitializer.INSTANCE;
                // For a latency of 250 this yields {"mediator":"Max","init_latency":250}; the
                // number is appended raw, with no unit.
                return "{\"mediator\":\"Max\",\"init_latency\":" + this.latency + "}";
            case 1:
                return DelayFormatter.format(this.latency);
            case 2:
                return AdRepositoryFillerServiceDefault.formatRetryDelay(this.latency);
            case 3:
                return ImpressionRepository.deletedOlderThanMessage(this.latency);
            case 4:
                return PluginInitializer.invalidTimeoutMessage(this.latency);
            case 5:
                return VastMacros.e(this.latency);
            // Any kind above 5 or below 0 lands here.
            default:
                return VastMacros.b(this.latency);
        }
    }
}
