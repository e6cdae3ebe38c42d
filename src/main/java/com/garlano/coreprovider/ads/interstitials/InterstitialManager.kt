package com.garlano.coreprovider.ads.interstitials

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.garlano.coreprovider.ads.interstitials.factory.InterstitialAdFactory
import com.garlano.coreprovider.consent.ConsentManager2
import com.garlano.coreprovider.preferences.FrequencyCapPreferences
import com.garlano.coreprovider.ads.domain.AdFormat2
import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata
import com.garlano.coreprovider.ads.domain.PaidAdValue
import io.perfmark.c
import com.garlano.coreprovider.ads.domain.FrequencyCapCounter
import com.garlano.coreprovider.ads.domain.FrequencyCapFactory
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * Manages interstitial ads based on a zapping or inactivity strategy.
 *
 * This class controls the timing and frequency for displaying interstitial ads by tracking
 * user activity such as zapping clicks or inactivity periods. It also supports frequency capping
 * for ad impressions.
 *
 * @param enabled Whether interstitial ads are enabled.
 * @param factory Factory responsible for creating interstitial ad instances.
 * @param adConfig Provides configuration for ad triggering behavior (strategy, click limit, etc.).
 * @param consent Manages user consent and returns the stored consent string for ad personalization.
 * @param preferences Utility to store and retrieve shared preferences (e.g., zapping count, last dismissed time).
 * @param adTimer Notified when an interstitial could not be shown.
 * @param isForeground Lambda used to determine if the app is currently in the foreground.
 */
