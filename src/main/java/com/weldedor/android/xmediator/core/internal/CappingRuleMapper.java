/*
 * Turns capping rule DTOs from configuration into LoadTracker rules, dropping any rule it cannot
 * fully parse. mapRules checks the capping toggle and maps each DTO through mapRule, which needs
 * both a valid target (parseCappingTarget) and a fully valid condition list (parseConditions).
 * Each condition needs a known metric with a known timespan, a valid matcher if one is present
 * (parseMetricCondition, parseTimespan, parseTarget), and a known comparison operator
 * (parseMatcher). Parse steps return null on failure after logging, and the null propagates
 * upward, so one bad condition rejects its whole rule while other rules survive. The static String
 * methods return the matching message texts.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.drabenex.xmediator.core.utils.XMediatorToggles;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CappingRuleMapper {

    public static final String unknownMatcherAdTypeMessage(String adType) {
        return MessageBuilder.concat("Unknown adType in matcher: ", adType);
    }

    public static final String unknownOperatorMessage(String operator) {
        return MessageBuilder.concat("Unknown operator: ", operator);
    }

    public static final String unknownTargetAdTypeMessage(String adType) {
        return MessageBuilder.concat("Unknown adType in target: ", adType);
    }

    public static final String targetHasNoAdTypesOrSpacesMessage() {
        return "Target has both adTypes and adSpaces as null";
    }

    public static final String targetHasNoValidElementsMessage() {
        return "Target has no valid elements in adTypes or adSpaces";
    }

    public static final String cappingDisabledMessage() {
        return "Capping is either disabled or rules are null";
    }

    /**
     * Returns null, after a warning naming the rule, when the target or any condition fails.
     * Otherwise the LoadTracker keeps the rule id, the parsed target and the conditions in DTO
     * order.
     */
    public static LoadTracker mapRule(RuleDto ruleDto) {
        RuleConditions cappingTarget = parseCappingTarget(ruleDto.getTarget());
        if (cappingTarget == null) {
            XMediatorLogger.INSTANCE.warning_brL6HTI(CappingLogging.CATEGORY, new ConfigValueProvider(ruleDto, 0));
            return null;
        }
        // Conditions are parsed only after the target passes, so a rule with a bad target logs no
        // condition warnings.
        ArrayList conditions = parseConditions(ruleDto.getConditions());
        if (conditions == null) {
            XMediatorLogger.INSTANCE.warning_brL6HTI(CappingLogging.CATEGORY, new ConfigValueProvider(ruleDto, 1));
            return null;
        }
        return new LoadTracker(ruleDto.getId(), cappingTarget, conditions);
    }

    @NotNull
    public static List mapRules(@Nullable List list) {
        // Disabled capping and a null list both give an empty list after an info log. Otherwise
        // the result keeps input order and omits the rules mapRule rejected, so two valid rules
        // plus one invalid rule give a list of two.
        if (XMediatorToggles.INSTANCE.isCappingEnabled$com_weldedor_android_xmediator_core() && list != null) {
            ArrayList rules = new ArrayList();
            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                LoadTracker rule = mapRule((RuleDto) iterator.next());
                if (rule != null) {
                    rules.add(rule);
                }
            }
            return rules;
        }
        XMediatorLogger.INSTANCE.info_brL6HTI(CappingLogging.CATEGORY, new LazyProviderDispatcher(20));
        return kotlin.collections.EmptyList.INSTANCE;
    }

    public static final String invalidConditionsMessage(RuleDto ruleDto) {
        return "Rule " + ruleDto.getId() + " has null or invalid conditions";
    }

    public static final String noValidFieldsMessage() {
        return "ConditionMatcher has no valid fields";
    }

    public static final String invalidMetricMatcherMessage(ConfigSource configSource) {
        return "Invalid matcher for metric: " + configSource.getName();
    }

    public static final String unknownTimespanMessage(TimespanDto timespanDto) {
        return "Unknown timespan: " + timespanDto.getType();
    }

    public static final String invalidTargetMessage(RuleDto ruleDto) {
        return "Rule " + ruleDto.getId() + " has invalid target. Will be ignored";
    }

    public static final String allAdTypesInvalidMessage() {
        return "All adTypes in matcher are invalid";
    }

    /**
     * Operator names are lowercased before matching, so "GE" and "ge" both map to GTE. The hash
     * switch only narrows the candidates and equals confirms the match. Example: ("Lt", 5.0) gives
     * Threshold(LT, 5.0), while an unlisted name such as "gte" logs a warning and returns null.
     */
    public static RuleCondition.Matcher.Threshold parseMatcher(String name, double value) {
        ComparisonOperator operator = null;
        // Locale.ROOT keeps the lowercasing independent of the device language, whose case rules
        // could otherwise change letters and miss a match.
        String lowerCase = name.toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        switch (lowerCase.hashCode()) {
            case 3244:
                if (lowerCase.equals("eq")) {
                    operator = ComparisonOperator.EQ;
                    break;
                }
                break;
            case 3294:
                if (lowerCase.equals("ge")) {
                    operator = ComparisonOperator.GTE;
                    break;
                }
                break;
            case 3309:
                if (lowerCase.equals("gt")) {
                    operator = ComparisonOperator.GT;
                    break;
                }
                break;
            case 3449:
                if (lowerCase.equals("le")) {
                    operator = ComparisonOperator.LTE;
                    break;
                }
                break;
            case 3464:
                if (lowerCase.equals("lt")) {
                    operator = ComparisonOperator.LT;
                    break;
                }
                break;
            case 3511:
                if (lowerCase.equals("ne")) {
                    operator = ComparisonOperator.NEQ;
                    break;
                }
                break;
        }
        if (operator != null) {
            return new RuleCondition.Matcher.Threshold(operator, value);
        }
        XMediatorLogger.INSTANCE.warning_brL6HTI(CappingLogging.CATEGORY, new StringValueProvider(name, 29));
        return null;
    }

    public static final String unknownMetricMessage(ConfigSource configSource) {
        return "Unknown metric: " + configSource.getName();
    }

    public static final String invalidPeriodMessage(TimespanDto timespanDto) {
        return "Invalid period value: " + timespanDto.getPeriod() + " for timespan: " + timespanDto.getType();
    }

    /**
     * All or nothing: a null entry, an unknown metric or timespan, a bad matcher or an unknown
     * operator makes the whole result null, which rejects the rule. An empty input list gives an
     * empty, non-null list, so a rule with no conditions is still accepted.
     */
    public static ArrayList parseConditions(List list) {
        ArrayList conditions = new ArrayList();
        for (ConditionDto conditionDto : (List<ConditionDto>) list) {
            if (conditionDto == null) {
                XMediatorLogger.INSTANCE.info_brL6HTI(CappingLogging.CATEGORY, new LazyProviderDispatcher(21));
                return null;
            }
            MetricEvent metricCondition = parseMetricCondition(conditionDto.getMetric());
            if (metricCondition == null) {
                return null;
            }
            RuleCondition.Matcher.Threshold matcher = parseMatcher(conditionDto.getOperator(), conditionDto.getValue());
            if (matcher == null) {
                return null;
            }
            conditions.add(new RuleCondition(metricCondition, matcher));
        }
        return conditions;
    }

    public static final String unknownConditionTypeMessage() {
        return "Rule contains unknown condition type, rejecting entire rule";
    }

    /**
     * Builds the optional per-metric filter. If adTypes is given, at least one name must be
     * recognized, or the matcher fails even when adSpaces or networks are set. For example,
     * adTypes ["x"] with "x" unrecognized plus adSpaces ["s"] returns null. Unknown names are
     * dropped with a warning, and every list becomes a set, so duplicates collapse. The result
     * needs at least one non-empty field among adTypes, adSpaces and networks.
     */
    public static EventProperties parseTarget(MatcherDto matcherDto) {
        Set adTypes;
        Set adSpaces;
        if (matcherDto == null) {
            return null;
        }
        List<String> adTypeNames = matcherDto.getAdTypes();
        Set networks = null;
        if (adTypeNames != null) {
            ArrayList parsedAdTypes = new ArrayList();
            for (String str : adTypeNames) {
                AdType adType = AdType.Companion.fromName(str);
                if (adType == null) {
                    XMediatorLogger.INSTANCE.warning_brL6HTI(CappingLogging.CATEGORY, new ErrorMessageSupplier(str, 0));
                    adType = null;
                }
                if (adType != null) {
                    parsedAdTypes.add(adType);
                }
            }
            adTypes = kotlin.collections.CollectionsKt.toSet(parsedAdTypes);
        } else {
            adTypes = null;
        }
        // An adTypes list that was given but yielded nothing, including an empty list, rejects the
        // matcher here.
        if (adTypeNames != null && (adTypes == null || adTypes.isEmpty())) {
            XMediatorLogger.INSTANCE.warning_brL6HTI(CappingLogging.CATEGORY, new LazyProviderDispatcher(18));
            return null;
        }
        List<String> adSpaceNames = matcherDto.getAdSpaces();
        if (adSpaceNames != null) {
            adSpaces = kotlin.collections.CollectionsKt.toSet(adSpaceNames);
        } else {
            adSpaces = null;
        }
        List<String> networkNames = matcherDto.getNetworks();
        if (networkNames != null) {
            networks = kotlin.collections.CollectionsKt.toSet(networkNames);
        }
        if (adTypes != null && !adTypes.isEmpty() || adSpaces != null && !adSpaces.isEmpty() || networks != null && !networks.isEmpty()) {
            return new EventProperties(adTypes, adSpaces, networks);
        }
        XMediatorLogger.INSTANCE.warning_brL6HTI(CappingLogging.CATEGORY, new LazyProviderDispatcher(19));
        return null;
    }

    /**
     * Metric lookup is case-insensitive against CappingMetric.all and takes the first key that
     * matches. A missing matcher gives a MetricEvent with null properties. A matcher that is
     * present but fails parseTarget rejects the condition rather than falling back to null.
     */
    public static MetricEvent parseMetricCondition(ConfigSource configSource) {
        String name = configSource.getName();
        // Null check on the metric name.
        name.getClass();
        Iterator iterator = CappingMetric.all.iterator();
        Object match;
        while (true) {
            if (iterator.hasNext()) {
                Object next = iterator.next();
                if (kotlin.text.StringsKt.equals(((CappingMetric) next).key, name, true)) {
                    match = next;
                    break;
                }
            } else {
                match = null;
                break;
            }
        }
        CappingMetric metric = (CappingMetric) match;
        if (metric == null) {
            XMediatorLogger.INSTANCE.warning_brL6HTI(CappingLogging.CATEGORY, new ValueProvider(configSource, 0));
            return null;
        }
        ExpirationPolicy timespan = parseTimespan(configSource.getTimespan());
        if (timespan == null) {
            return null;
        }
        if (configSource.getMatcher() != null) {
            EventProperties eventProperties = parseTarget(configSource.getMatcher());
            if (eventProperties == null) {
                XMediatorLogger.INSTANCE.warning_brL6HTI(CappingLogging.CATEGORY, new ValueProvider(configSource, 1));
                return null;
            }
            return new MetricEvent(metric, timespan, eventProperties);
        }
        return new MetricEvent(metric, timespan, null);
    }

    /**
     * Accepted types are case-insensitive. current_session and lifetime map to singleton policies.
     * seconds needs a positive period and becomes a rolling window of that many seconds, so period
     * 60 gives a 60-second window. A null or non-positive period, or any other type, logs one
     * warning and returns null.
     */
    public static ExpirationPolicy parseTimespan(TimespanDto timespanDto) {
        String lowerCase = timespanDto.getType().toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        switch (lowerCase.hashCode()) {
            case -2057871920:
                if (lowerCase.equals("current_session")) {
                    return ExpirationPolicy.Session.instance;
                }
                break;
            case 960570313:
                if (lowerCase.equals("lifetime")) {
                    return ExpirationPolicy.Lifetime.instance;
                }
                break;
            case 1970096767:
                if (lowerCase.equals("seconds")) {
                    if (timespanDto.getPeriod() != null && timespanDto.getPeriod() > 0) {
                        long duration = Durations.of(timespanDto.getPeriod(), kotlin.time.DurationUnit.SECONDS);
                        return new ExpirationPolicy.RollingWindow(duration);
                    }
                    // Returns here so that an invalid period is not also reported as an unknown
                    // timespan.
                    XMediatorLogger.INSTANCE.warning_brL6HTI(CappingLogging.CATEGORY, () -> invalidPeriodMessage(timespanDto));
                    return null;
                }
                break;
        }
        XMediatorLogger.INSTANCE.warning_brL6HTI(CappingLogging.CATEGORY, () -> unknownTimespanMessage(timespanDto));
        return null;
    }

    /**
     * Unlike parseTarget, this accepts an adTypes list with no recognized names as long as
     * adSpaces is non-empty. For example, adTypes ["x"] with "x" unrecognized plus adSpaces ["s"]
     * gives RuleConditions(empty set, {"s"}). It fails when both lists are null, or when neither
     * set has an element, such as adTypes [] with adSpaces null.
     */
    public static RuleConditions parseCappingTarget(TargetDto targetDto) {
        Set adTypes;
        Set adSpaces;
        List<String> adTypeNames = targetDto.getAdTypes();
        if (adTypeNames != null) {
            ArrayList parsedAdTypes = new ArrayList();
            for (String str : adTypeNames) {
                AdType adType = AdType.Companion.fromName(str);
                if (adType == null) {
                    XMediatorLogger.INSTANCE.warning_brL6HTI(CappingLogging.CATEGORY, new StringValueProvider(str, 28));
                    adType = null;
                }
                if (adType != null) {
                    parsedAdTypes.add(adType);
                }
            }
            adTypes = kotlin.collections.CollectionsKt.toSet(parsedAdTypes);
        } else {
            adTypes = null;
        }
        List<String> adSpaceNames = targetDto.getAdSpaces();
        if (adSpaceNames != null) {
            adSpaces = kotlin.collections.CollectionsKt.toSet(adSpaceNames);
        } else {
            adSpaces = null;
        }
        // Both null and both empty are reported with different warnings, which is why the two
        // checks are split.
        if (adTypes == null && adSpaces == null) {
            XMediatorLogger.INSTANCE.warning_brL6HTI(CappingLogging.CATEGORY, new LazyProviderDispatcher(16));
            return null;
        }
        boolean hasAdTypes = adTypes != null && !adTypes.isEmpty();
        boolean hasAdSpaces = adSpaces != null && !adSpaces.isEmpty();
        if (!hasAdTypes && !hasAdSpaces) {
            XMediatorLogger.INSTANCE.warning_brL6HTI(CappingLogging.CATEGORY, new LazyProviderDispatcher(17));
            return null;
        }
        return new RuleConditions(adTypes, adSpaces);
    }
}
