package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * The rules model of the ad-space capping, as [CappingRuleMapper] builds it from the config and
 * [RuleEvaluator] / [AdSpaceRuleEvaluator] check it against a request.
 */

/** A capping rule: its id, its target and the metric conditions that must all match. */
data class LoadTracker(
    @JvmField val id: String,
    @JvmField val conditions: RuleConditions,
    @JvmField val metricConditions: ArrayList<RuleCondition>,
)

/** The ad types and ad spaces a rule targets; a null set targets all. */
data class RuleConditions(@JvmField val adTypes: Set<AdType>?, @JvmField val adSpaces: Set<String>?)

/** One metric condition of a rule: the metric's state must match [expected]. */
data class RuleCondition(@JvmField val metric: MetricEvent, @JvmField val expected: Matcher.Threshold) {
    sealed class Matcher {
        data class Threshold(@JvmField val operator: ComparisonOperator, @JvmField val value: Double) : Matcher()
    }
}

/** A capping metric counted over a timespan, optionally only for the events [properties] names. */
data class MetricEvent(
    @JvmField val metric: CappingMetric,
    @JvmField val timespan: ExpirationPolicy,
    @JvmField val properties: EventProperties?,
)

/** The event filter of a metric matcher; a null set filters nothing. */
data class EventProperties(
    @JvmField val adTypes: Set<AdType>?,
    @JvmField val adSpaces: Set<String>?,
    @JvmField val networks: Set<String>?,
)

/** The state of a metric; an unknown state ([ALWAYS_ALLOW]) matches no threshold. */
data class MetricResult(val value: Double?) {
    fun matches(expected: RuleCondition.Matcher.Threshold): Boolean =
        value != null && when (expected.operator) {
            ComparisonOperator.LT -> value < expected.value
            ComparisonOperator.LTE -> value <= expected.value
            ComparisonOperator.GT -> value > expected.value
            ComparisonOperator.GTE -> value >= expected.value
            ComparisonOperator.EQ -> value == expected.value
            ComparisonOperator.NEQ -> value != expected.value
        }

    companion object {
        @JvmField
        val ALWAYS_ALLOW = MetricResult(null)
    }
}

enum class MatchResult { MATCH, NO_MATCH }

/** The ids of the rules that block a request; empty when none does. */
data class Decision(val blockedBy: List<String>)

fun interface MetricProvider {
    fun getState(key: MetricEvent): MetricResult
}

interface RuleSource {
    val rules: List<LoadTracker>
}

/** Holds the capping rules of the current config. */
class AdRulesProvider {
    @Volatile
    var rules: List<LoadTracker> = emptyList()
}

interface MemoryTelemetry

/** The metrics a capping condition can count; [key] is the metric's name in the config. */
enum class CappingMetric(@JvmField val key: String) {
    IMPRESSIONS("impressions");

    companion object {
        @JvmField
        val all: List<CappingMetric> = entries.toList()
    }
}
