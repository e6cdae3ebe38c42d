package com.weldedor.android.xmediator.core.internal;

/**
 * A kind of 0 builds the condition-match message and any other kind builds the mismatch message.
 */
public final class ProviderThunk implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final RuleEvaluator evaluator;
    public final ComparisonRule rule;
    public final MetricResult result;

    public ProviderThunk(RuleEvaluator ruleEvaluator, ComparisonRule comparisonRule, MetricResult metricResult, int i) {
        this.kind = i;
        this.evaluator = ruleEvaluator;
        this.rule = comparisonRule;
        this.result = metricResult;
    }

    @Override
    public final Object invoke() {
        // Both branches hand RuleMessages the same evaluator, rule and result, so only the kind
        // chosen at construction decides which message comes back.
        switch (this.kind) {
            case 0: {
                ComparisonRule comparisonRule = this.rule;
                MetricResult metricResult = this.result;
                return RuleMessages.conditionMatchMessage$lambda$0(this.evaluator, comparisonRule, metricResult);
            }
            default: {
                ComparisonRule comparisonRule2 = this.rule;
                MetricResult metricResult2 = this.result;
                return RuleMessages.conditionMismatchMessage$lambda$1(this.evaluator, comparisonRule2, metricResult2);
            }
        }
    }
}
