package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.CoroutineScope

internal class CappingRulesUpdater(
    private val cappingRuleRepository: CappingRuleRepository,
    private val coroutineScope: CoroutineScope,
    private val serialExecutor: SerialExecutor,
    private val delayedTaskRunner: DelayedTaskRunner,
    private val coroutineContextProvider: CoroutineContextProvider,
)
