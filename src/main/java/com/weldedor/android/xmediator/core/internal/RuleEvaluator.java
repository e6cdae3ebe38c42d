/*
 * Decides whether a rule applies to a request for an ad type and an optional ad space. Targeting
 * by ad type and ad space is checked first. Then each metric condition is checked in list order by
 * asking the metric provider for that metric's state, and the first failing check ends evaluation
 * with NO_MATCH. Every outcome is logged through a lazily evaluated message object, and the static
 * helpers format texts of the same kinds from a rule's id, conditions and metric results.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RuleEvaluator {

    @NotNull
    public final MetricProvider metricProvider;

    public RuleEvaluator(@NotNull MetricProvider metricProvider) {
        this.metricProvider = metricProvider;
    }

    public static final String alwaysAppliesMessage(LoadTracker loadTracker) {
        return TextJoiner.join(new StringBuilder("Rule "), loadTracker.id, " always applies by having no conditions");
    }

    public static final String conditionMatchMessage(LoadTracker loadTracker, RuleCondition ruleCondition, MetricResult metricResult) {
        // Each message puts into one line the rule id, the metric key reached through the
        // condition's metric, the metric result and the expected value.
        return "Condition of rule " + loadTracker.id + " with metric " + ruleCondition.metric.metric.key + " matches " + metricResult + " by " + ruleCondition.expected;
    }

    public static final String conditionMismatchMessage(LoadTracker loadTracker, RuleCondition ruleCondition, MetricResult metricResult) {
        return "Rule " + loadTracker.id + " with metric " + ruleCondition.metric.metric.key + " doesn't match " + metricResult + " by " + ruleCondition.expected;
    }

    @NotNull
    public final MatchResult evaluate(@NotNull LoadTracker rule, @NotNull AdType adType, @Nullable String str) {
        boolean z;
        Set<String> set;
        RuleConditions ruleConditions = rule.conditions;
        Set<AdType> adTypes = ruleConditions.adTypes;
        // A null adTypes or adSpaces set means no restriction. A non-null adSpaces set never
        // matches a null ad space: with adSpaces {"home"} and no ad space given, the rule is
        // rejected.
        if (!(adTypes == null ? true : adTypes.contains(adType)) || !((set = ruleConditions.adSpaces) == null ? true : str != null ? set.contains(str) : false)) {
            XMediatorLogger xMediatorLoggerInstance = XMediatorLogger.INSTANCE;
            Category.Companion companion = Category.Companion;
            companion.getClass();
            xMediatorLoggerInstance.debug_brL6HTI(RuleLogTag.TAG, new DispatchAction(rule, adType, str, 9));
            return MatchResult.NO_MATCH;
        }
        ArrayList arrayList = rule.metricConditions;
        // A rule with no metric conditions matches as soon as targeting passes, and the metric
        // provider is not queried.
        if (arrayList.isEmpty()) {
            XMediatorLogger xMediatorLoggerInstance = XMediatorLogger.INSTANCE;
            Category.Companion companion = Category.Companion;
            companion.getClass();
            xMediatorLoggerInstance.info_brL6HTI(RuleLogTag.TAG, new DeferredValueSupplier(rule, 0));
            return MatchResult.MATCH;
        }
        // z stays true only if every condition matches. The first mismatch breaks out, so the
        // metrics of later conditions are never fetched: with conditions A, B, C where B fails,
        // C's metric is not read.
        Iterator it = arrayList.iterator();
        while (true) {
            if (!it.hasNext()) {
                z = true;
                break;
            }
            RuleCondition ruleCondition = (RuleCondition) it.next();
            MetricResult metricResultEvaluate = this.metricProvider.getState(ruleCondition.metric);
            if (metricResultEvaluate.matches(ruleCondition.expected)) {
                XMediatorLogger xMediatorLoggerInstance = XMediatorLogger.INSTANCE;
                Category.Companion companion = Category.Companion;
                companion.getClass();
                xMediatorLoggerInstance.debug_brL6HTI(RuleLogTag.TAG, new ProviderThunk(rule, ruleCondition, metricResultEvaluate, 0));
            } else {
                XMediatorLogger xMediatorLoggerInstance = XMediatorLogger.INSTANCE;
                Category.Companion companion = Category.Companion;
                companion.getClass();
                xMediatorLoggerInstance.info_brL6HTI(RuleLogTag.TAG, new ProviderThunk(rule, ruleCondition, metricResultEvaluate, 1));
                z = false;
                break;
            }
        }
        if (!z) {
            return MatchResult.NO_MATCH;
        }
        XMediatorLogger xMediatorLoggerInstance = XMediatorLogger.INSTANCE;
        Category.Companion companion = Category.Companion;
        companion.getClass();
        xMediatorLoggerInstance.info_brL6HTI(RuleLogTag.TAG, new DeferredValueSupplier(rule, 1));
        return MatchResult.MATCH;
    }

    public static final String ruleMatchMessage(LoadTracker loadTracker) {
        return TextJoiner.join(new StringBuilder("Rule "), loadTracker.id, " matches.");
    }

    public static final String ruleNotApplyingMessage(LoadTracker loadTracker, AdType adType, String str) {
        // The conditions object is embedded through its string form next to the ad type and the ad
        // space, and an absent ad space prints as null.
        return "Rule " + loadTracker.id + " with target " + loadTracker.conditions + " does not apply to " + adType + ", adSpace " + str;
    }
}
