package com.weldedor.android.xmediator.core.internal

internal class RuleSnapshotProvider(
    private val ruleRepository: RuleRepository,
)
