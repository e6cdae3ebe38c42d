/*
 * Hands out ready ads one cache type at a time, in the order of allCaches. Each call to next
 * consumes the head of the remaining list and looks up its cache. It then keeps taking that
 * cache's first entry until one is a ready Showable, launching a background adapter load for each
 * entry that is not ready. The result carries the loadable, its metadata (with swap details when a
 * swap configuration exists) and flags marking the first or last cache. Once the list is drained,
 * every call returns EmptySequence.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.weldedor.android.xmediator.core.internal.AdCache
import com.weldedor.android.xmediator.core.internal.AdCacheType
import com.weldedor.android.xmediator.core.internal.AdLoader2
import com.weldedor.android.xmediator.core.internal.AdMetadata
import com.weldedor.android.xmediator.core.internal.AdapterEventHolder
import com.weldedor.android.xmediator.core.internal.CacheEntry
import com.weldedor.android.xmediator.core.internal.IafLogger
import com.weldedor.android.xmediator.core.internal.SwapInfo
import com.weldedor.android.xmediator.core.internal.toAdType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Both maps are keyed by cache type. A type absent from cacheByLoadable yields MissingCacheError,
 * while an absent loader only skips the background reload.
 */
internal class IafSequenceIterator(
    private val allCaches: List<AdCacheType>,
    private val swapConfig: AdapterEventHolder.AdapterEvent?,
    private val cacheByLoadable: LinkedHashMap<AdCacheType, AdCache>,
    private val loaderByLoadable: LinkedHashMap<AdCacheType, AdLoader2>,
    private val scope: CoroutineScope,
    private val placementId: String,
) {
    /**
     * remainingCaches carries the First/Last position flags computed in next, not further cache
     * types.
     */
    class IafSequenceResult(
        val cache: AdCacheType,
        val loadable: Loadable,
        val showable: Showable,
        val metadata: AdMetadata,
        val remainingCaches: ArrayList<SequencePosition>,
    )

    /**
     * The index in each error is the cache's position in allCaches, not in the remaining list.
     */
    sealed class SequenceError {
        object EmptySequence : SequenceError()
        class MissingCacheError(val index: Int) : SequenceError()
        class EmptyCacheError(val index: Int) : SequenceError()

        override fun toString(): String =
            when (this) {
                EmptySequence -> "Empty sequence"
                is EmptyCacheError -> "Empty cache at index $index"
                is MissingCacheError -> "Missing cache at index $index"
            }
    }

    enum class SequencePosition {
        First,
        Last,
    }

    /**
     * Consumed from the front by next; allCaches stays unchanged and is the reference for
     * positions and indexes.
     */
    private val remaining: MutableList<AdCacheType> = allCaches.toMutableList()

    fun next(): Either<SequenceError, IafSequenceResult> {
        if (remaining.isEmpty()) {
            IafLogger.e("IAFSequenceIterator", ::emptySequenceFoundMessage)
            return error(SequenceError.EmptySequence)
        }

        // With three caches, the first call gets First and the third gets Last; a one-cache
        // sequence gets both on its only call.
        val positions = ArrayList<SequencePosition>()
        if (remaining.size == allCaches.size) positions.add(SequencePosition.First)
        if (remaining.size == 1) positions.add(SequencePosition.Last)

        // Computed before removal, so with three caches and two remaining, the current cache is at
        // index 1.
        val idx = allCaches.size - remaining.size
        // The type is removed before its cache is checked, so a missing or empty cache still uses
        // up its turn and the next call moves on.
        val cacheType =
            remaining.removeFirstOrNull() ?: run {
                IafLogger.e("IAFSequenceIterator", ::emptySequenceMessage)
                return error(SequenceError.EmptySequence)
            }

        val cache = cacheByLoadable[cacheType] ?: run {
            IafLogger.e("IAFSequenceIterator", { missingCacheMessage(cacheType) })
            return error(SequenceError.MissingCacheError(idx))
        }
        var entry: CacheEntry?
        while (true) {
            entry = cache.firstEntry() ?: run {
                IafLogger.e("IAFSequenceIterator", { emptyCacheMessage(cacheType, idx) })
                return error(SequenceError.EmptyCacheError(idx))
            }

            // Only entries that are Showable and report isReady leave the loop; the cast when
            // building the result relies on this.
            if (entry.loadable is Showable && (entry.loadable as Showable).isReady) break

            IafLogger.e("IAFSequenceIterator", { noLongerAvailableMessage(entry) })

            // Entry is not ready: ask the loader for this adapter in the background and try the next entry
            val adapterName = entry.touch().metadata.adapterName
            scope.launch { loaderByLoadable[cacheType]?.loadAdapter(adapterName) }
        }

        // Found a ready entry; mark it as touched
        var metadata = entry.touch().metadata

        if (swapConfig != null) {
            val swapInfo = SwapInfo(idx, placementId, cacheType, swapConfig)
            // Extras are written into a new map copy, so the entry's own extras map is not
            // modified. The three keys are added only when the toggle is on, but swapInfo is
            // always attached.
            metadata =
                entry
                    .touch()
                    .metadata
                    .copy(
                        extras =
                            metadata.extras.toMutableMap().also { map ->
                                if (XMediatorToggles.isIAFV2ExtrasEnabled) {
                                    map["swapped"] = true
                                    map["swap_index"] = idx
                                    map["swap_adtype"] = cacheType.toAdType().value
                                }
                            },
                        swapInfo = swapInfo,
                    )
        }

        return success(IafSequenceResult(cacheType, entry.loadable, entry.loadable as Showable, metadata, positions))
    }

    companion object {
        private fun emptySequenceMessage() = "Empty sequence found"

        private fun emptySequenceFoundMessage() = "Empty sequence found."

        private fun missingCacheMessage(cacheType: AdCacheType) = "Missing cache for $cacheType"

        private fun noLongerAvailableMessage(entry: Any?) = "No longer available $entry"

        private fun emptyCacheMessage(cacheType: AdCacheType, idx: Int) = "Empty cache for $cacheType at index $idx"
    }
}
