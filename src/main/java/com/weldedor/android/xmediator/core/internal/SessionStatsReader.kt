package com.weldedor.android.xmediator.core.internal

internal class SessionStatsReader(
    private val sessionStatsTracker: SessionStatsTracker,
)
