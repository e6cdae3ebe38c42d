package com.weldedor.android.xmediator.core.internal

/** A waterfall instance with the price it was bid or configured at, as the instance cache keeps it. */
internal data class AdEvent(val entry: WaterfallInstanceResolutionInfo, val price: PriceLevel)

/** What the ad-repository inspector shows of a cached instance. */
data class CachedInstanceInfo(val adapterId: String, val adapterName: String, val ecpm: Float, val priority: Int)

/**
 * The cached instances of one cache type, highest price first. All stores of a type share one
 * stack, named by its configuration key.
 */
internal class PriorityStack<T : AdEvent>(val name: String) {
    private val items = ArrayList<T>()

    @Synchronized
    fun first(): T? = items.firstOrNull()

    @Synchronized
    fun pop(): T? = items.removeFirstOrNull()

    @Synchronized
    fun getAll(): List<T> = items.toList()

    @Synchronized
    fun size(): Int = items.size

    @Synchronized
    fun addAll(added: List<T>): Boolean {
        val changed = items.addAll(added)
        items.sortByDescending { it.price }
        return changed
    }

    /** Removes and returns the lowest-priced items beyond [maxSize]. */
    @Synchronized
    fun evictOverflow(maxSize: Int): List<T> {
        if (items.size <= maxSize) return emptyList()
        val overflow = items.subList(maxSize.coerceAtLeast(0), items.size)
        val evicted = overflow.toList()
        overflow.clear()
        return evicted
    }
}
