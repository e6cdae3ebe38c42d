package com.drabenex.xmediator.core.domain.cmp

import com.weldedor.android.xmediator.core.internal.CoroutineContextProvider
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The public consent-management service (`XMediatorAds.cmpProvider`); it runs its work on the main
 * dispatcher and the SDK's dispatchers.
 */
class CMPProviderService internal constructor(
    private val mainDispatcher: CoroutineDispatcher,
    private val dispatcherProvider: CoroutineContextProvider,
)
