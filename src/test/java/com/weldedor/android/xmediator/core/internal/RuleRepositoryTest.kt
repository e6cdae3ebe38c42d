package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class RuleRepositoryTest {

    private val impressionsToday = MetricEvent(CappingMetric.IMPRESSIONS, ExpirationPolicy.Session.instance, null)

    private fun repository(vararg rules: LoadTracker): RuleRepository {
        val provider = AdRulesProvider()
        provider.rules = rules.toList()
        return RuleRepository(provider, object : MemoryTelemetry {})
    }

    @Test
    fun cappedAdSpaceIsBlockedOnlyThere() {
        val rules = repository(LoadTracker("cap-home", RuleConditions(null, setOf("home")), arrayListOf()))

        assertEquals(listOf("cap-home"), rules.rules(AdType.INTERSTITIAL, "home").blockedBy)
        assertEquals(emptyList<String>(), rules.rules(AdType.INTERSTITIAL, "player").blockedBy)
        // A rule that names ad spaces never blocks a request without one.
        assertEquals(emptyList<String>(), rules.rules(AdType.INTERSTITIAL, null).blockedBy)
    }

    @Test
    fun metricConditionBlocksOnceItsThresholdIsReached() {
        val condition = RuleCondition(impressionsToday, RuleCondition.Matcher.Threshold(ComparisonOperator.GTE, 3.0))
        val rules = repository(LoadTracker("max-3", RuleConditions(setOf(AdType.REWARDED), null), arrayListOf(condition)))

        rules.metricProvider = MetricProvider { MetricResult(2.0) }
        assertEquals(emptyList<String>(), rules.rules(AdType.REWARDED, "any").blockedBy)
        rules.metricProvider = MetricProvider { MetricResult(3.0) }
        assertEquals(listOf("max-3"), rules.rules(AdType.REWARDED, "any").blockedBy)
        assertEquals(emptyList<String>(), rules.rules(AdType.INTERSTITIAL, "any").blockedBy)
        // A metric with no state yet never blocks.
        rules.metricProvider = MetricProvider { MetricResult.ALWAYS_ALLOW }
        assertEquals(emptyList<String>(), rules.rules(AdType.REWARDED, "any").blockedBy)
    }
}
