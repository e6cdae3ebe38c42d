package com.weldedor.android.xmediator.core.internal

import java.util.Collections
import java.util.TreeSet

/**
 * The entries of one ad cache, best price first (written from DefaultAdCache, its caller): the
 * cache adds to and removes from [items] itself, pops the best and takes what is over its size.
 */
internal class AdStore {
    @JvmField
    val items: MutableSet<CacheEntry> = Collections.synchronizedSet(
        TreeSet(compareByDescending<CacheEntry> { it.price }.thenBy { System.identityHashCode(it) })
    )

    fun getAll(): List<CacheEntry> = synchronized(items) { items.toList() }

    fun pop(): CacheEntry? = synchronized(items) { items.firstOrNull()?.also { items.remove(it) } }

    /** Removes and returns the entries beyond the best [maxSize]. */
    fun takeOverflow(maxSize: Int): ArrayList<CacheEntry> = synchronized(items) {
        ArrayList(items.drop(maxSize.coerceAtLeast(0))).also { items.removeAll(it.toSet()) }
    }
}
