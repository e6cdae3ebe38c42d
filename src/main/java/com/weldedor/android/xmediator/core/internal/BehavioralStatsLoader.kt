package com.weldedor.android.xmediator.core.internal

internal class BehavioralStatsLoader(
    private val sessionStatsTracker: SessionStatsTracker,
    private val purchaseSegmentation: PurchaseSegmentation,
    private val sessionStatsSettings: SessionStatsSettings,
    private val coroutineContextProvider: CoroutineContextProvider,
    private val systemClock2: SystemClock2,
    private val sessionProvider: SessionProvider,
    private val sessionStatsRepository: SessionStatsRepository,
) : StatsLoader
