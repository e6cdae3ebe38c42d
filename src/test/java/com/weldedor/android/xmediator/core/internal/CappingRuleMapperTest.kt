package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.XMediatorToggles
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class CappingRuleMapperTest {

    private var toggles = emptySet<String>()

    @Before
    fun enableCapping() {
        toggles = XMediatorToggles.all
        XMediatorToggles.setInternalToggles(toggles + "capping_enabled")
    }

    @After
    fun restoreToggles() {
        XMediatorToggles.setInternalToggles(toggles)
    }

    private fun rule(id: String, operator: String, timespan: TimespanDto) = RuleDto(
        id,
        TargetDto(listOf("INTERSTITIAL", "unknown"), null),
        listOf(ConditionDto(ConfigSource("Impressions", timespan, null), operator, 3.0)),
    )

    @Test
    fun configRuleCapsTheAdTypeOnceItsImpressionsReachTheThreshold() {
        val mapped = CappingRuleMapper.mapRules(
            listOf(
                rule("three-per-5-min", "ge", TimespanDto("seconds", 300)),
                // An unknown operator and a period-less rolling window each drop their whole rule.
                rule("bad-operator", "gte", TimespanDto("seconds", 300)),
                rule("bad-period", "ge", TimespanDto("seconds", null)),
            )
        ) as List<LoadTracker>

        assertEquals(listOf("three-per-5-min"), mapped.map { it.id })
        assertEquals(setOf(AdType.INTERSTITIAL), mapped[0].conditions.adTypes)
        val provider = AdRulesProvider().apply { rules = mapped }
        val repository = RuleRepository(provider, object : MemoryTelemetry {})
        repository.metricProvider = MetricProvider { key ->
            if (key.metric == CappingMetric.IMPRESSIONS && key.timespan is ExpirationPolicy.RollingWindow) MetricResult(3.0) else MetricResult.ALWAYS_ALLOW
        }
        assertEquals(listOf("three-per-5-min"), repository.rules(AdType.INTERSTITIAL, "home").blockedBy)
        assertEquals(emptyList<String>(), repository.rules(AdType.REWARDED, "home").blockedBy)
    }

    @Test
    fun cappingToggledOffMapsNoRules() {
        XMediatorToggles.setInternalToggles(toggles - "capping_enabled")
        assertEquals(0, CappingRuleMapper.mapRules(listOf(rule("r", "ge", TimespanDto("lifetime", null)))).size)
    }
}
