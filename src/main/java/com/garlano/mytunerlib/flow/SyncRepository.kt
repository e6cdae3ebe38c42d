/*
 * Chooses which sync entry should be in effect, backed by a cached record that is reused while
 * younger than a configured age and otherwise refetched, optionally with backoff retries, and
 * stored. getIfFresh feeds selectBestEntry and pickEntry, which rank the data source's entries by
 * status, by the record's current id and by its related ids, falling back to a status 0 entry that
 * is built but not saved. Writes go through updateEntry, which replaces an entry and clears its
 * account keys. refreshAll applies it to many ids, then syncPendingEntries uploads every entry not
 * yet keyed to the signed-in account, grouped by status and start time, and stamps the key on
 * success. Most failures come back as Failure values instead of thrown exceptions.
 */
package com.garlano.mytunerlib.flow

import com.garlano.mytunerlib.entities.gateway.account.identity.AccountIdentity
import com.garlano.mytunerlib.entities.gateway.account.identity.PrimaryIdentity
import com.garlano.mytunerlib.entities.gateway.account.identity.SecondaryIdentity
import com.garlano.mytunerlib.flow.data.BurstRecord
import com.garlano.mytunerlib.flow.data.SyncEntry
import com.garlano.mytunerlib.flow.data.source.AutoPlayResult
import com.garlano.mytunerlib.logic.loading.RetryDefaults
import com.garlano.mytunerlib.models.user.options.network.sync.overrides.SingletonProvider
import com.garlano.mytunerlib.state.MatchingActiveEntry
import com.garlano.mytunerlib.state.NoActiveEntry
import com.garlano.mytunerlib.state.OtherActiveEntry
import com.facebook.appevents.codeless.k
import kotlinx.coroutines.delay

/**
 * Keeps no mutable state of its own: reads and writes go through dataSource, and config supplies
 * maxAge, maxAttempts and maxDelay.
 */
