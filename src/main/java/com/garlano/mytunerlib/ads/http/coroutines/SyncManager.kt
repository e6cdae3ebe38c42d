/*
 * Runs a consent-gated sync cycle and records its outcome. start kicks off a remote config fetch,
 * then runSync, and completes stateFlow with the result. runSync and submitConsent both hold
 * syncLock while they load the data source and preferences, resolve a SessionRecord through
 * fetchRecord, and ask a ConsentManager for its state. The answer is mapped to a progress code by
 * processResult, which may launch a sync, persist the record or clear the whole session.
 * Preference flags gate the work: syncBlockedKey stops runSync, configFetchDisabledKey stops
 * fetchRemoteConfig, and lastCleanupKey rate-limits history pruning.
 */
package com.garlano.mytunerlib.ads.http.coroutines

import ads_mobile_sdk.d0
import android.content.Context
import com.garlano.mytunerlib.app.AppScopes
import com.garlano.mytunerlib.app.internal.text.keys.KeyParts
import com.garlano.mytunerlib.app.sync.SyncRepository
import com.garlano.mytunerlib.app.sync.session.ComponentNotReadyException
import com.garlano.mytunerlib.app.sync.session.SyncBlockedException
import com.garlano.mytunerlib.config.ConfigBundle
import com.garlano.mytunerlib.consent.ConsentBlocked
import com.garlano.mytunerlib.consent.ConsentPending
import com.garlano.mytunerlib.consent.ConsentState
import com.garlano.mytunerlib.consent.ConsentWithdrawn
import com.garlano.mytunerlib.consent.remote.ConfigFetchDisabledException
import com.garlano.mytunerlib.consent.remote.model.loading.status.ConsentNotResolvedException
import com.garlano.mytunerlib.consent.remote.model.loading.status.wire.ConsentBlockedException
import com.garlano.mytunerlib.consent.remote.model.loading.status.wire.RemoteConfig
import com.garlano.mytunerlib.privacy.ConsentManager
import com.garlano.mytunerlib.privacy.Failure
import com.garlano.mytunerlib.privacy.Outcome
import com.garlano.mytunerlib.privacy.Success
import com.garlano.mytunerlib.privacy.api.ConsentResult
import com.garlano.mytunerlib.privacy.api.ConsentScope
import com.garlano.mytunerlib.privacy.local.network.AppliedConfig
import com.garlano.mytunerlib.reporting.ErrorReporter
import com.garlano.mytunerlib.reporting.NoProvidersException
import com.garlano.mytunerlib.reporting.defaults.DefaultProviders
import com.garlano.mytunerlib.session.SessionRecord
import com.garlano.mytunerlib.session.tracking.providers.ProviderRegistry
import com.garlano.mytunerlib.storage.data.DataSource
import com.garlano.mytunerlib.storage.data.launch.StartupTaskRunner
import com.garlano.mytunerlib.storage.settings.prefs.ContextHolder
import com.garlano.mytunerlib.storage.settings.prefs.store.PreferenceStore
import com.facebook.appevents.codeless.k
import com.google.gson.JsonObject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Collections
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException

/**
 * The constructor values are kept for the whole lifetime: autoRefresh decides whether
 * checkCacheExpiry starts refreshJob, and remoteSource supplies every data source, record setter
 * and consent manager used below.
 */
