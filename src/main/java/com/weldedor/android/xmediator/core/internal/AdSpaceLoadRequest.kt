package com.weldedor.android.xmediator.core.internal

internal class AdSpaceLoadRequest(
    private val adCacheType: AdCacheType,
    private val listenerRegistry: ListenerRegistry,
)
