package androidx.room.coroutines

import com.weldedor.android.xmediator.core.internal.DefaultAdCache

/**
 * Not Room code: one of the mediation SDK's merged message lambdas, under the name its caller
 * uses. DefaultAdCache logs through it whether an instance was added, with the cache's entries.
 */
class b(
    private val added: Boolean,
    private val cache: DefaultAdCache,
) : () -> Any {
    override fun invoke(): Any = DefaultAdCache.addedCacheMessage(added, cache)
}
