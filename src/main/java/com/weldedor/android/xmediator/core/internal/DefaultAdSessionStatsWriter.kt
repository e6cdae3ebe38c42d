package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.withContext

internal class DefaultAdSessionStatsWriter(
    private val defaults: Any,
    private val statsEventSender: StatsEventSender,
    private val initInfoDecorator: InitInfoDecorator,
    private val coroutineContextProvider: CoroutineContextProvider,
    private val statsLoader: StatsLoader,
) : AdSessionStatsWriter {
    override suspend fun recordAdQuality(result: AdQualityResponse) =
        withContext(coroutineContextProvider.ioDispatcher.value) { statsEventSender.send(result) }
}
