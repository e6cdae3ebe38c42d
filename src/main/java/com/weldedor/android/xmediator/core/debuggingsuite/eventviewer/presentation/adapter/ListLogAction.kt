package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter

import com.weldedor.android.xmediator.core.internal.DefaultAdCache

/**
 * One of the SDK's merged message lambdas, under the name its caller uses. Only kind 17 is
 * created (DefaultAdCache): how many entries are evicted over the size limit, and the size left.
 */
class ListLogAction(
    @Suppress("unused") private val kind: Int,
    private val list: List<*>,
    private val cache: DefaultAdCache,
) : () -> Any {
    override fun invoke(): Any = DefaultAdCache.describeRangeRemoving(list, cache)
}
