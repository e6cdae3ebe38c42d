package com.weldedor.android.xmediator.core.internal

internal class AdRequestLoader(
    private val loadParams: LoadParams,
    private val adConfigRegistry: AdConfigRegistry,
    private val adRequestTimer: AdRequestTimer,
    private val adSpaceLoadRequest: AdSpaceLoadRequest,
    private val placementId: String,
    private val adCacheType: AdCacheType,
    private val loadResultHandler: LoadResultHandler,
    private val adapterLoader: AdapterLoader,
)
