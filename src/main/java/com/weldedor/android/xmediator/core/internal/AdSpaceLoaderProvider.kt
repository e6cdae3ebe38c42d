package com.weldedor.android.xmediator.core.internal

internal class AdSpaceLoaderProvider(
    private val coroutineContextProvider: CoroutineContextProvider,
    private val ruleRepository: RuleRepository,
    private val adSpaceLoaderPool: AdSpaceLoaderPool,
    private val adSpaceRegistry: AdSpaceRegistry,
    private val adapterClassRegistry: AdapterClassRegistry,
)
