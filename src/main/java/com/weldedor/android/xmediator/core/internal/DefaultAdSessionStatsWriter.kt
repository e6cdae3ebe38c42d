package com.weldedor.android.xmediator.core.internal

internal class DefaultAdSessionStatsWriter(
    private val defaults: Any,
    private val statsEventSender: StatsEventSender,
    private val initInfoDecorator: InitInfoDecorator,
    private val coroutineContextProvider: CoroutineContextProvider,
    private val statsLoader: StatsLoader,
) : AdSessionStatsWriter
