/*
 * Defers building a metric-related capping log message: invoke passes the held ConfigSource to one
 * of two CappingRuleMapper methods, chosen by kind.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class ValueProvider implements Function0 {
    public final int kind;
    public final ConfigSource source;

    public ValueProvider(ConfigSource configSource, int kind) {
        this.kind = kind;
        this.source = configSource;
    }

    @Override
    public final Object invoke() {
        // Kind 0 gives the unknown-metric message; every other value gives the
        // invalid-metric-matcher message.
        switch (this.kind) {
            case 0:
                return CappingRuleMapper.unknownMetricMessage(this.source);
            default:
                return CappingRuleMapper.invalidMetricMatcherMessage(this.source);
        }
    }
}
