package com.weldedor.android.xmediator.core.internal

internal class StatsEventSender(
    private val eventsApi: EventsApi,
    private val cacheStorageReader: CacheStorageReader,
)
