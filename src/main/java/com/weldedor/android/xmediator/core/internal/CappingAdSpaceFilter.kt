package com.weldedor.android.xmediator.core.internal

internal class CappingAdSpaceFilter(
    private val cappingState: CappingState,
    private val cappingEvaluator: CappingEvaluator,
)