internal class InterstitialManager(
    private val enabled: Boolean,
    private val factory: InterstitialAdFactory,
    private val adConfig: io.perfmark.c,
    private val consent: ConsentManager2,
    private val preferences: FrequencyCapPreferences,
    private val adTimer: io.perfmark.c,
    private val isForeground: () -> Boolean
) : InterstitialController {

    private var activity: Activity? = null
    private var started = false
    private var canShow = true

    private val lock = Any()
    private val handler = Handler(Looper.myLooper()!!)

    private var adEntries: ArrayList<RequestInfo>

    private var state: Int = FORCE_NONE

    /**
     * Initializes the manager, resetting the click count and building the ad entries.
     */
    init {
        // Each manager starts counting clicks from zero.
        preferences.setZappingClickCount(0)
        adEntries = buildAdEntries()
    }

    /**
     * Builds a new list of ad request entries based on currently active networks.
     *
     * Combines primary and fallback network information to generate structured
     * [RequestInfo] entries for each ad network.
     *
     * @return A list of [RequestInfo] objects representing available ad networks.
     */
    private fun buildAdEntries(): ArrayList<RequestInfo> {
        val activeNetworks = synchronized(factory) { factory.activeNetworks }
        val activeFallbackNetworks = synchronized(factory) { factory.activeFallbackNetworks }

        val resultList = ArrayList<RequestInfo>(activeNetworks.size)

        for (network in activeNetworks) {
            val fallbackIndex = activeFallbackNetworks.indexOf(network.nickname)
            // Fallback position sets priority: index 0 gives 100, index 2 gives 98. Networks
            // absent from the fallback list get null, so findBestAd never picks them and loadAd
            // returns before loading them.
            val priority = if (fallbackIndex == -1) null else 100 - fallbackIndex
            val nickname = network.nickname
            val adUnitId = network.adUnitId
            resultList.add(RequestInfo(adUnitId, nickname, priority))
        }

        return resultList
    }


    /**
     * Compares two lists of ad entries to detect changes.
     *
     * @return True if entries changed (network additions, removals, or priority changes).
     */
    private fun hasAdEntriesChanged(oldEntries: List<RequestInfo>, newEntries: List<RequestInfo>): Boolean {
        return AdSlotListDiff.hasChanged(ArrayList(oldEntries), ArrayList(newEntries))
    }

    /**
     * Rebuilds the ad entries from the current configuration.
     *
     * When they changed, the old entries are reset and, if started, the new ones are loaded.
     */
    @Synchronized
    fun updateAdEntries() {
        val oldEntries: ArrayList<RequestInfo>
        var changed = false

        // The entries are rebuilt and swapped under the lock. The old entries are reset after the
        // lock is released.
        synchronized(lock) {
            oldEntries = adEntries
            val newEntries = buildAdEntries()

            if (hasAdEntriesChanged(oldEntries, newEntries)) {
                adEntries = newEntries
                changed = true
            }
        }

        if (changed) {
            for (entry in oldEntries) {
                entry.reset()
            }
            // The new entries are loaded only while started with an activity attached.
            if (started && activity != null) {
                scheduleAds(force = false)
            }
        }
    }


    /**
     * Checks whether the app is currently in the foreground.
     *
     * @return The result of the `isForeground` provider.
     */
    @Synchronized
    fun isAppInForeground(): Boolean {
        return isForeground()
    }

    /**
     * Resets the stored counters when interstitials are enabled.
     *
     * This function also clears the pending first-show override but does not affect
     * currently loaded ad instances.
     */
    fun resetCounters() {
        if (enabled) {
            // The next show must meet the click or cooldown rule.
            canShow = false
            preferences.resetCounters()
        }
    }

    /**
     * Lifecycle event triggered when the activity is created.
     *
     * Resets the `started` flag to `false`, indicating the component is not actively running.
     */
    @Synchronized
    override fun onCreate() {
        started = false
    }

    /**
     * Lifecycle event triggered when the activity becomes visible.
     *
     * Starts loading ads if the app is in the foreground.
     *
     * @param activity The current activity instance.
     */
    @Synchronized
    override fun onStart(activity: Activity) {
        this.activity = activity

        started = true
        state = FORCE_NONE

        // The activity is kept and started is set even in the background, so a later
        // showInterstitial can still load ads.
        if (!isAppInForeground()) return

        scheduleAds(force = false)
    }

    /**
     * Lifecycle event triggered when the activity is stopped.
     *
     * Cancels any pending timers, resets the pending display state and the `started` flag.
     */
    @Synchronized
    override fun onStop() {
        // A null token removes every pending retry for every entry.
        handler.removeCallbacksAndMessages(null)
        state = FORCE_NONE
        started = false
    }

    /** A loaded entry is ready to show. */
    @Synchronized
    override fun isInterstitialAvailable(): Boolean = findBestAd() != null

    override fun onPause() {}

    override fun onResume() {}

    /**
     * Lifecycle event triggered when the activity is destroyed.
     *
     * Resets all load attempts, clears timers, and updates internal flags to default values.
     */
    @Synchronized
    override fun onDestroy() {
        for (entry in adEntries) {
            entry.reset()
        }
        handler.removeCallbacksAndMessages(null)

        state = FORCE_NONE
        started = false
        canShow = true
    }

    /**
     * Clears stale frequency caps and (re)loads every ad entry.
     */
    private fun scheduleAds(force: Boolean) {
        if (force) {
            handler.removeCallbacksAndMessages(null)
        }

        // Check if ALL ad units have a cap
        val adUnits = adConfig.q()
        val hasAllAdUnitsCap = adUnits.any { it.capAllAdUnits }
        val now = System.currentTimeMillis()

        // Clear expired "all" cap
        val allCounter = preferences.getFrequencyCap("all")
        // The shared "all" cap is dropped when no configured ad unit declares a cap on all units,
        // or when it has expired.
        if (!hasAllAdUnitsCap || (allCounter != null && allCounter.isExpired(now))) {
            preferences.clearFrequencyCap("all")
        }

        // Clear expired per-ad-unit caps
        for (entry in adEntries) {
            val networkKey = entry.networkKey
            val counter = preferences.getFrequencyCap(networkKey) ?: continue
            if (counter.isExpired(now)) {
                preferences.clearFrequencyCap(networkKey)
            } else if (!adUnits.any { it.adUnit == entry.unitId }) {
                preferences.clearFrequencyCap(networkKey)
            }
        }

        for (entry in adEntries) {
            tryShowAd(force, entry)
        }
    }


    private fun tryShowAd(force: Boolean, e: RequestInfo) {
        val currentActivity = activity ?: return
        val now = System.currentTimeMillis()

        if (force) {
            e.reset()
        } else {
            // Branches follow the ordinal of the load state: initial, loading, loaded, failed
            when ((e.state - 1)) {
                // An entry still in the initial state is reset, then loaded below.
                0 -> e.reset()
                1 -> return
                2 -> {
                    val loadElapsed = now - e.successMs!!
                    // Loaded less than 3600000 ms (one hour) ago: keep it. Older loads fall
                    // through and are reloaded.
                    if (loadElapsed < AD_LOAD_THRESHOLD_MS) return
                }
                3 -> {
                    if (e.loadAttempts >= MAX_LOAD_ATTEMPTS) {
                        val elapsed = now - e.loadStartMs
                        // After MAX_LOAD_ATTEMPTS failures, wait 5 minutes from the last load
                        // start before resetting and trying again. With fewer attempts, the failed
                        // entry is reloaded at once.
                        if (TimeUnit.MILLISECONDS.toMinutes(elapsed) < RETRY_SKIP_THRESHOLD_MINUTES) return
                        e.reset()
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }

        // Drops any delayed retry posted with this entry as token, so a pending retry cannot start
        // a second load of the same entry.
        handler.removeCallbacksAndMessages(e)
        this.loadAd(currentActivity, e, entryListener(e))
    }


    /**
     * Finds the ad entry with the highest priority that is currently in the "loaded" state.
     *
     * Filters out ad entries that are not loaded or don't have a valid interstitial or priority,
     * then returns the one with the highest priority value.
     *
     * @return The highest-priority [RequestInfo] ready to be shown, or `null` if none are available.
     */
    private fun findBestAd(): RequestInfo? {
        return adEntries
            .filter { it.interstitial != null && it.state == LOAD_STATE_LOADED && it.priority != null }
            .maxByOrNull { it.priority!! }
    }

    /**
     * Loads an interstitial ad for the given ad entry.
     *
     * Skips loading when a frequency cap is exceeded. Otherwise instantiates the ad using the
     * factory, attaches the provided listener, and starts the load with the stored consent.
     *
     * @param activity The activity context required for ad loading.
     * @param e The [RequestInfo] object containing ad unit and network info.
     * @param listener A listener to handle ad load events (success, failure, etc.).
     */
    internal fun loadAd(
        activity: Activity,
        e: RequestInfo,
        listener: InterstitialListener2
    ) {
        // No load starts after onStop, including delayed retries that fire late.
        if (!started) return

        if (isCapped(e)) {
            return
        }

        val networkKey = e.networkKey
        // Entries without a priority are never loaded.
        val priority = e.priority ?: return

        try {
            val adUnitId = networkKey
            val gAdConfig = adConfig
            val gConsent = null
            val interstitialAd = factory.createInterstitial(adUnitId, gAdConfig, gConsent)

            interstitialAd.load(activity, consent.getStoredConsent(), null, listener, "parallel")

            // The entry is marked as loading only after load() returns without throwing.
            e.state = LOAD_STATE_LOADING
            e.loadAttempts = e.loadAttempts + 1
            e.interstitial = interstitialAd
            e.loadStartMs = System.currentTimeMillis()
            e.successMs = null
        } catch (ex: Exception) {
            e.state = LOAD_STATE_LOADING
            e.loadAttempts = e.loadAttempts + 1
            e.loadStartMs = System.currentTimeMillis()
            scheduleRetry(e)
        }
    }

    /** A frequency cap on all units, or on this entry's unit, is reached. */
    private fun isCapped(e: RequestInfo): Boolean {
        // Check frequency cap before loading
        val adUnits = adConfig.q()
        val allUnitsCap = adUnits.firstOrNull { it.capAllAdUnits }
        val unitCap = adUnits.firstOrNull { it.adUnit == e.unitId }
        val now = System.currentTimeMillis()

        // An absent or expired cap counts as not exceeded. With max 3 and current 2 the load goes
        // ahead; at 3 of 3 it is skipped.
        val allUnitsNotExceeded = allUnitsCap == null || preferences.getFrequencyCap("all").let {
            it == null || it.isExpired(now) || it.currentImpressions < it.maxImpressions
        }
        val unitNotExceeded = unitCap == null || preferences.getFrequencyCap(e.networkKey).let {
            it == null || it.isExpired(now) || it.currentImpressions < it.maxImpressions
        }

        return !allUnitsNotExceeded || !unitNotExceeded
    }

    fun scheduleRetry(e: RequestInfo) {
        synchronized(this) {
            val currentActivity = activity ?: return
            // Only a load in flight moves to failed. Repeated failure reports for the same load
            // are ignored.
            if (e.state != LOAD_STATE_LOADING) return

            e.state = LOAD_STATE_FAILED
            e.successMs = null

            if (e.loadAttempts < MAX_LOAD_ATTEMPTS) {
                val callback = entryListener(e)
                // The first failed attempt retries after 3 s and the second after 10 s. After the
                // third attempt no retry is posted.
                val delay = if (e.loadAttempts <= 1) RETRY_SCHEDULE_MS_FIRST else RETRY_SCHEDULE_MS_SECOND
                // postAtTime takes an uptime-based time, so SystemClock.uptimeMillis is used, not
                // wall-clock time.
                val at = SystemClock.uptimeMillis() + delay
                handler.postAtTime(
                    { loadAd(currentActivity, e, callback) },
                    e,
                    at
                )
            }

            // A show request that was waiting on a load is reported to adTimer as not shown.
            if (state != FORCE_NONE) {
                state = FORCE_NONE
                adTimer.y()
            }
        }
    }

    /**
     * The listener of one entry's load: a load marks it loaded and serves a waiting show, a
     * failure goes to scheduleRetry, an impression counts against the frequency caps, a dismissal
     * stamps the cooldown and reloads the entry. SDK events go to the ad event tracker.
     */
    private fun entryListener(e: RequestInfo) = object : InterstitialListener2 {
        override fun onLoaded() {
            c.z(AdFormat2.INTERSTITIAL)
            synchronized(this@InterstitialManager) {
                if (e.state != LOAD_STATE_LOADING) return
                e.state = LOAD_STATE_LOADED
                e.successMs = System.currentTimeMillis()
                e.loadAttempts = 0
                val pending = state
                if (pending != FORCE_NONE && findBestAd() === e) {
                    state = FORCE_NONE
                    showAd(e, pending)
                }
            }
        }

        override fun onLoadFailed(shouldRetryRequest: Boolean) = scheduleRetry(e)

        override fun onAdImpression() {
            c.x(AdFormat2.INTERSTITIAL)
            val now = System.currentTimeMillis()
            for (cap in adConfig.q()) {
                if (!cap.isActive() || !(cap.capAllAdUnits || cap.adUnit == e.unitId)) continue
                val key = if (cap.capAllAdUnits) "all" else e.networkKey
                val counter = preferences.getFrequencyCap(key)?.takeUnless { it.isExpired(now) }
                    ?: FrequencyCapFactory.createCounter(cap, now) ?: continue
                preferences.saveFrequencyCap(key, FrequencyCapCounter(counter.timeStartMs, counter.timeExpirationMs,
                    counter.maxImpressions, counter.currentImpressions + 1))
            }
        }

        override fun onDismiss() {
            synchronized(this@InterstitialManager) {
                preferences.setLastDismissedTime(System.currentTimeMillis())
                if (started) tryShowAd(true, e)
            }
        }

        override fun onAdClicked() = c.v()

        override fun onRevenue(value: PaidAdValue) = c.A(AdFormat2.INTERSTITIAL, value)

        override fun onStateChanged(state: Int, metadata: AdRequestLoadMetadata) = c.w(state, AdFormat2.INTERSTITIAL, metadata)
    }

    private fun logStatus(now: Long) {
        val clickLimit = adConfig.o()
        val coolDownMs = adConfig.p()
        val clickCount = preferences.getZappingClickCount()
        val lastDismissed = preferences.getLastDismissedTime()

        val clicksLeft = max(0, clickLimit - clickCount)
        // -1 means no dismissal has been recorded. With a 60000 ms cooldown and a dismissal 15000
        // ms ago, 45 seconds are left.
        val secondsLeft = if (lastDismissed == -1L) -1L else max(0L, coolDownMs - (now - lastDismissed)) / 1000

        if (canShow) {
            return
        } else when (adConfig.n().ordinal) {
            INTERSTITIAL_STRATEGY_ZAPPING, INTERSTITIAL_STRATEGY_ZAPPING_TIME -> Unit
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun showAd(e: RequestInfo, timerState: Int) {
        if (!started) return
        val currentActivity = activity ?: return
        val interstitial = e.interstitial

        // A successful show clears the first-show override and the click count. A failed show
        // forces a fresh load of this entry.
        if (interstitial!!.show(currentActivity)) {
            canShow = false
            preferences.setZappingClickCount(0)
        } else {
            tryShowAd(true, e)
        }
    }

    @Synchronized
    override fun showInterstitial() {
        val currentActivity = activity ?: return

        if (!started) return

        val now = System.currentTimeMillis()
        if (!isForeground()) {
            return
        }

        // While any entry has never been loaded (one at its frequency cap or without a priority
        // aside), all entries are reloaded and this call does not count as a click.
        if (adEntries.any { it.state == LOAD_STATE_INITIAL && it.priority != null && !isCapped(it) }) {
            scheduleAds(force = true)
            return
        }

        // The click is counted before the rules are checked, so the click that reaches the limit
        // can trigger a show.
        val clickCount = preferences.getZappingClickCount() + 1
        preferences.setZappingClickCount(clickCount)
        val lastDismissed = preferences.getLastDismissedTime()

        val useClick = clickCount >= adConfig.o()
        // Without a recorded dismissal, the timer rule never passes.
        val useTimer = lastDismissed != -1L && now - lastDismissed >= adConfig.p()

        logStatus(now)

        val shouldLoad = when (adConfig.n().ordinal) {
            // Zapping needs either the click limit or the cooldown; zapping-time needs both.
            INTERSTITIAL_STRATEGY_ZAPPING -> useClick || useTimer
            INTERSTITIAL_STRATEGY_ZAPPING_TIME -> useClick && useTimer
            else -> throw NoWhenBranchMatchedException()
        }

        // canShow lets a show through without meeting either rule. It is false after a show or
        // resetCounters and true again after onDestroy.
        if (!shouldLoad && !canShow) return

        val timerState = if (useClick) FORCE_INITIAL else FORCE_TIMER

        val nextParallelRequest = adEntries.firstOrNull()

        val candidate = findBestAd()
        if (candidate != null) {
            state = FORCE_NONE
            showAd(candidate, timerState)
        } else if (adEntries.any { it.interstitial != null && it.state == LOAD_STATE_LOADING }) {
            // A load is still in flight, so the pending show is remembered. A later failure then
            // notifies adTimer through scheduleRetry.
            state = timerState
        } else {
            state = FORCE_NONE
            adTimer.y()
        }
    }

    companion object {
        private const val FORCE_NONE = 1
        private const val FORCE_INITIAL = 2
        private const val FORCE_TIMER = 3
        private const val RETRY_SKIP_THRESHOLD_MINUTES = 5L
        private const val RETRY_SCHEDULE_MS_FIRST = 3000L
        private const val RETRY_SCHEDULE_MS_SECOND = 10000L
        private const val LOAD_STATE_INITIAL = 1
        private const val LOAD_STATE_LOADING = 2
        private const val LOAD_STATE_LOADED = 3
        private const val LOAD_STATE_FAILED = 4

        // Ordinals of the interstitial strategy
        private const val INTERSTITIAL_STRATEGY_ZAPPING = 0
        private const val INTERSTITIAL_STRATEGY_ZAPPING_TIME = 1
        private const val AD_LOAD_THRESHOLD_MS = 3600000L
        private const val MAX_LOAD_ATTEMPTS = 3
    }

}