internal class SyncRepository(
    private val config: SingletonProvider,
    private val dataSource: AutoPlayResult
) {

    /**
     * Returns the stored record only if the DAO finds one valid now and its age is within
     * config.maxAge, inclusive: with fetchedAt 5000 ms ago and maxAge 5000 it is still used.
     * Otherwise it fetches anew. forceRefresh does not skip the cache; it is only handed to
     * fetchAndRecord, where true selects the retry loop.
     */
    suspend fun getIfFresh(forceRefresh: Boolean): Outcome<BurstRecord> {
        val cachedOutcome = k.q(runCatching {
            dataSource.store.database.burstRecordDao().findValid(System.currentTimeMillis())
        })
        // A failed lookup ends the call with that error rather than falling through to a fetch.
        val cached = when (cachedOutcome) {
            is Failure -> return Failure(cachedOutcome.error)
            is Success -> cachedOutcome.value
        }

        if (cached != null && (System.currentTimeMillis() - cached.fetchedAt) <= config.maxAge) {
            return Success(cached)
        }

        return fetchAndRecord(forceRefresh)
    }

    /**
     * Fails as a one-element list when the identity can't be read; otherwise returns one outcome
     * per uploaded entry from removeMatching.
     */
    suspend fun syncPendingEntries(): List<Outcome<*>> {
        val identity = when (val identityOutcome = dataSource.store.accountProvider.value.getIdentity()) {
            is Failure -> return listOf(Failure(identityOutcome.error))
            is Success -> identityOutcome.value
        }
        return removeMatching(identity)
    }

    /**
     * Entries are tried in tiers, each taking the most recently updated match: status 3, then
     * status 1, then the record's current id, then any of its related ids. Example: A(status 1,
     * updated 20) and B(status 3, updated 10) give B, since status 3 is checked first. When
     * bypassFreshness is true only entries keyed to the signed-in account are considered.
     */
    suspend fun selectBestEntry(
        bypassFreshness: Boolean
    ): Outcome<SyncEntry> {
        val fresh = when (val freshResult = getIfFresh(true)) {
            is Failure -> return Failure(freshResult.error)
            is Success -> freshResult.value
        }
        val currentId = fresh.currentId
        var relevantEntries = when (val entriesOutcome = dataSource.getEntries()) {
            is Failure -> return Failure(entriesOutcome.error)
            is Success -> entriesOutcome.value
        }
        if (bypassFreshness) {
            val identity = when (val identityOutcome = dataSource.store.accountProvider.value.getIdentity()) {
                is Failure -> return Failure(identityOutcome.error)
                is Success -> identityOutcome.value
            }
            relevantEntries = relevantEntries.filter { entry -> matchesKey(entry, identity) }
        }

        // sortedWith is stable, so entries with equal updatedAt keep the data source's order.
        val sortedEntries = relevantEntries.sortedWith(compareByDescending { it.updatedAt })
        sortedEntries.firstOrNull { it.status == 3 }?.let { return Success(it) }
        sortedEntries.firstOrNull { it.status == 1 }?.let { return Success(it) }
        sortedEntries.firstOrNull { it.id == currentId }?.let { return Success(it) }
        sortedEntries.firstOrNull { fresh.relatedIds.contains(it.id) }?.let { return Success(it) }

        // No tier matched, which includes an empty list: a status 0 entry for the current id is
        // built here and not saved.
        return Success(
            SyncEntry(
                id = fresh.currentId,
                status = 0,
                startTime = 0L,
                updatedAt = System.currentTimeMillis(),
                referenceId = null,
                primaryKey = null,
                secondaryKey = null
            )
        )
    }

    /**
     * Unlike selectBestEntry it never filters by account, and after status 3 it decides by the
     * status of the most recently updated entry.
     */
    suspend fun pickEntry(): Outcome<SyncEntry> {
        val fresh = when (val freshOutcome = getIfFresh(true)) {
            is Failure -> return Failure(freshOutcome.error)
            is Success -> freshOutcome.value
        }
        val allEntries = when (val entriesOutcome = dataSource.getEntries()) {
            is Failure -> return Failure(entriesOutcome.error)
            is Success -> entriesOutcome.value
        }.sortedWith(compareByDescending { it.updatedAt })

        val preferredAvailable = allEntries.firstOrNull { it.status == 3 }
        if (preferredAvailable != null) {
            return Success(preferredAvailable)
        }

        // Despite its name this is the newest entry's status; an empty list returns the default
        // entry straight away.
        val lowestPriority = allEntries.firstOrNull()?.status
            ?: return Success(
                SyncEntry(
                    id = fresh.currentId,
                    status = 0,
                    startTime = 0L,
                    updatedAt = System.currentTimeMillis(),
                    referenceId = null,
                    primaryKey = null,
                    secondaryKey = null
                )
            )

        val currentEntry = allEntries.firstOrNull { it.id == fresh.currentId }
        val fallbackEntry = allEntries.firstOrNull { fresh.relatedIds.contains(it.id) }

        // The current entry is used only if the newest status is 1 or 2; with newest status 0 and
        // the current entry present, the default entry is still returned. A related-id entry is
        // used only when no entry has the current id.
        val result = when {
            currentEntry != null && lowestPriority == 1 -> {
                // The change from status 2 to 1 is made on a copy and isn't saved.
                if (currentEntry.status == 2) {
                    currentEntry.copy(status = 1)
                } else {
                    currentEntry
                }
            }

            currentEntry != null && lowestPriority == 2 -> currentEntry
            currentEntry == null && fallbackEntry != null -> fallbackEntry
            else -> {
                SyncEntry(
                    id = fresh.currentId,
                    status = 0,
                    startTime = 0L,
                    updatedAt = System.currentTimeMillis(),
                    referenceId = null,
                    primaryKey = null,
                    secondaryKey = null
                )
            }
        }
        return Success(result)
    }

    /**
     * True only when the entry chosen by selectBestEntry with account filtering has status 2.
     */
    suspend fun hasActiveEntry(): Boolean {
        val activeEntry = k.r(selectBestEntry(true))
        return activeEntry != null && activeEntry.status == 2
    }

    /**
     * Looks only at status 3 entries, in the data source's order: none gives NoActiveEntry, one
     * keyed to the signed-in account gives MatchingActiveEntry, otherwise the first gives
     * OtherActiveEntry. The identity is read only when some status 3 entry exists, and exceptions
     * thrown inside are caught by runCatching.
     */
    suspend fun findActiveOrLatest(): Outcome<*> {
        val result = runCatching {
            val active = k.o(dataSource.getEntries()).filter { it.status == 3 }
            if (active.isEmpty()) {
                NoActiveEntry
            } else {
                val identity = k.o(dataSource.store.accountProvider.value.getIdentity())
                val matching = active.firstOrNull { matchesKey(it, identity) }
                if (matching != null) {
                    MatchingActiveEntry(matching)
                } else {
                    OtherActiveEntry(active.first())
                }
            }
        }
        return k.q(result)
    }

    /**
     * Entries already keyed to this identity are skipped, so a second run after full success
     * uploads nothing.
     */
    suspend fun removeMatching(identity: AccountIdentity): List<Outcome<*>> {
        return runCatching {
            // This return leaves removeMatching itself, since runCatching is inline.
            val entries = when (val allEntries = dataSource.getEntries()) {
                is Failure -> return listOf(Failure(allEntries.error))
                is Success -> allEntries.value
            }
            val current = entries.filter { !matchesKey(it, identity) }
            // Upload entries grouped by status and then by start time, storing the account key on success
            current.groupBy { it.status }.flatMap { (status, statusEntries) ->
                statusEntries.groupBy { it.startTime }.flatMap { (startTime, batch) ->
                    val ids = batch.map { it.id }
                    // The whole batch is sent with its first entry's referenceId; other entries'
                    // referenceIds are not sent.
                    val referenceId = batch.firstOrNull()?.referenceId
                    val references = listOf(AccountReference(identity.kind(), identity.identifier()))
                    val uploadOutcome = dataSource.uploadBatch(status, ids, startTime, referenceId, references)
                    // A failed upload yields one Failure per entry in the batch, keeping one
                    // outcome per entry. Example: two entries at (status 1, start 100) and one at
                    // (status 3, start 200) make two uploads and three outcomes.
                    val updated: List<Outcome<*>> = when (uploadOutcome) {
                        is Failure -> batch.map { Failure(uploadOutcome.error) }
                        is Success -> batch.map { entry ->
                            val key = dataSource.normalizeKey(identity.identifier())
                            // As an expression this when must be exhaustive, so these two subtypes
                            // cover every identity the compiler accepts: a secondary identity
                            // fills secondaryKey, a primary one primaryKey.
                            val keyedEntry = when (identity) {
                                is SecondaryIdentity -> entry.copy(secondaryKey = key)
                                is PrimaryIdentity -> entry.copy(primaryKey = key)
                            }
                            dataSource.saveEntry(keyedEntry)
                        }
                    }
                    updated
                }
            }
        }.getOrElse { listOf(Failure(it)) }
    }

    /**
     * Not suspend and reads no entries itself: it judges against the allEntries snapshot passed
     * in.
     */
    fun updateEntry(
        targetKey: Int,
        status: Int,
        allEntries: List<SyncEntry>,
        timestamp: Int?,
        startTime: Long
    ): Outcome<*> {
        val sortedEntries = allEntries.sortedWith(compareByDescending { it.updatedAt })
        // The entry with the greatest startTime, not the latest updatedAt; on ties maxByOrNull
        // keeps the first, which is the most recently updated.
        val newestEntry = sortedEntries.maxByOrNull(SyncEntry::startTime)
        // When that entry has status 1, a write with an unchanged status still replaces the stored
        // entry.
        val preferIncoming = newestEntry != null && newestEntry.status == 1
        val existing = sortedEntries.firstOrNull { it.id == targetKey }

        return when {
            // An unknown id is saved as a new entry without deleting anything.
            existing == null -> {
                dataSource.saveEntry(
                    SyncEntry(
                        id = targetKey,
                        status = status,
                        startTime = startTime,
                        updatedAt = System.currentTimeMillis(),
                        referenceId = timestamp,
                        primaryKey = null,
                        secondaryKey = null
                    )
                )
            }

            // Same status and no status 1 newest entry: the existing entry is returned unchanged
            // and nothing is written.
            existing.status == status -> {
                if (!preferIncoming) {
                    return Success(existing)
                }
                // The batch for startTime is deleted first, and a failed delete doesn't stop the
                // save. The saved entry has both keys null, so removeMatching will upload it
                // again.
                k.q(runCatching { dataSource.store.deleteBatch(startTime, setOf(BurstRecord)) })
                dataSource.saveEntry(
                    SyncEntry(
                        id = targetKey,
                        status = status,
                        startTime = startTime,
                        updatedAt = System.currentTimeMillis(),
                        referenceId = timestamp,
                        primaryKey = null,
                        secondaryKey = null
                    )
                )
            }

            else -> {
                // A changed status always deletes and rewrites in the same way.
                k.q(runCatching { dataSource.store.deleteBatch(startTime, setOf(BurstRecord)) })
                dataSource.saveEntry(
                    SyncEntry(
                        id = targetKey,
                        status = status,
                        startTime = startTime,
                        updatedAt = System.currentTimeMillis(),
                        referenceId = timestamp,
                        primaryKey = null,
                        secondaryKey = null
                    )
                )
            }
        }
    }

    /**
     * Entries are read once, so each updateEntry call compares against that snapshot, not against
     * entries saved earlier in the loop; a repeated id in items is handled twice against the same
     * old state.
     */
    suspend fun refreshAll(
        items: List<Int>,
        status: Int,
        startTime: Long
    ): Outcome<SyncEntry> {
        val entries = when (val entriesOutcome = dataSource.getEntries()) {
            is Failure -> return Failure(entriesOutcome.error)
            is Success -> entriesOutcome.value
        }
        // referenceId is the current id of a record still valid now, or null when none is found;
        // age against maxAge isn't checked here.
        val current = k.r(k.q(runCatching {
            dataSource.store.database.burstRecordDao().findValid(System.currentTimeMillis())
        }))
        val referenceId = current?.currentId
        for (key in items) {
            updateEntry(key, status, entries, referenceId, startTime)
        }
        // Outcomes of the updates and the upload are ignored; only the final selection, made
        // without account filtering, is returned.
        syncPendingEntries()
        return selectBestEntry(false)
    }

    /**
     * With incremental false a single fetch is made. Otherwise fetches repeat until one gives a
     * record or config.maxAttempts attempts have failed, then the last error is thrown and caught
     * by runCatching; with maxAttempts 0 no fetch happens and an IllegalStateException is thrown
     * at once.
     */
    suspend fun refreshWithRetry(
        incremental: Boolean
    ): Outcome<BurstRecord> {
        val result = runCatching {
            if (!incremental) {
                k.o(dataSource.fetchRemote())
            } else {
                val retries = config.maxAttempts
                val maxDelay = config.maxDelay
                val factor = RetryDefaults.BACKOFF_FACTOR
                var attempt = 0
                var lastError: Throwable = IllegalStateException()
                var delayMs = 397L
                var record: BurstRecord? = null

                while (record == null) {
                    if (attempt >= retries) {
                        throw lastError
                    }
                    val attemptResult = kotlin.math.a.l(runCatching { k.o(dataSource.fetchRemote()) })
                    val error = attemptResult.exceptionOrNull()
                    if (error != null) {
                        lastError = error
                    }
                    record = attemptResult.getOrNull()
                    // A wait follows every failed attempt, the last included, before the count is
                    // checked. Example with maxAttempts 3: three fetches and three waits, then the
                    // throw.
                    if (record == null) {
                        delay(delayMs)
                        // Grow the wait between attempts, capped at the configured maximum
                        delayMs = (delayMs * factor).toLong()
                        if (delayMs > maxDelay) {
                            delayMs = maxDelay
                        }
                        attempt++
                    }
                }
                record
            }
        }
        return k.q(result)
    }

    /**
     * Either key slot counts, whatever the identity's kind, so a key stored in the other slot
     * still matches.
     */
    fun matchesKey(entry: SyncEntry, identity: AccountIdentity): Boolean {
        val target = dataSource.normalizeKey(identity.identifier())
        return entry.primaryKey == target || entry.secondaryKey == target
    }

    /**
     * The fetched outcome is returned as is; a failed insert is not reported to the caller.
     */
    suspend fun fetchAndRecord(
        forceRefresh: Boolean
    ): Outcome<BurstRecord> {
        val fetched = refreshWithRetry(forceRefresh)
        if (fetched is Success) {
            val record = fetched.value
            val stored = k.q(runCatching {
                dataSource.store.database.daoFor(BurstRecord).insert(record)
            })
            when (stored) {
                is Failure -> Unit
                is Success -> {
                    stored.value.toLong()
                    record.id
                }
            }
        }
        return fetched
    }
}
