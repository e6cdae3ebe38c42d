package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.infrastructure.room.XMediatorDatabase
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The bid store the metrics holder keeps when device properties are on: the SDK database, the
 * session its entries belong to, the dispatcher its reads and writes run on and its clock.
 */
internal class BidStore(
    val database: XMediatorDatabase,
    val sessionRegistry: SessionProvider,
    coroutineContext: Lazy<CoroutineDispatcher>,
    val timestampProvider: TimeProvider,
) {
    val dispatcher: CoroutineDispatcher by coroutineContext
}