class SyncManager(
    val context: Context,
    val autoRefresh: Boolean,
    val remoteSource: SyncRepository
) {
    /**
     * Serializes runSync and submitConsent. Mutex is not reentrant, so code that runs inside
     * withLock must never call either of these two methods again or it will suspend forever.
     */
    val syncLock = Mutex()
    /**
     * A CompletableDeferred completes only once, and later complete calls return false and change
     * nothing. When initialization fails in start, the Failure stored there is the value waiters
     * see, even if the sync that follows succeeds.
     */
    val stateFlow = CompletableDeferred<Outcome<ConsentResult>>()
    @Volatile
    var refreshJob: Job? = null

    /**
     * Both assignments write process-wide holders. Creating a second instance overwrites them, and
     * checkCacheExpiry later reads ProviderRegistry.providers to decide its result.
     */
    init {
        val appContext = context.applicationContext
        ContextHolder.context = appContext
        ProviderRegistry.providers = DefaultProviders.factory
    }

    suspend fun start(): Outcome<ConsentResult> {
        val initResult = k.q(runCatching {
            org.chromium.support_lib_boundary.util.b.p(remoteSource.application)
            Unit
        })
        if (initResult is Failure) {
            stateFlow.complete(Failure(initResult.error))
        }
        k.o(initResult)
        // The returned Outcome is discarded, so a failed or disabled config fetch does not stop
        // the sync below.
        fetchRemoteConfig(RemoteConfigFetch(0, this, null))

        val result = runSync()

        when (result) {
            is Success -> {
                stateFlow.complete(Success(result.value))
                // The startup task is launched on defaultScope with its own dispatcher, and start
                // returns without waiting for it. Missing components throw
                // ComponentNotReadyException inside runCatching, so the sync result is still
                // returned.
                k.q(runCatching {
                    val components = remoteSource.components ?: throw ComponentNotReadyException()
                    val startupTask = k.o(components).startupTask
                    AppScopes.defaultScope.launch(
                        startupTask.dispatcher,
                        block = StartupTaskRunner(startupTask, null, 2)
                    )
                })
            }
            is Failure -> {
                val throwable = result.error
                stateFlow.complete(Failure(throwable))
                ErrorReporter.report(throwable)
            }
        }
        return result
    }

    /**
     * Clearing syncBlockedKey before calling runSync is what lets a previously blocked sync run
     * again. The database is opened before either step.
     */
    suspend fun startSession(): Outcome<Unit> = k.q(runCatching {
        val dataSource = k.o(remoteSource.dataSource())
        dataSource.database.open()
        val settingsCache = dataSource.preferences as PreferenceStore
        settingsCache.putBoolean(settingsCache.syncBlockedKey, false)
        k.o(runSync())
        Unit
    })

    suspend fun runSync(): Outcome<ConsentResult> = k.q(runCatching {
        syncLock.withLock {
            val dataSource = k.o(remoteSource.dataSource())
            val bundle = ConfigBundle(dataSource)
            val settingsCache = bundle.preferences as PreferenceStore
            // A missing key reads as false, so a fresh or cleared preference store never blocks
            // the sync.
            if (settingsCache.prefs.getBoolean(settingsCache.syncBlockedKey, false)) {
                throw SyncBlockedException()
            }
            // A null userId is passed, so fetchRecord keeps the stored userId unless the value
            // derived from null differs from it.
            val record = fetchRecord(bundle, null)
            remoteSource.setRecord(record)
            k.o(checkCacheExpiry(record.dataPolicy.maxAgeMs))
            val consentManager = k.o(remoteSource.consentManager(record))
            // Pending asks for consent with false, Blocked is acknowledged and its stored result
            // is used, and Withdrawn uses its stored result unchanged.
            val result = when (val state = k.o(consentManager.fetchState())) {
                ConsentPending -> k.o(consentManager.requestConsent(false))
                is ConsentBlocked -> {
                    consentManager.acknowledge()
                    state.result
                }
                is ConsentWithdrawn -> state.result
            }
            // The state is read again because requestConsent or acknowledge can change it.
            // processResult needs the new state only when the result status is 3.
            val newState = k.o(consentManager.fetchState())
            k.o(processResult(record, result, newState))
            result
        }
    })

    /**
     * The caller supplies the request lambda, which receives the record and bundle. Both start and
     * clearSession pass a RemoteConfigFetch.
     */
    suspend fun fetchRemoteConfig(
        remoteConfigRequest: suspend (SessionRecord, ConfigBundle) -> RemoteConfig
    ): Outcome<AppliedConfig> = k.q(runCatching {
        val dataSource = k.o(remoteSource.dataSource())
        val bundle = ConfigBundle(dataSource)
        val settingsCache = bundle.preferences as PreferenceStore
        // Like syncBlockedKey, this flag defaults to false, and clearSession removes it.
        if (settingsCache.prefs.getBoolean(settingsCache.configFetchDisabledKey, false)) {
            throw ConfigFetchDisabledException()
        }
        // The same fixed id is looked up in fetchRecord. When no row has it, the fallback from e.r
        // is used, and that record is not saved here.
        val record = bundle.database.records.find(1156L)
            ?: com.google.android.material.shape.e.r(context, null)
        val clientState = remoteConfigRequest(record, bundle)
        k.o(remoteSource.applyConfig(record, clientState))
    })

    /**
     * The steps run in order: wipe storage, cancel session work, run a sync over an empty scope
     * set and wait for it, then fetch the config again.
     */
    suspend fun clearSession(): Outcome<Unit> = k.q(runCatching {
        val dataSource = k.o(remoteSource.dataSource())
        val settingsCache = dataSource.preferences as PreferenceStore
        // commit writes synchronously. The flags and the cached config are gone before the
        // database is cleared and the sync is relaunched.
        settingsCache.prefs.edit().clear().commit()
        dataSource.database.clear()

        // Only coroutines in sessionScope are cancelled. launchSync uses syncScope, so the
        // relaunch on the next step still runs.
        AppScopes.sessionScope.cancel()

        launchSync(dataSource, emptySet()).join()
        fetchRemoteConfig(RemoteConfigFetch(0, this, null))
        Unit
    })

    /**
     * Returns the cached remote config while it is still fresh, otherwise fetches a new one
     * and stores it in the preferences.
     */
    suspend fun loadCachedOrFetch(
        bundle: ConfigBundle,
        remoteConfigRequest: suspend () -> RemoteConfig?
    ): RemoteConfig {
        val settingsCache = bundle.preferences as PreferenceStore
        val jsonString = settingsCache.prefs.getString(settingsCache.remoteConfigKey, null)
        var clientState: RemoteConfig? = if (jsonString != null) kotlin.jvm.a.t(jsonString) else null

        val cachedAt = clientState?.fetchedAt
        // Freshness is checked against cacheTtl. For example, with fetchedAt 1_000, cacheTtl 600
        // and now 1_500, the age is 500 < 600 and the cached value is returned. At now 1_700 the
        // age is 700, so a new config is fetched. A missing cache or a null fetchedAt always
        // triggers a fetch.
        if (clientState != null && cachedAt != null && System.currentTimeMillis() - cachedAt < clientState.cacheTtl) {
            return clientState
        }
        clientState = remoteConfigRequest()
        if (clientState != null) {
            val lastFetchTime = clientState.fetchedAt

            val settingsCache = bundle.preferences as PreferenceStore
            val key = settingsCache.remoteConfigKey
            // Gson writes a null Number or Boolean as JSON null, so every field below is written
            // even when the fetched config left it unset.
            val jsonObject = JsonObject()

            // Property names are assembled from stored fragments.
            jsonObject.addProperty(
                KeyParts.n + KeyParts.t + KeyParts.c + KeyParts.f(),
                clientState.startDelay
            )
            jsonObject.addProperty(
                KeyParts.n + KeyParts.t + KeyParts.c + KeyParts.r + KeyParts.t + KeyParts.l + KeyParts.q +
                    KeyParts.t + KeyParts.l + KeyParts.v + KeyParts.A,
                clientState.maxAttempts
            )
            jsonObject.addProperty(kotlin.jvm.a.r(), clientState.sampleRate)
            jsonObject.addProperty(
                KeyParts.n + KeyParts.d + KeyParts.u + KeyParts.v + KeyParts.c + KeyParts.e() + KeyParts.c +
                    KeyParts.d() + KeyParts.c + KeyParts.b(),
                clientState.minInterval
            )
            jsonObject.addProperty(
                KeyParts.v + KeyParts.l + KeyParts.o + KeyParts.h + KeyParts.c + KeyParts.h + KeyParts.n +
                    KeyParts.d + KeyParts.r + KeyParts.u + KeyParts.h + KeyParts.g + KeyParts.c + KeyParts.f(),
                clientState.maxInterval
            )
            jsonObject.addProperty(
                KeyParts.u + KeyParts.h + KeyParts.p + KeyParts.g + KeyParts.c + KeyParts.e() + KeyParts.c +
                    KeyParts.f + KeyParts.k + KeyParts.d + KeyParts.p + KeyParts.j + KeyParts.h + KeyParts.c +
                    KeyParts.c(),
                clientState.initialDelay
            )
            jsonObject.addProperty(
                KeyParts.u + KeyParts.h + KeyParts.p + KeyParts.g + KeyParts.c + KeyParts.v + KeyParts.l +
                    KeyParts.o + KeyParts.h + KeyParts.c + KeyParts.h + KeyParts.n + KeyParts.d + KeyParts.r +
                    KeyParts.u + KeyParts.h + KeyParts.g + KeyParts.c + KeyParts.c(),
                clientState.retryDelay
            )
            jsonObject.addProperty(
                KeyParts.u + KeyParts.h + KeyParts.p + KeyParts.g + KeyParts.c + KeyParts.x + KeyParts.r +
                    KeyParts.p + KeyParts.c + KeyParts.f + KeyParts.k + KeyParts.d + KeyParts.p + KeyParts.j +
                    KeyParts.h + KeyParts.c + KeyParts.c(),
                clientState.retryInterval
            )
            jsonObject.addProperty(kotlin.jvm.a.u(), clientState.cacheTtl)
            jsonObject.addProperty(
                KeyParts.l + KeyParts.u + KeyParts.c + KeyParts.a(),
                clientState.enabled
            )
            jsonObject.addProperty(
                KeyParts.j + KeyParts.k + KeyParts.c + KeyParts.d() + KeyParts.c + KeyParts.b(),
                clientState.sessionTimeout
            )
            jsonObject.addProperty(
                KeyParts.j + KeyParts.k + KeyParts.c + KeyParts.d + KeyParts.r + KeyParts.l + KeyParts.c +
                    KeyParts.f(),
                clientState.idleTimeout
            )
            jsonObject.addProperty(
                KeyParts.j + KeyParts.k + KeyParts.c + KeyParts.d() + KeyParts.c + KeyParts.k + KeyParts.d,
                clientState.backoffFactor
            )
            jsonObject.addProperty(kotlin.jvm.a.p(), clientState.refreshInterval)
            jsonObject.addProperty(
                KeyParts.n + KeyParts.q + KeyParts.f + KeyParts.c + KeyParts.d() + KeyParts.c + KeyParts.k +
                    KeyParts.d,
                clientState.threshold
            )
            // fetchedAt is the only property that is skipped when null. A cached entry without it
            // fails the freshness check above on every later call.
            if (lastFetchTime != null) jsonObject.addProperty(kotlin.jvm.a.q(), lastFetchTime)

            // The new JSON replaces the previous cached string under the same key.
            settingsCache.putString(key, jsonObject.toString())

            return clientState
        }
        // When the request yields null, nothing is stored and any stale cached entry is kept. The
        // caller receives an all-null config, and the next call tries the fetch again.
        return RemoteConfig(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null)
    }

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    suspend fun fetchRecord(
        config: ConfigBundle,
        userId: String?
    ): SessionRecord {
        var record = config.database.records.find(1156L)
        if (record != null) {
            // The stored record's userId is replaced, and the row is updated, only when the
            // derived value is non-null and differs from it.
            val audienceId = timber.log.decryptConfig(userId)
            if (audienceId != null && audienceId != record.userId) {
                record = record.copy(userId = audienceId)
                config.database.records.update(record)
            }
        }
        // The lookup is lazy, so it runs only when a refresh or creation below actually needs the
        // user id. It receives the record after any userId update above.
        val resolvedUserId = lazy(UserIdLookup(0, userId, record))

        if (record != null) {
            val createdAt = record.createdAt
            val age = System.currentTimeMillis() - createdAt
            val settingsCache = config.preferences as PreferenceStore
            // Long.MAX_VALUE is the sentinel for a key that was never written, and it maps to
            // null.
            val storedChange = settingsCache.prefs.getLong(settingsCache.userChangedAtKey, Long.MAX_VALUE)
            val userChangedAt: Long? = if (storedChange == Long.MAX_VALUE) null else storedChange
            // A change counts only if it happened after the record was created. For example,
            // createdAt 4_000 with userChangedAt 5_000 forces a refresh even for a young record,
            // while userChangedAt 3_000 does not.
            val userChanged = userChangedAt != null && userChangedAt > createdAt
            // A record younger than about three days is reused unless the user changed after it was created.
            if (age < 259402371L && !userChanged) {
                return record
            }
            // When no updater is obtained, or the refresh returns null, the existing record is
            // returned as it is and nothing is written.
            val updater = k.r(remoteSource.userUpdater(record)) ?: return record
            val updated = updater.refresh(resolvedUserId.value) ?: return record
            config.database.records.update(updated)
            return updated
        }

        // The new record is written to the database only when an updater returns a refreshed copy.
        // Otherwise the unsaved record is returned.
        val created = com.google.android.material.shape.e.r(context, resolvedUserId.value)
        val updater = k.r(remoteSource.userUpdater(created)) ?: return created
        val updated = updater.refresh(resolvedUserId.value) ?: return created
        config.database.records.update(updated)
        return updated
    }

    /**
     * Maps the consent status to a progress code, performing the follow-up work the status requires.
     */
    suspend fun processResult(
        record: SessionRecord,
        retryAction: ConsentResult,
        launchIntent: ConsentState
    ): Outcome<Int> = k.q(runCatching {
        // Status 0 maps to 7. Status 1 launches a sync over ConsentScope.ALL and maps to 3. Status
        // 2 persists the record and maps to 5. Status 3 depends on the consent state, and any
        // other status throws InvalidConsentStatusException.
        when (retryAction.status) {
            0 -> 7
            1 -> {
                // A null pending source is passed through as null, and launchSync then skips
                // markChanged but still launches.
                val pendingSource = remoteSource.dataSourceResult
                launchSync(
                    if (pendingSource != null) k.r(pendingSource) else null,
                    Collections.singleton(ConsentScope.ALL)
                )
                3
            }
            2 -> {
                persistRecord(record)
                5
            }
            3 -> when (launchIntent) {
                // Status 3 is not expected while consent is still pending, so that case throws
                // instead of returning a code.
                ConsentPending -> throw ConsentNotResolvedException()
                is ConsentBlocked -> 13
                is ConsentWithdrawn -> {
                    // A withdrawn consent wipes preferences and the database through clearSession
                    // before 14 is returned.
                    k.o(clearSession())
                    14
                }
            }
            else -> throw InvalidConsentStatusException()
        }
    })

    fun persistRecord(record: SessionRecord) {
        // The steps run in this order, and a throw skips the later ones. A failing step is
        // rethrown to the caller.
        k.o(k.q(runCatching {
            // setRecord runs before storeRecord and the apply calls, so the repository holds the
            // record first.
            val repository = remoteSource
            k.o(k.q(runCatching {
                repository.setRecord(record)
                repository.storeRecord(record)
                repository.applyAccount(record)
                repository.applyExtras(record)
                repository.applyDevice(record)
            }))
        }))
    }

    /**
     * Removes stored history older than [cacheTtl] at most once per period and reports whether
     * any provider is registered.
     */
    fun checkCacheExpiry(cacheTtl: Long): Outcome<Unit> {
        // The refresh job is started at most once per instance, and only when autoRefresh is true.
        // It is not cancelled anywhere here.
        if (autoRefresh && refreshJob == null) {
            refreshJob = AppScopes.defaultScope.launch(block = coil.compose.l(18, this, null))
        }
        // The pruning result is discarded. A failing cleanup does not change the Outcome returned
        // below.
        k.q(runCatching {
            val dataSource = k.o(remoteSource.dataSource())
            // For example, with now 10_000 and cacheTtl 3_000 the cutoff is 7_000. A last check at
            // 6_500 is older, so the cleanup runs, records now and deletes entries older than
            // 7_000. A last check at 8_000 skips the cleanup.
            val cacheValue = System.currentTimeMillis() - cacheTtl

            val settingsCache = dataSource.preferences as PreferenceStore
            val key = settingsCache.lastCleanupKey
            val lastCheckTime = settingsCache.prefs.getLong(key, -1L)

            // -1 marks a cleanup that has never happened, so the first call always prunes.
            val previousCheckTime: Long? = if (lastCheckTime == -1L) null else lastCheckTime

            val cache = previousCheckTime == null || previousCheckTime < cacheValue

            if (cache) {
                val settingsCache2 = dataSource.preferences as PreferenceStore

                // This setter takes the value first and the key second, which is the reverse of
                // putBoolean and putString.
                settingsCache2.putLong(System.currentTimeMillis(), settingsCache2.lastCleanupKey)

                dataSource.database.history().entries.deleteOlderThan(cacheValue)
            } else {
                0
            }
        })

        // Any exception, including a failed cast of the providers factory, yields null here, and
        // null is reported as NoProvidersException.
        val cache2 = runCatching {
            !(ProviderRegistry.providers as () -> Map<*, *>).invoke().keys.isEmpty()
        }.getOrNull()

        return if (cache2 == true) {
            Success(Unit)
        } else {
            Failure(NoProvidersException())
        }
    }

    suspend fun retryFetch(
        record: SessionRecord,
        retryFetchOperation: ConsentManager,
        adId: List<*>,
        cacheDurationHours: Long,
        rolloutPercentage: Int,
        appStartCount: (Int) -> Unit
    ): Outcome<ConsentResult> = k.q(runCatching {
        // rolloutPercentage must be in the collection built from 2, 1 and 3; otherwise
        // InvalidSourceException is thrown before the consent manager is touched.
        if (!com.facebook.appevents.internal.d.D(arrayOf(2, 1, 3)).contains(rolloutPercentage)) {
            throw InvalidSourceException()
        }
        // Pending reports progress 4 and then submits adId, rolloutPercentage and
        // cacheDurationHours. Blocked reports 13 and then throws, and Withdrawn reuses its stored
        // result.
        val result = when (val state = k.o(retryFetchOperation.fetchState())) {
            ConsentPending -> {
                appStartCount(4)
                k.o(retryFetchOperation.update(adId, rolloutPercentage, cacheDurationHours))
            }
            is ConsentBlocked -> {
                appStartCount(13)
                throw ConsentBlockedException()
            }
            is ConsentWithdrawn -> state.result
        }
        val newState = k.o(retryFetchOperation.fetchState())
        val current = k.o(retryFetchOperation.currentResult())
        val handledCode = k.o(processResult(record, result, newState))
        // The reported code follows the manager's current status, not the submitted result. Only
        // status 3 uses processResult's code, which is 13 or 14. For example, a current status of
        // 2 reports 5 even after processResult has handled a different status.
        val progressCode = when (current.status) {
            0 -> 7
            1 -> 3
            2 -> 5
            3 -> handledCode
            else -> throw InvalidConsentStatusException()
        }
        appStartCount(progressCode)
        // The current result is read again here, so the caller receives the state after
        // processResult has done its follow-up work.
        k.o(retryFetchOperation.currentResult())
    })

    /**
     * The arguments are forwarded to retryFetch in a different order: choices becomes adId,
     * timestamp becomes cacheDurationHours and source becomes rolloutPercentage. Progress 6 is
     * reported before waiting for the lock, and 1 is reported on any failure.
     */
    suspend fun submitConsent(
        choices: List<*>,
        source: Int,
        timestamp: Long,
        onProgress: (Int) -> Unit
    ): Outcome<ConsentResult> {
        val result = k.q(runCatching {
            onProgress(6)
            syncLock.withLock {
                if (!com.facebook.appevents.internal.d.D(arrayOf(2, 1, 3)).contains(source)) {
                    throw InvalidSourceException()
                }
                val dataSource = k.o(remoteSource.dataSource())
                val bundle = ConfigBundle(dataSource)
                val settingsCache = bundle.preferences as PreferenceStore
                // Unlike runSync, this path clears the blocked flag instead of obeying it, so an
                // explicit submission can go ahead after a block.
                settingsCache.putBoolean(settingsCache.syncBlockedKey, false)
                val record = fetchRecord(bundle, null)
                remoteSource.setRecord(record)
                val consentManager = k.o(remoteSource.consentManager(record))
                k.o(retryFetch(record, consentManager, choices, timestamp, source, onProgress))
            }
        })
        if (result is Failure) {
            onProgress(1)
        }
        return result
    }

    companion object {
        @JvmField
        val cacheLimiter = com.google.android.material.shape.e(7)
        @JvmField
        val isSyncing = Mutex()
        @Volatile
        @JvmField
        var instance: SyncManager? = null

        @JvmStatic
        fun launchSync(dataSource: DataSource?, launchType: Set<ConsentScope>): Job {
            if (dataSource != null) {
                try {
                    dataSource.markChanged(System.currentTimeMillis(), launchType)
                } catch (t: Throwable) {
                }
            }
            return AppScopes.syncScope.launch(block = d0(2, 7, null))
        }
    }

}
