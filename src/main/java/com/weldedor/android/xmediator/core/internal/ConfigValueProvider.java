/*
 * Defers building a capping-rule log message: invoke passes the held rule to one of two
 * CappingRuleMapper message methods, chosen by kind.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class ConfigValueProvider implements Function0 {
    public final int kind;
    public final RuleDto rule;

    public ConfigValueProvider(RuleDto ruleDto, int kind) {
        this.kind = kind;
        this.rule = ruleDto;
    }

    @Override
    public final Object invoke() {
        // Kind 0 gives the invalid-target message; any other value, negatives included, gives the
        // invalid-conditions message.
        switch (this.kind) {
            case 0:
                return CappingRuleMapper.invalidTargetMessage(this.rule);
            default:
                return CappingRuleMapper.invalidConditionsMessage(this.rule);
        }
    }
}
