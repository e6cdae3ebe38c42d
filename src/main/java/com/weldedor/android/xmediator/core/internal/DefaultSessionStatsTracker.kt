package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.CoroutineScope

internal class DefaultSessionStatsTracker(
    private val coroutineScope: CoroutineScope,
    private val serialExecutor: SerialExecutor,
    private val delayedTaskRunner: DelayedTaskRunner,
    private val sessionProvider: SessionProvider,
    private val sessionStatsRepository: SessionStatsRepository,
    private val sessionStatsSettings: SessionStatsSettings,
    private val coroutineContextProvider: CoroutineContextProvider,
) : SessionStatsTracker
