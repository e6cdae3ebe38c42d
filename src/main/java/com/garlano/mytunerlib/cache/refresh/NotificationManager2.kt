/*
 * Serves cached items and notifications by combining a DAO holder with an InterstitialAdHolder
 * built from the same context, config, premium flag and session manager. Only a premium instance
 * does work at construction: it registers an event listener in the shared task scope and launches
 * a background task. Item reads go straight to the DAO, live updates come from the holder's
 * station source, and syncing is handed to ManagerTask and to the holder.
 */
package com.garlano.mytunerlib.cache.refresh

import android.content.Context
import com.garlano.coreprovider.ads.interstitials.InterstitialAdHolder
import com.garlano.ituner.media.service2.dependencies.metadata.TransformingFlow
import com.garlano.mytunerlib.async.CoroutineTask
import com.garlano.mytunerlib.cache.NotificationSource
import com.garlano.mytunerlib.core.SingletonProvider
import com.garlano.mytunerlib.core.tasks.SuspendFunctionWrapper
import com.garlano.mytunerlib.startup.DaoHolder
import com.garlano.mytunerlib.events.handlers.EventTask
import com.garlano.mytunerlib.flow.operators.mapping.StationFlowMapper
import com.garlano.mytunerlib.flow.source.StationFlowBlock
import com.garlano.mytunerlib.flow.source.StationSource
import com.garlano.mytunerlib.flow.source.request.LocationRequest
import com.garlano.mytunerlib.scan.CachedItem
import com.garlano.mytunerlib.scan.PlaybackConfig
import com.garlano.mytunerlib.settings.PreferencesStore
import com.google.crypto.tink.internal.q0
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.u

/**
 * Production [NotificationSource] backed by [DaoHolder] and
 * [InterstitialAdHolder].
 */
internal class NotificationManager2(
    val context:     Context,
    val config:      PlaybackConfig,
    val repository:  DaoHolder,
    val preferences: PreferencesStore,
    premium: Boolean,
    val sessionManager: q0,
) : NotificationSource {

    val interstitials =
        InterstitialAdHolder(context, config, premium, sessionManager)

    /**
     * Kotlin's lazy runs the LifecycleWaiter initializer at most once, on the first read of value,
     * and caches the result after that.
     */
    val lazySource = lazy(LifecycleWaiter(this, 1))

    init {
        val scope = SingletonProvider.getTaskScope()
        if (premium) {
            val wrapper = SuspendFunctionWrapper(EventTask(6, this, null))
            // The scope's listener list is shared, so it is only changed while holding the scope's
            // own lock.
            synchronized(scope.lock) {
                scope.listeners.add(wrapper)
            }
            // A non-premium instance neither registers the listener nor launches this task.
            scope.launch(block = CoroutineTask(1, this, null))
        }
    }

    // ── Notifications ──────────────────────────────────────────────────────

    suspend fun postNotification(id: Int, tracker: LocationRequest): Result<Unit> = runCatching {
        // Any exception here or in the send becomes a failed Result for the caller instead of
        // being thrown.
        val info = org.jsoup.helper.b.m(context, id)
        interstitials.sendPendingIntent(tracker, info, config.adTimeoutMs)
    }

    /**
     * Each call reads the DAO again, with nothing cached in this class; CacheRefreshBlock calls
     * the same DAO method with 1.
     */
    override fun getRecentItems(): List<CachedItem> =
        repository.dao.getItems(55)

    override fun observeItems(tracker: LocationRequest): Flow<List<CachedItem>> {
        return try {
            val source = interstitials.quaternary as StationSource
            val enabled = source.enabled
            // When the source is enabled, a key that cannot be resolved gives an empty flow rather
            // than an error.
            val stationFlow = if (enabled) {
                val key = source.resolveKey(tracker.stationKey)
                val keyFlow = if (key == null) emptyFlow() else
                    u.h(StationFlowBlock(source, key, tracker.stationId, tracker.radius, null, 0))
                coil.compose.p_2(keyFlow, 6)
            } else {
                if (enabled) emptyFlow() else u.h(coil.o(source, tracker, null, 16))
            }
            // Both branches feed the same mapper, so callers receive the same list type either
            // way.
            StationFlowMapper(TransformingFlow(9, stationFlow, CoroutineTask(3, source, null)), 2)
        } catch (e: SecurityException) {
            emptyFlow()
        }
    }

    // ── Network sync ───────────────────────────────────────────────────────

    override suspend fun waitForTimeout() {
        // The holder receives a fixed 5060 ms value; config.syncTimeoutMs is not used here.
        interstitials.refreshLocation(5060L)
    }

    override suspend fun refresh() {
        // coroutineScope returns only after ManagerTask and every child it launches have finished.
        coroutineScope(ManagerTask(this, null, 2))
    }
}
