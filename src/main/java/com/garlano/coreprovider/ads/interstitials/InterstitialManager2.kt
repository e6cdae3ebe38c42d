package com.garlano.coreprovider.ads.interstitials

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.garlano.coreprovider.ads.domain.FrequencyCapCounter
import com.garlano.coreprovider.ads.interstitials.factory.InterstitialAdFactory
import com.garlano.coreprovider.consent.ConsentManager2
import com.garlano.coreprovider.preferences.FrequencyCapPreferences
import io.perfmark.c
import com.garlano.coreprovider.ads.domain.AdFormat2
import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata
import com.garlano.coreprovider.ads.domain.FrequencyCapFactory
import com.garlano.coreprovider.ads.domain.PaidAdValue
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Drives interstitial loading and showing for the entries built from the factory. Entry states are
 * 1 idle, 2 loading, 3 loaded and 4 failed. It must be constructed on a thread with a Looper,
 * because the retry handler binds to the current one and myLooper()!! throws otherwise.
 */
class InterstitialManager2(
    private val enabled: Boolean,
    private val factory: InterstitialAdFactory,
    private val adConfig: c,
    private val consent: ConsentManager2,
    // Frequency Cap dependencies
    private val preferences: FrequencyCapPreferences,
    private val sessionTracker: c,
    private val canShowProvider: () -> Boolean,
) : InterstitialController {

    // Lock guarding the entries list
    private val lock = Any()
    // Handler for delayed tasks (load retries)
    private val handler = Handler(Looper.myLooper()!!)

    // State
    private var activity: Activity? = null
    /**
     * Set true only in onStart. While it is false, loads and shows return early.
     */
    private var isReady = false

    // Cached ad entries built from the factory configuration
    private var entries = ArrayList<RequestInfoX3m>()

    // Logic state
    private var nextShowType = 1 // 1 = no show pending

    /**
     * Lets the first show skip the click/time rules. It is cleared after a successful show or by
     * completeZappingCooldown, and set again by onDestroy.
     */
    var canShowFirst = true

    init {
        // Initialize with a clean slate
        preferences.setZappingClickCount(0)
        // Entries start idle, and nothing loads until onStart calls refreshSchedule.
        entries = buildEntries() // Initial load
    }

    @Synchronized
    fun canShowAds(): Boolean = canShowProvider()

    /**
     * Updates the config.
     * Schedules a refresh if the ad config has changed (e.g. new UnitID or Priority).
     */
    @Synchronized
    fun updateConfig() {
        // Critical section: Read/Write config safely
        val entriesToCheck = synchronized(lock) {
            val old = entries
            val new = buildEntries()

            // Only update and signal refresh if something actually changed
            if (AdEntryListDiff.hasChanged(old, new)) {
                entries = new
                // The old entries are reset after the lock is released, so the lock is held only
                // for the swap.
                old // Return old list to reset it outside the lock
            } else {
                null // No changes, do nothing
            }
        }

        if (entriesToCheck != null) {
            entriesToCheck.forEach { it.reset() }

            // Reschedule only when started; otherwise onStart loads the new entries.
            if (isReady && activity != null) {
                refreshSchedule(force = false)
            }
        }
    }

    fun completeZappingCooldown() {
        if (!enabled) return
        Timber.d("[META_AD] completeZappingCooldown started")
        // Ends the first-show bypass, so later shows follow the click/time rules.
        canShowFirst = false
        preferences.resetCounters()
    }

    @Synchronized
    override fun onStart(activity: Activity) {
        this.activity = activity
        this.isReady = true
        this.nextShowType = 1
        if (!canShowAds()) {
            Timber.d("[META_AD] No ads allowed, returning")
            return
        }
        refreshSchedule(force = false)
    }

    /**
     * Each network becomes an entry. Its priority is 100 minus the nickname's position in the
     * fallback list, e.g. index 0 gives 100 and index 2 gives 98. A nickname absent from that list
     * gets a null priority, and such an entry is never loaded or shown.
     */
    private fun buildEntries(): ArrayList<RequestInfoX3m> {
        // 1. Active network configs (read under the factory lock)
        val networks = synchronized(factory) { factory.activeNetworks }

        // 2. Fallback list
        val fallbacks = synchronized(factory) { factory.activeFallbackNetworks }

        // 3. Build entries
        val newEntries = networks.mapTo(ArrayList(networks.size)) { cfg ->
            RequestInfoX3m(
                cfg.adUnitId,
                cfg.nickname,
                fallbacks.indexOf(cfg.nickname).takeIf { it != -1 }?.let { 100 - it }
            )
        }
        return newEntries
    }

    @Synchronized
    override fun onCreate() {
        isReady = false
    }

    @Synchronized
    override fun onDestroy() {
        // Unlike onStop, this also resets every entry and restores the first-show bypass.
        entries.forEach { it.reset() }
        handler.removeCallbacksAndMessages(null)
        nextShowType = 1
        isReady = false
        canShowFirst = true
    }

    @Synchronized
    override fun onStop() {
        handler.removeCallbacksAndMessages(null)
        nextShowType = 1
        isReady = false
    }

    @Synchronized
    override fun showInterstitial() {
        if (activity == null) {
            return
        }
        if (!isReady) {
            return
        }

        val now = System.currentTimeMillis()

        if (!(canShowProvider() as Boolean)) {
            Timber.d("[META_AD] Ads not allowed, not showing anything")
            return
        }

        // Entries still idle: schedule their loads instead of showing
        val isLoading = entries.isNotEmpty() && entries.all { it.state == 1 }
        // While every entry is idle, the tap only forces a reload and is not counted toward the
        // click threshold.
        if (isLoading) {
            refreshSchedule(force = true)
            return
        }

        // Increment Click Counter
        val newCount = preferences.getZappingClickCount() + 1
        preferences.setZappingClickCount(newCount)

        // Calculate Zapping/Frequency Logic
        val lastDismissTime = preferences.getLastDismissedTime()

        // The time rule holds only after a dismissal was recorded. -1 means none, so before the
        // first dismiss only clicks can qualify.
        val isHighClick = (newCount >= adConfig.o())
        val isHighTime = (lastDismissTime != -1L) && ((now - lastDismissTime) >= adConfig.p())

        // Diagnostics
        logDiagnostics(now)
        // TIMER needs either threshold, while CLICK needs both.
        val shouldShow = when (adConfig.n()) {
            InterstitialTypeMixDisplay.TIMER -> isHighTime || isHighClick
            InterstitialTypeMixDisplay.CLICK -> isHighTime && isHighClick
        }

        // canShowFirst overrides both rules until the first successful show.
        if (!shouldShow && !canShowFirst) {
            return
        }

        // 2 when the click threshold was reached, 3 otherwise (time rule or first show).
        val showType = if (isHighClick) 2 else 3

        // Pick the loaded entry with the highest priority
        val anySuccess = entries.firstOrNull()
        val bestEntry = findBestEntry()

        if (bestEntry != null) {
            // SUCCESS: We have a loaded ad
            nextShowType = 1
            showEntry(bestEntry, showType)
        } else {
            // With no loaded ad, the show type is kept so scheduleRetry can act on it if loading
            // fails. If nothing is even loading, sessionTracker.y() runs at once.
            if (isAnyLoading()) {
                // WAITING: Something is loading, wait for callback
                nextShowType = showType
            } else {
                // FAILURE: Nothing loaded or loading
                nextShowType = 1
                sessionTracker.y()
            }
        }
    }

    /**
     * Helper to find the best candidate for impression from the config.
     * Prioritizes loaded ads with highest priority.
     */
    private fun findBestEntry(): RequestInfoX3m? {
        // Entries without a priority are never picked. Ties go to the first such entry in list
        // order.
        return entries
            .filter { it.interstitial != null && it.state == 3 && it.priority != null }
            .maxByOrNull { it.priority!! }
    }

    private fun isAnyLoading(): Boolean {
        // Requires an interstitial, so entries that never got one do not count as loading.
        return entries.any { it.interstitial != null && it.state == 2 }
    }

    private fun showEntry(entry: RequestInfoX3m, showType: Int) {
        if (!isReady) {
            return
        }
        val activity = activity ?: return
        val showed = entry.interstitial?.show(activity) ?: false

        // A successful show restarts the click count, and a failed one forces a fresh load of that
        // entry.
        if (showed) {
            canShowFirst = false
            preferences.setZappingClickCount(0)
            Timber.d("[META_AD] Interstitial shown successfully")
        } else {
            // Show failed (state might have changed), trigger retry/reload
            tryShowEntry(true, entry)
        }
    }

    /**
     * Updates and re-evaluates the loading queue.
     */
    private fun refreshSchedule(force: Boolean) {
        if (force) {
            // A forced refresh drops every pending retry, since each entry is reset and reloaded
            // below.
            handler.removeCallbacksAndMessages(null)
        }

        // Cleanup Expired Frequency Caps
        val now = System.currentTimeMillis()
        val frequencyCapAll = adConfig.q()
        val maxFreqCap = frequencyCapAll.find { it.capAllAdUnits }
        val storedFreq = preferences.getFrequencyCap("all")

        // The shared "all" cap is dropped once it expires, or when no configured cap covers all
        // units.
        if (maxFreqCap == null || (storedFreq != null && storedFreq.isExpired(now))) {
            preferences.clearFrequencyCap("all")
        }

        // Loop through all cached entries
        entries.forEach { entry ->
            var clear = false
            val storedCap = preferences.getFrequencyCap(entry.networkKey)

            // A per-network cap is cleared when it expires or when its unit no longer appears in
            // the cap config.
            if (storedCap != null) {
                if (storedCap.isExpired(now)) {
                    clear = true
                } else {
                    // Check if the specific ad unit still exists in the caps list
                    val exists = frequencyCapAll.any { it.adUnit == entry.unitId }
                    if (!exists) {
                        clear = true
                    }
                }
            }

            if (clear) {
                preferences.clearFrequencyCap(entry.networkKey)
            }
        }

        // Try Show/Load everything
        entries.forEach { tryShowEntry(force, it) }
    }

    private fun tryShowEntry(
        force: Boolean, entry: RequestInfoX3m
    ) {
        val activity = activity ?: return
        val now = System.currentTimeMillis()

        // Without force, state decides: idle entries reset and load, loading ones are left alone,
        // and loaded ones are kept for 3,600,000 ms from successMs, which state 3 requires to be
        // set. Failed entries reload at once while under 3 attempts, then wait 5 minutes from the
        // last load start.
        if (!force) {
            when (entry.state) {
                1 -> entry.reset()

                2 -> return

                // Keep a loaded ad for up to an hour before reloading it
                3 -> if (now - entry.successMs!! < 3600000L) return

                4 -> {
                    val maxRetries = 3
                    if (entry.loadAttempts >= maxRetries) {
                        val elapsed = now - entry.loadStartMs
                        val diffMin = TimeUnit.MILLISECONDS.toMinutes(elapsed)
                        if (diffMin >= 5) {
                            entry.reset()
                        } else {
                            Timber.d("[META_AD] Max retries reached, waiting")
                            return
                        }
                    }
                }
            }
        } else {
            // Force reloads every entry whatever its state, discarding a loaded ad.
            entry.reset()
        }

        // Drops any delayed retry posted for this entry so it is not loaded twice.
        handler.removeCallbacksAndMessages(entry)
        val listener = entryListener(entry)

        loadEntry(activity, entry, listener)
    }

    private fun loadEntry(
        activity: Activity, entry: RequestInfoX3m, listener: InterstitialListener2
    ) {
        if (!isReady) {
            return
        }
        // Check Frequency Capping before requesting
        val frequencyCaps = adConfig.q()
        val maxFreqCap = frequencyCaps.find { it.capAllAdUnits }
        val adUnitFrequencyCap = frequencyCaps.find { it.adUnit == entry.unitId }

        val now = System.currentTimeMillis()
        val frequencyCap: FrequencyCapCounter? =
            maxFreqCap?.let { preferences.getFrequencyCap("all") }
        val adUnitCap: FrequencyCapCounter? =
            adUnitFrequencyCap?.let { preferences.getFrequencyCap(entry.networkKey) }

        val isMaxFreqCapCleared = frequencyCap == null || frequencyCap.isExpired(now)
        val isMaxFreqCapNotReached =
            frequencyCap == null || (frequencyCap.currentImpressions < frequencyCap.maxImpressions)
        val isAdUnitFreqCapCleared = adUnitCap == null || adUnitCap.isExpired(now)
        val isAdUnitFreqCapNotReached =
            adUnitCap == null || (adUnitCap.currentImpressions < adUnitCap.maxImpressions)

        // Loading needs each cap, shared and per-unit, to be absent, expired or below its
        // impression limit. For example, an unexpired cap at 3 of 3 blocks it.
        if (!((isMaxFreqCapCleared || isMaxFreqCapNotReached) && (isAdUnitFreqCapCleared || isAdUnitFreqCapNotReached))) {
            Timber.w("[META_AD] Ad cap hit for ${entry.networkKey}, not loading")
            return
        }

        val factoryAd = entry.networkKey
        // Entries without a fallback priority stop here.
        val priorityAd = entry.priority

        // Double check validity before action
        if (priorityAd == null) return

        Timber.d("[META_AD] Loading ad (priorityAd: $priorityAd): $factoryAd")
        try {
            val ad = factory.createInterstitial(factoryAd, adConfig, null)
            ad.load(activity, consent.getStoredConsent(), null, listener, "parallel")

            // These fields are set only after load() returns. loadAttempts feeds the retry delays
            // in scheduleRetry.
            entry.state = 2 // Loading
            entry.loadAttempts++
            entry.interstitial = ad
            entry.loadStartMs = System.currentTimeMillis()
            entry.successMs = null
        } catch (e: Exception) {
            Timber.e("[META_AD] Failed to create ad: $e")
            entry.state = 2 // Loading, so scheduleRetry fails it once
            entry.loadAttempts++
            entry.loadStartMs = System.currentTimeMillis()
            scheduleRetry(entry)
        }
    }

    // Marks a loading entry as failed and schedules another load after a delay
    private fun scheduleRetry(entry: RequestInfoX3m) {
        // Called from listener callbacks, so it takes the same monitor as the @Synchronized
        // methods. Entries not in the loading state are ignored, so one load is failed only once.
        synchronized(this) {
            val act = activity
            if (act == null || entry.state != 2) return

            Timber.w("[META_AD] Scheduling retry for entry")

            entry.state = 4 // Failed
            entry.successMs = null

            val attempts = entry.loadAttempts
            // The delay follows attempts made: 1 gives 3 s, 2 gives 10 s, and 3 or more give no
            // retry. tryShowEntry reloads such an entry after 5 minutes.
            val delayMs = when {
                attempts <= 1 -> 3000L
                attempts >= 3 -> null
                else -> 10000L
            }

            if (delayMs != null) {
                val listener = entryListener(entry)
                val runAt = SystemClock.uptimeMillis() + delayMs
                // The entry is the message token, so removeCallbacksAndMessages(entry) cancels
                // just this retry.
                handler.postAtTime({
                    loadEntry(act, entry, listener)
                }, entry, runAt)
            }

            // A show was waiting on a load; with nothing left loading, sessionTracker.y() is called.
            if (nextShowType != 1 && !isAnyLoading()) {
                sessionTracker.y()
            }
        }
    }

    /**
     * The listener of one entry's load: a load marks it loaded and serves a waiting show, a
     * failure goes to scheduleRetry, an impression counts against the frequency caps, a dismissal
     * stamps the cooldown and reloads the entry. SDK events go to the ad event tracker.
     */
    private fun entryListener(entry: RequestInfoX3m) = object : InterstitialListener2 {
        override fun onLoaded() {
            c.z(AdFormat2.INTERSTITIAL)
            synchronized(this@InterstitialManager2) {
                if (entry.state != 2) return
                entry.state = 3
                entry.successMs = System.currentTimeMillis()
                entry.loadAttempts = 0
                val pending = nextShowType
                if (pending != 1 && findBestEntry() === entry) {
                    nextShowType = 1
                    showEntry(entry, pending)
                }
            }
        }

        override fun onLoadFailed(shouldRetryRequest: Boolean) = scheduleRetry(entry)

        override fun onAdImpression() {
            c.x(AdFormat2.INTERSTITIAL)
            val now = System.currentTimeMillis()
            for (cap in adConfig.q()) {
                if (!cap.isActive() || !(cap.capAllAdUnits || cap.adUnit == entry.unitId)) continue
                val key = if (cap.capAllAdUnits) "all" else entry.networkKey
                val counter = preferences.getFrequencyCap(key)?.takeUnless { it.isExpired(now) }
                    ?: FrequencyCapFactory.createCounter(cap, now) ?: continue
                preferences.saveFrequencyCap(key, FrequencyCapCounter(counter.timeStartMs, counter.timeExpirationMs,
                    counter.maxImpressions, counter.currentImpressions + 1))
            }
        }

        override fun onDismiss() {
            synchronized(this@InterstitialManager2) {
                preferences.setLastDismissedTime(System.currentTimeMillis())
                if (isReady && activity != null) tryShowEntry(true, entry)
            }
        }

        override fun onAdClicked() = c.v()

        override fun onRevenue(value: PaidAdValue) = c.A(AdFormat2.INTERSTITIAL, value)

        override fun onStateChanged(state: Int, metadata: AdRequestLoadMetadata) = c.w(state, AdFormat2.INTERSTITIAL, metadata)
    }

    /** A loaded entry is ready to show. */
    @Synchronized
    override fun isInterstitialAvailable(): Boolean = findBestEntry() != null

    override fun onPause() {}

    override fun onResume() {}

    // --- Logging Utils ---
    private fun logDiagnostics(now: Long) {
        val targetClicks = adConfig.o()
        val currentClicks = preferences.getZappingClickCount()
        // Clamped at 0, e.g. a target of 5 with 7 clicks shows 0 left.
        val clicksRemaining = kotlin.math.max(0, targetClicks - currentClicks)
        val clickProgress = "$currentClicks/$targetClicks"

        val targetTimeMs = adConfig.p()
        val lastDismiss = preferences.getLastDismissedTime()
        val timeElapsedMs = if (lastDismiss != -1L) now - lastDismiss else 0L
        // With no dismissal recorded, elapsed counts as 0. For example, a 30000 ms target with
        // 12000 ms elapsed shows 18 s.
        val secondsRemaining = kotlin.math.max(0L, targetTimeMs - timeElapsedMs) / 1000

        if (canShowFirst) Timber.d("[META_AD] [ZAPPING] First Interstitial flow. Ready.")
        else {
            when (adConfig.n()) {
                InterstitialTypeMixDisplay.TIMER -> Timber.d("[META_AD] [ZAPPING] TIMER: clicks $clickProgress ($clicksRemaining left), ${secondsRemaining}s left")
                InterstitialTypeMixDisplay.CLICK -> Timber.d("[META_AD] [ZAPPING] CLICK: clicks $clickProgress ($clicksRemaining left), ${secondsRemaining}s left")
            }
        }
    }
}
