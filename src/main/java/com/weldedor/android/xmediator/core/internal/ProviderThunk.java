/*
 * Deferred message builder: invoke asks RuleEvaluator for a message about the stored LoadTracker,
 * RuleCondition and MetricResult, and nothing is built before that call. The kind fixed at
 * construction picks conditionMatchMessage when it is 0 and conditionMismatchMessage for any other
 * value.
 */
package com.weldedor.android.xmediator.core.internal;

public final class ProviderThunk implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final LoadTracker evaluator;
    public final RuleCondition rule;
    public final MetricResult result;

    /**
     * The int comes last in the parameter list but is stored as kind; the other three are kept
     * unchanged for invoke.
     */
    public ProviderThunk(LoadTracker ruleEvaluator, RuleCondition comparisonRule, MetricResult metricResult, int i) {
        this.kind = i;
        this.evaluator = ruleEvaluator;
        this.rule = comparisonRule;
        this.result = metricResult;
    }

    @Override
    public final Object invoke() {
        // Both branches hand RuleEvaluator the same rule tracker, rule and result, so only the kind
        // chosen at construction decides which message comes back.
        switch (this.kind) {
            case 0: {
                RuleCondition comparisonRule = this.rule;
                MetricResult metricResult = this.result;
                return RuleEvaluator.conditionMatchMessage(this.evaluator, comparisonRule, metricResult);
            }
            default: {
                RuleCondition comparisonRule = this.rule;
                MetricResult metricResult = this.result;
                return RuleEvaluator.conditionMismatchMessage(this.evaluator, comparisonRule, metricResult);
            }
        }
    }
}
