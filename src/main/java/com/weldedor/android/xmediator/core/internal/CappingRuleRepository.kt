package com.weldedor.android.xmediator.core.internal

internal class CappingRuleRepository(
    private val cappingRuleSet: CappingRuleSet,
    private val cappingState: CappingState,
    private val cappingContext: CappingContext,
)
