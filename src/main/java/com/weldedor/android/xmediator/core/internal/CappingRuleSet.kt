package com.weldedor.android.xmediator.core.internal

internal class CappingRuleSet(
    private val cappingRule: CappingRule,
    private val cappingRule2: CappingRule,
    private val cappingRule3: CappingRule,
    private val cappingRule4: CappingRule,
)
