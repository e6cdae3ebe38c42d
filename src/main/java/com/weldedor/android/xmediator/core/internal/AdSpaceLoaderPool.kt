package com.weldedor.android.xmediator.core.internal

internal class AdSpaceLoaderPool(
    private val coroutineContextProvider: CoroutineContextProvider,
    private val ruleRepository: RuleRepository,
    private val adSpaceLoaderFactory: AdSpaceLoaderFactory,
    private val requestRetryPolicy: RequestRetryPolicy,
)
