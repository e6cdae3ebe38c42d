/*
 * Keeps per-install ad statistics (install time, last activity time, session count, first fCPM per
 * ad type and last view time per ad type) in memory and persists them to a preferences data store.
 * start launches initialize on a background scope, which registers with the registry, loads each
 * stored value in turn and then bumps the session count. saveFcpm and recordAdViewed update the
 * in-memory maps and write to the store. createSnapshot turns the stored timestamps into elapsed
 * durations against the clock. Until initialize has run, snapshots see a zero install time and
 * null maps.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.XMediatorToggles
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

internal class AdSessionTracker2(
    private val clock: SystemClock2,
    private val dataStore: DataStoreWrapper,
    private val registry: SessionRegistry,
    coroutineContextProvider: CoroutineContextProvider,
) : AdStatsWriter, AdViewTracker, SessionStatsProvider {
    companion object {
        /**
         * The two time keys hold milliseconds read from clock.nowMillis().
         */
        val installTimeKey: Preferences.Key<Long> = longPreferencesKey("x3m_install_time")
        val lastActivityTimeKey: Preferences.Key<Long> = longPreferencesKey("x3m_last_activity_time")
        val sessionCountKey: Preferences.Key<Int> = intPreferencesKey("x3m_session_count")

        /**
         * Per-type keys are the prefix followed by AdType.value, so each ad type gets its own
         * stored entry.
         */
        private const val FCPM_PREFIX = "x3m_fcpm_"
        private const val TIME_SINCE_LAST_VIEWED_PREFIX = "x3m_tslv_"
    }

    /**
     * Stays null when nothing was stored, and createSnapshot then reports Duration.ZERO since last
     * activity.
     */
    private var lastActivityTime: Duration? = null
    private var sessionCount = 0
    /**
     * Null until loadFcpmByAdType runs, and saveFcpm stores nothing while it is null.
     */
    private var fcpmByAdType: ConcurrentHashMap<AdType, Float>? = null

    /**
     * Set to null when the toggle is off at load time; recordAdViewed creates it on first use.
     */
    private var timeSinceLastViewedByAdType: ConcurrentHashMap<AdType, Duration>? = null

    /**
     * SupervisorJob keeps one failed launched write from cancelling other work in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + coroutineContextProvider.defaultDispatcher.value)

    private var installTime: Duration = Duration.ZERO

    private fun updateInstallTime(duration: Duration) {
        installTime = duration
    }

    override fun start() {
        scope.launch {
            initialize()
        }
    }

    /**
     * Each load step reads the current store contents once through first(). incrementSessionCount
     * runs last and writes back, so each call adds one session.
     */
    suspend fun initialize() {
        registry.listeners.add(this)
        loadInstallTime()
        loadLastActivityTime()
        loadFcpmByAdType()
        loadTimeSinceLastViewed()
        incrementSessionCount()
    }

    private suspend fun loadFcpmByAdType() {
        val result =
            ConcurrentHashMap<AdType, Float>()
        // A null snapshot leaves the map empty, and ad types without a stored key are skipped.
        dataStore.dataFlow.first()?.let { snapshot ->
            AdType.entries.forEach { type ->
                val key = floatPreferencesKey(FCPM_PREFIX + type.value)
                snapshot[key]?.let { result[type] = it }
            }
        }
        fcpmByAdType = result
    }

    private suspend fun loadTimeSinceLastViewed() {
        if (!XMediatorToggles.isTimeSinceLastAdViewedEnabled()) {
            timeSinceLastViewedByAdType = null
            return
        }
        val result = ConcurrentHashMap<AdType, Duration>()
        dataStore.dataFlow.first()?.let { snapshot ->
            AdType.entries.forEach { type ->
                val key = longPreferencesKey(TIME_SINCE_LAST_VIEWED_PREFIX + type.value)
                // Stored as milliseconds and turned back into a Duration here.
                snapshot[key]?.let { result[type] = it.milliseconds }
            }
        }
        timeSinceLastViewedByAdType = result
    }

    private suspend fun loadInstallTime() {
        val storedInstallTime = dataStore.dataFlow.map { it?.get(installTimeKey)?.milliseconds }.first()
        if (storedInstallTime != null) {
            installTime = storedInstallTime
        } else {
            // First run: persist the current time and use it as the install time
            dataStore.edit {
                val now = clock.nowMillis()
                it[installTimeKey] = now
                // The in-memory value is set from the same reading that is written, so the two
                // agree.
                updateInstallTime(now.milliseconds)
            }
        }
    }

    private suspend fun loadLastActivityTime() {
        val storedLastActivityTime = dataStore.dataFlow.map { it?.get(lastActivityTimeKey)?.milliseconds }.first()
        if (storedLastActivityTime != null) {
            lastActivityTime = storedLastActivityTime
        }
    }

    private suspend fun incrementSessionCount() {
        val storedSessionCount = dataStore.dataFlow.map { it?.get(sessionCountKey) }.first()
        if (storedSessionCount != null) {
            sessionCount = storedSessionCount
        }
        // For example, a stored 4 becomes 5 and is written back; with nothing stored the count
        // becomes 1.
        sessionCount++

        dataStore.edit {
            it[sessionCountKey] = sessionCount
        }
    }

    override suspend fun saveFcpm(
        type: AdType,
        fcpm: Float,
    ) {
        // Only the first value seen for an ad type is stored
        if (fcpmByAdType?.putIfAbsent(type, fcpm) == null) {
            // Reached when putIfAbsent found no earlier value, or when the map is null, in which
            // case this returns without writing. The edit rewrites every entry in the map, not
            // only the new one.
            val fcpms = fcpmByAdType ?: return
            dataStore.edit { preferences ->
                fcpms.forEach { (adType, adTypeFcpm) ->
                    preferences[floatPreferencesKey(FCPM_PREFIX + adType.value)] = adTypeFcpm
                }
            }
        }
    }

    override suspend fun recordAdViewed(type: AdType) {
        if (!XMediatorToggles.isTimeSinceLastAdViewedEnabled()) return
        val now = clock.nowMillis()
        val map = timeSinceLastViewedByAdType ?: ConcurrentHashMap<AdType, Duration>().also { timeSinceLastViewedByAdType = it }
        map[type] = now.milliseconds
        dataStore.edit { preferences ->
            preferences[longPreferencesKey(TIME_SINCE_LAST_VIEWED_PREFIX + type.value)] = now
        }
    }

    override fun createSnapshot(trigger: StatsSnapshot.SnapshotTrigger): StatsSnapshot {
        // For example, an install at 1,000 ms with the clock at 61,000 ms gives 60 seconds.
        val timeSinceFirstActivity = nowDuration() - installTime
        val timeSinceLastActivity = lastActivityTime?.let { nowDuration() - it } ?: Duration.ZERO
        val sessionCount = sessionCount
        val fcpmByAdTypeValue = fcpmByAdType

        // Null when the toggle is off. When it is on but nothing has been loaded or recorded, the
        // result is an empty map.
        val timeSinceLastViewedValue = if (!XMediatorToggles.isTimeSinceLastAdViewedEnabled()) {
            null
        } else {
            timeSinceLastViewedByAdType?.let { map ->
                val now = nowDuration()
                // Each entry becomes the time since that view, e.g. viewed at 5,000 ms with now at
                // 8,000 ms gives 3 seconds.
                map.mapValues { now - it.value }
            } ?: emptyMap()
        }

        val sessionStats = SessionStats(
            timeSinceFirstActivity = timeSinceFirstActivity,
            timeSinceLastActivity = timeSinceLastActivity,
            sessionCount = sessionCount,
            fcpmByAdType = fcpmByAdTypeValue,
            timeSinceLastViewedByAdType = timeSinceLastViewedValue,
        )

        val stats = StatsSnapshot(sessionStats)

        // The write is launched and not awaited, so the returned snapshot does not include it.
        if (trigger == StatsSnapshot.SnapshotTrigger.SDK_EVENT) {
            // An SDK event counts as activity
            scope.launch {
                dataStore.edit {
                    it[lastActivityTimeKey] = clock.nowMillis()
                }
            }
        }

        return stats
    }

    private fun nowDuration() = clock.nowMillis().milliseconds
}
