package com.weldedor.android.xmediator.core.internal

internal class CappingEvaluator(
    private val cappingRuleRepository: CappingRuleRepository,
)
