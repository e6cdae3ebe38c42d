/*
 * Keeps a capped, versioned list of user-context entries in cache storage, updated from backend
 * collections and read back for outgoing use. updateContext serializes updates with a mutex,
 * bounds maxValues, clears storage on an empty collection, and otherwise merges only the first
 * incoming entry into what is stored. currentContext reads storage without the lock. Both do
 * nothing when the user-context toggle is off, and currentContext then returns null.
 */
package com.weldedor.android.xmediator.core.internal

import com.garlano.mytunerlib.MyTunerUtils
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class UserContextManager(storage: DefaultCacheStorage) {

    private val storage: CacheStorage = storage

    /**
     * Guards the read-merge-replace sequence so concurrent updates cannot overwrite each other's
     * results; currentContext does not take it.
     */
    private val mutex = Mutex()

    suspend fun updateContext(collection: EntryCollection?) {
        mutex.withLock {
            // Returning inside withLock still releases the mutex, so early exits never leave it
            // held.
            if (!XMediatorToggles.isUserContextDataEnabled) return

            // A null collection leaves storage untouched, while an empty one clears it.
            if (collection == null) {
                XMediatorLogger.debug(UserContextLog.tag) { describeMissingIncomingContext() }
                return
            }

            // The bounded value, not the raw one, is the one logged, used to cap the merge and
            // stored with the result.
            val maxValues = MyTunerUtils.coerceInt(collection.maxValues, 2, 10)
            val stored = storage.get()
            XMediatorLogger.debug(UserContextLog.tag) { describeIncomingContext(collection, maxValues) }
            XMediatorLogger.debug(UserContextLog.tag) { describeStoredContext(stored) }

            if (collection.entries.isEmpty()) {
                XMediatorLogger.info(UserContextLog.tag) { describeEmptyIncomingContext() }
                storage.clear()
                return
            }

            // Only the first incoming entry is merged, and any further entries are ignored.
            val receivedValue = collection.entries.first()
            val resolved = mergeContextValues(stored.entries, receivedValue, maxValues)
            XMediatorLogger.debug(UserContextLog.tag) { describeResolvedContext(resolved) }
            XMediatorLogger.info(UserContextLog.tag) { describeContextUpdate(stored, resolved, maxValues) }
            // The stored collection keeps maxValues, so the cap that was used travels with the
            // values.
            storage.replace(EntryCollection(resolved, maxValues))
        }
    }

    fun currentContext(): EntryCollection? {
        if (!XMediatorToggles.isUserContextDataEnabled) return null
        val stored = storage.get()
        XMediatorLogger.debug(UserContextLog.tag) { describeOutgoingContext(stored) }
        return stored
    }

    private companion object {
        fun describeIncomingContext(collection: EntryCollection, maxValues: Int) =
            "Received incoming user context with ${collection.entries.size} value(s), " +
                    "maxValues=$maxValues. Incoming values: ${collection.entries.map { "${it.data}:${it.version}:${it.hash}" }}"

        fun describeMissingIncomingContext() =
            "No incoming user context received from backend."

        fun describeEmptyIncomingContext() =
            "Incoming user context is empty. Clearing stored user context."

        fun describeStoredContext(stored: EntryCollection) =
            "Current stored user context has ${stored.entries.size} value(s). " +
                    "Current values: ${stored.entries.map { "${it.data}:${it.version}:${it.hash}" }}"

        fun describeResolvedContext(resolved: List<UserContextItem>) =
            "Resolved user context: ${resolved.size} value(s). Updated values: ${resolved.map { "${it.data}:${it.version}:${it.hash}" }}"

        fun describeContextUpdate(stored: EntryCollection, resolved: List<UserContextItem>, maxValues: Int) =
            "Updating user context from ${stored.entries.size} to ${resolved.size} value(s); maxValues=$maxValues."

        fun describeOutgoingContext(stored: EntryCollection) =
            "Providing outgoing user context with ${stored.entries.size} value(s). Values: " +
                    "${stored.entries.map { "${it.data}:${it.version}:${it.hash}" }}"

        // A higher version replaces all stored values; a new hash for the current
        // highest version is appended. The result is capped at maxValues entries.
        fun mergeContextValues(
            values: List<UserContextItem>,
            newValue: UserContextItem,
            maxValues: Int
        ): List<UserContextItem> {
            // Null when nothing is stored, which selects the first branch below.
            val currentMaxVersion = values.maxOfOrNull { it.version }
            val sameVersionExists = values.any { it.version == newValue.version }
            val exactDuplicate = values.any {
                it.version == newValue.version && it.hash == newValue.hash
            }

            // With stored [3:a, 3:b] and maxValues 2, a new 4:c gives [4:c], 2:x keeps the list,
            // 3:a is a duplicate and keeps it, and 3:c gives [3:a, 3:b, 3:c].
            val mergedValues = when {
                currentMaxVersion == null -> listOf(newValue)
                newValue.version > currentMaxVersion -> listOf(newValue)
                // An entry older than the newest stored version is dropped.
                newValue.version < currentMaxVersion -> values
                exactDuplicate -> values
                !sameVersionExists -> values
                else -> values + newValue
            }

            // takeLast drops the oldest entries first, so [3:a, 3:b, 3:c] becomes [3:b, 3:c], and
            // a stored list already over the cap is trimmed even when it is unchanged.
            return mergedValues.takeLast(maxValues)
        }
    }
}
