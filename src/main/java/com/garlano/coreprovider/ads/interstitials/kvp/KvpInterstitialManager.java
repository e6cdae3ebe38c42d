/*
 * Keeps two interstitial requests loading side by side and decides at show time which loaded one
 * to display. One is a floor request on AdNetwork2.ADMOB, whose index picks an entry in the remote
 * floors list. The other is an optional request on the first CLOUDX network among the factory's
 * active networks. onStart starts both loads, and each load passes the factory's Interstitial an
 * InterstitialEventRelay built around this manager and the request. On a failure,
 * handleFloorFailure or handleCloudxFailure either retries after 3 seconds (offline or rate
 * limited) or moves on: to the next floor, or into a five-minute CLOUDX cooldown. showInterstitial
 * counts clicks in FrequencyCapPreferences and applies the cap mode, then shows the candidate from
 * pickShowCandidate or records a pending showMode for showPendingAd; all of this state sits in
 * mutable fields shared by the lifecycle callbacks, the load paths and the two retry handlers.
 */
package com.garlano.coreprovider.ads.interstitials.kvp;


import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import com.garlano.coreprovider.ads.domain.AdNetwork2;
import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata;
import com.garlano.coreprovider.ads.domain.InterstitialAdsConfiguration;
import com.garlano.coreprovider.ads.domain.PaidAdValue;
import com.garlano.coreprovider.ads.interstitials.Interstitial;
import com.garlano.coreprovider.ads.interstitials.InterstitialController;
import com.garlano.coreprovider.ads.interstitials.factory.InterstitialAdFactory;
import com.garlano.coreprovider.ads.remoteconfig.RemoteConfig2;
import com.garlano.coreprovider.ads.remoteconfig.internal.FloorEntry;
import com.garlano.coreprovider.consent.ConsentManager2;
import com.garlano.coreprovider.preferences.FrequencyCapPreferences;

import java.util.Date;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;

/**
 * KVP interstitial manager with dual-network parallel loading: KVP/AdMob (floors) and CloudX.
 * At show time, when both are loaded, CloudX is shown if its paid value exceeds the current
 * floor's eCPM, otherwise the KVP floor ad is shown.
 */
public final class KvpInterstitialManager implements InterstitialController {

    public final Application application;
    public final InterstitialAdFactory interstitialFactory;
    public final io.perfmark.c frequencyRules;
    public final ConsentManager2 consentState;
    public final FrequencyCapPreferences preferences;
    public final io.perfmark.c fallbackRules;
    public final RemoteConfig2 remoteConfig;
    /**
     * Its result is cast to String in loadFloorAd before going to _COROUTINE.a.f, so it must
     * return a String or null.
     */
    public final kotlin.jvm.functions.Function0<?> floorIdProvider;
    /**
     * Checked on each onStart and showInterstitial; false makes them return without loading or
     * showing.
     */
    public final kotlin.jvm.functions.Function0<Boolean> isAdsEnabled;

    /**
     * Set by onStart and not cleared by any method here; loading, failure handling and showing all
     * return early while it is null.
     */
    public Activity activity;
    /**
     * Set to false after any successful show and back to true only by onDestroy; while false,
     * showInterstitial goes on only when the cap condition is met.
     */
    public boolean allowLoad = true;
    /**
     * 1 means no pending show; showInterstitial stores 2 (click cap reached) or 3 when an ad is
     * still loading. It goes back to 1 on start, stop, destroy and before each show attempt.
     */
    public int showMode = 1;
    /**
     * True between onStart and onStop; load, retry and show steps bail out when it is false, so a
     * retry that fires after onStop does nothing.
     */
    public boolean started = false;

    // KVP floor state
    public final List<FloorEntry> floors;
    /**
     * Current floor request; whenever it is replaced, the old one is reset first so that its
     * Interstitial is destroyed.
     */
    public KvpRequestInfo floorRequest = null;

    /**
     * Queue for delayed floor retries; each new retry and each forced reload removes what is
     * queued, so at most one floor retry waits at a time.
     */
    public final Handler floorRetryHandler = new Handler(Looper.myLooper());

    /**
     * Start of the five-minute floor cooldown, also set when retries give up after three attempts;
     * 0 means no cooldown.
     */
    public long floorsExhaustedAt = 0;
    /**
     * Set only when advanceToNextFloor runs past the last floor, which lets loadFloorAd tell that
     * case apart from the retry cap during the cooldown.
     */
    public boolean floorsExhausted = false;

    // CloudX state (only created when a CLOUDX network exists in factory config)
    public final String cloudxAdUnitId;
    /**
     * Null when no CLOUDX network is configured, and again after a forced reload or onDestroy.
     */
    public KvpRequestInfo cloudxRequest = null;

    public final Handler cloudxRetryHandler = new Handler(Looper.myLooper());

    /**
     * Start of the 300000 ms CLOUDX cooldown; 0 means none.
     */
    public long cloudxFailedAt = 0;

    public KvpInterstitialManager(
            Application application,
            InterstitialAdFactory interstitialFactory,
            io.perfmark.c frequencyRules,
            ConsentManager2 consentState,
            FrequencyCapPreferences preferences,
            io.perfmark.c fallbackRules,
            RemoteConfig2 remoteConfig,
            kotlin.jvm.functions.Function0<?> floorIdProvider,
            kotlin.jvm.functions.Function0<Boolean> isAdsEnabled
    ) {
        this.application = application;
        this.interstitialFactory = interstitialFactory;
        this.frequencyRules = frequencyRules;
        this.consentState = consentState;
        this.preferences = preferences;
        this.fallbackRules = fallbackRules;
        this.remoteConfig = remoteConfig;
        this.floorIdProvider = floorIdProvider;
        this.isAdsEnabled = isAdsEnabled;

        // Every floorIndex in this class is a position in this list.
        this.floors = remoteConfig.kvpConfig.interstitialFloors;

        List<InterstitialAdsConfiguration> configurations;
        // Reads the active networks under the factory's lock, the same way createAdmobRequest
        // does.
        synchronized (interstitialFactory) {
            configurations = interstitialFactory.getActiveNetworks();
        }
        InterstitialAdsConfiguration cloudxConfig = null;
        for (InterstitialAdsConfiguration config : configurations) {
            if (config.adSdk == AdNetwork2.CLOUDX) {
                cloudxConfig = config;
                break;
            }
        }
        // Only the first CLOUDX entry counts; a null id turns loadCloudxAd into a no-op.
        cloudxAdUnitId = cloudxConfig != null ? cloudxConfig.nickname : null;

        // Zeroing the count here means clicks stored before this manager was built never count
        // toward the click cap.
        preferences.setZappingClickCount(0);
    }

    /** Replaces the floor request with one at a lower floor index that has an eCPM. */
    public static void loadPreviousFloor(KvpInterstitialManager manager, KvpRequestInfo request) {
        // Example: with floors 0..4, where floor 3 has no floorECPM, a request at 4 starts at
        // index 3 and the loop steps down to 2, so a fresh request at floor 2 is loaded. Floor 0
        // is taken even without an eCPM, and an index past the end is clamped to the last entry.
        Activity activity = manager.activity;
        if (activity == null) return;

        List<FloorEntry> floors = manager.floors;
        int index = request.floorIndex.intValue() - 1;
        if (!floors.isEmpty()) {
            int lastIndex = floors.size() - 1;
            if (index > lastIndex) {
                index = lastIndex;
            }
            // skip floors without an eCPM, but never below the first one
            for (; index > 0 && floors.get(index).floorECPM == null; index--) {
            }
            // Reached only when floorIndex was 0, which makes index -1 and skips the loop.
            if (index < 0) {
                index = 0;
            }
        } else {
            index = 0;
        }

        KvpRequestInfo currentFloor = manager.floorRequest;
        if (currentFloor != null) currentFloor.reset();

        // The new request keeps the old ad unit id and starts with zero attempts.
        manager.floorRequest = new KvpRequestInfo(AdNetwork2.ADMOB, request.adUnitId, index, 0);
        manager.loadFloorInterstitial(activity);
    }

    @Override
    public synchronized void onCreate() {
    }

    @Override
    public synchronized void onStart(Activity activity) {
        this.activity = activity;
        started = true;
        // Resetting the mode drops any show that was pending before a stop.
        showMode = 1;

        // With ads disabled, the activity is still stored and started is still set, but nothing
        // loads.
        if (!isAdsEnabled.invoke().booleanValue()) {
            timber.log.Timber.Forest.getClass();
            return;
        }

        // Both loads run in parallel; a non-forced call keeps an ad that is loading, or one that
        // loaded less than an hour ago.
        loadFloorAd(false);
        loadCloudxAd(false);
    }

    @Override
    public synchronized void showInterstitial() {
        Activity activity = this.activity;
        if (activity == null) return;
        if (!started) return;

        long now = System.currentTimeMillis();

        if (!isAdsEnabled.invoke().booleanValue()) {
            timber.log.Timber.Forest.getClass();
            return;
        }

        KvpRequestInfo currentFloor = this.floorRequest;
        KvpRequestInfo pendingCloudx = this.cloudxRequest;
        // A request that has not been loaded yet is restarted instead of counting this click
        if ((currentFloor != null && currentFloor.state == 1)
                || (pendingCloudx != null && pendingCloudx.state == 1)) {
            if (currentFloor != null && currentFloor.state == 1) {
                // loadFloorAd(true) also resets cloudxRequest and sets it to null, which is why
                // the field is read again below; after a floor reload the CLOUDX request is null
                // and is not restarted here.
                loadFloorAd(true);
            }
            KvpRequestInfo currentCloudx = this.cloudxRequest;
            if (currentCloudx != null && currentCloudx.state == 1) {
                loadCloudxAd(true);
            }
            return;
        }

        // The click is saved before the caps are checked, so the count includes this click.
        int currentCount = preferences.getZappingClickCount() + 1;
        preferences.setZappingClickCount(currentCount);

        long lastDismissed = preferences.getLastDismissedTime();
        // Example: if frequencyRules.o() returns 3 and two clicks were already counted, this click
        // makes 3 and the click cap is reached; the time cap compares the ms since the last
        // dismissal with frequencyRules.p().
        boolean isClickCapReached = currentCount >= frequencyRules.o();
        boolean isTimeCapReached = (now - lastDismissed) >= frequencyRules.p();

        // Returns at once unless the build is debuggable; it does not change the outcome below.
        checkFrequencyCaps(activity, now);

        boolean capReached;
        // Ordinal 0 needs either cap and ordinal 1 needs both; any other constant throws.
        switch (frequencyRules.n().ordinal()) {
            case 0:
                capReached = isClickCapReached || isTimeCapReached;
                break;
            case 1:
                capReached = isClickCapReached && isTimeCapReached;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // While allowLoad is still true (no successful show yet), a show proceeds even below the
        // caps; after the first show, the caps gate every later show.
        if (!capReached && !allowLoad) {
            return;
        }

        // Kept as showMode when nothing is ready: 2 if the click cap triggered this call, else 3.
        int nextPending = isClickCapReached ? 2 : 3;

        KvpRequest candidate = pickShowCandidate();
        if (candidate != null) {
            this.showMode = 1;
            showCandidate(candidate, nextPending);
        } else {
            KvpRequestInfo kvp = this.floorRequest;
            boolean hasPendingKvp = kvp != null && kvp.interstitial != null && kvp.state == 2;
            KvpRequestInfo cx = this.cloudxRequest;
            boolean hasPendingCx = cx != null && cx.interstitial != null && cx.state == 2;
            // A request still LOADING (state 2) with an Interstitial defers the show for
            // showPendingAd; with nothing loading, fallbackRules.y() is called.
            if (hasPendingKvp || hasPendingCx) {
                this.showMode = nextPending;
            } else {
                this.showMode = 1;
                fallbackRules.y();
            }
        }
    }

    @Override
    public synchronized boolean isInterstitialAvailable() {
        // True when either request is LOADED; it builds a candidate but does not show it.
        return pickShowCandidate() != null;
    }

    public boolean isEnabled() {
        return isAdsEnabled.invoke().booleanValue();
    }

    @Override
    public void onResume() {
    }

    @Override
    public synchronized void onStop() {
        // Only queued retries are dropped; requests and loaded ads are kept, so a later non-forced
        // onStart reuses a loaded ad that is under an hour old.
        floorRetryHandler.removeCallbacksAndMessages(null);
        cloudxRetryHandler.removeCallbacksAndMessages(null);
        this.showMode = 1;
        started = false;
    }

    @Override
    public synchronized void onDestroy() {
        // Unlike onStop, this destroys both requests' Interstitials and sets allowLoad back to its
        // initial true.
        KvpRequestInfo currentFloor = this.floorRequest;
        if (currentFloor != null) currentFloor.reset();
        this.floorRequest = null;
        KvpRequestInfo currentCloudx = this.cloudxRequest;
        if (currentCloudx != null) currentCloudx.reset();
        this.cloudxRequest = null;

        floorRetryHandler.removeCallbacksAndMessages(null);
        cloudxRetryHandler.removeCallbacksAndMessages(null);

        this.showMode = 1;
        started = false;
        allowLoad = true;
    }

    @Override
    public synchronized void onPause() {
    }

    public synchronized void loadFloorAd(boolean forceReload) {
        KvpRequestInfo currentFloor = this.floorRequest;
        long now = System.currentTimeMillis();

        // Five-minute cooldown after the floors ran out or retries gave up: within it the call
        // returns before touching the current request, forced or not. Example: exhausted at T, a
        // call at T+4m59s truncates to 4 minutes and returns; at T+5m both markers clear and
        // loading goes on.
        if (floorsExhaustedAt > 0) {
            boolean withinCooldown = TimeUnit.MILLISECONDS.toMinutes(now - floorsExhaustedAt) < 5;
            if (withinCooldown) {
                Date cooldownEnd = new Date(floorsExhaustedAt + 300000);
                if (floorsExhausted) {
                    cooldownEnd.toString();
                    timber.log.Timber.Forest.getClass();
                } else if (currentFloor != null && currentFloor.loadAttempts >= 3) {
                    cooldownEnd.toString();
                    timber.log.Timber.Forest.getClass();
                }
                return;
            }
            this.floorsExhausted = false;
            this.floorsExhaustedAt = 0;
        }

        // state - 1 maps NOT_LOADED to 0, LOADING to 1, LOADED to 2 and LOAD_ERROR to 3. A loading
        // request, or a loaded one younger than 3600000 ms (one hour), is kept and the call
        // returns; others are reset and built again below.
        if (!forceReload && currentFloor != null) {
            switch (currentFloor.state - 1) {
                case 0:
                    currentFloor.reset();
                    break;
                case 1:
                    return;
                case 2: {
                    long age = now - currentFloor.successTimestamp;
                    if (age >= 3600000) {
                        currentFloor.reset();
                        break;
                    }
                    return;
                }
                case 3:
                    currentFloor.reset();
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        } else {
            // A forced reload discards pending floor retries and both requests, including
            // cloudxRequest.
            floorRetryHandler.removeCallbacksAndMessages(null);
            KvpRequestInfo existing = this.floorRequest;
            if (existing != null) existing.reset();
            this.floorRequest = null;
            KvpRequestInfo existingCx = this.cloudxRequest;
            if (existingCx != null) existingCx.reset();
            this.cloudxRequest = null;
        }

        // Checked after the reset, so a forced call with no activity still clears the requests
        // without starting a new one.
        Activity activity = this.activity;
        if (activity == null) return;

        SharedPreferences savedPreferences =
                preferences.sharedPreferences;
        Integer savedIndex;
        // A stored index is used only if present and inside the floors list. Otherwise
        // _COROUTINE.a.f supplies one, which is written under the _1st_install key, not the
        // kvp_floor_index key read here.
        if (!savedPreferences.contains("appgen.ads.interstitials.kvp_floor_index")) {
            savedIndex = null;
        } else {
            savedIndex = savedPreferences.getInt("appgen.ads.interstitials.kvp_floor_index", 0);
        }
        if (savedIndex != null) {
            timber.log.Timber.Forest.getClass();
        }
        if (savedIndex == null ||
                savedIndex.intValue() < 0 ||
                savedIndex.intValue() >= floors.size()) {
            Application app = this.application;
            RemoteConfig2 rc = this.remoteConfig;
            int selected = _COROUTINE.a.f(
                    app, rc, 1,
                    (String) floorIdProvider.invoke(),
                    consentState.consentState);
            savedIndex = Integer.valueOf(selected);
            SharedPreferences.Editor editor =
                    preferences.sharedPreferences.edit();
            editor.putInt("appgen.ads.interstitials.kvp_floor_index_1st_install", selected);
            editor.apply();
        }
        SharedPreferences successPreferences =
                preferences.sharedPreferences;
        // _COROUTINE.a.s gets the chosen index and the last-success time saved by saveFloorSuccess
        // (null when none is stored); its result is the floor that is loaded.
        int index = _COROUTINE.a.s(
                remoteConfig, 1, savedIndex.intValue(),
                successPreferences.contains("appgen.ads.interstitials.kvp_floor_last_success")
                        ? Long.valueOf(successPreferences.getLong("appgen.ads.interstitials.kvp_floor_last_success", 0L))
                        : null);

        // createAdmobRequest throws NoSuchElementException if no ADMOB network is active.
        this.floorRequest = createAdmobRequest(index);
        loadFloorInterstitial(activity);
    }

    /**
     * Uses the nickname of the first active ADMOB configuration as the ad unit id and returns a
     * fresh NOT_LOADED request at the given floor index.
     */
    public KvpRequestInfo createAdmobRequest(int floorIndex) {
        List<InterstitialAdsConfiguration> configurations;
        synchronized (interstitialFactory) {
            configurations = interstitialFactory.getActiveNetworks();
        }
        for (InterstitialAdsConfiguration config : configurations) {
            if (config.adSdk == AdNetwork2.ADMOB) {
                return new KvpRequestInfo(AdNetwork2.ADMOB, config.nickname, Integer.valueOf(floorIndex), 0);
            }
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    public void loadFloorInterstitial(final Activity activity) {
        if (!started) return;
        final KvpRequestInfo request = this.floorRequest;
        if (request == null) return;

        // The relay is bound to this exact request object; it is built with 1 here and with 0 on
        // the CLOUDX path.
        InterstitialEventRelay events = new InterstitialEventRelay(this, request, 1);
        String adUnitId = request.adUnitId;
        int index = request.floorIndex.intValue();
        FloorEntry floor = floors.get(index);

        timber.log.Timber.Forest.getClass();
        // The floor's own admobAdUnitId goes to the factory as a third argument, beside the
        // request's ad unit id.
        String fallbackId = floor.admobAdUnitId;
        try {
            Interstitial interstitialAd = interstitialFactory.createInterstitial(adUnitId, frequencyRules, fallbackId);

            String json = floors.get(index).value;
            kotlin.Pair<String, String> options = null;
            // Targeting is sent only when the floor has a value, as the pair
            // remoteConfig.targetingKey to that value; otherwise null options are passed.
            if (json != null) {
                options = new kotlin.Pair<>(remoteConfig.targetingKey, json);
            }

            Objects.toString(options);
            interstitialAd.load(
                    activity,
                    consentState.getStoredConsent(),
                    options,
                    events,
                    "kvp_floors");
            // The request moves to LOADING and its attempt count rises only after load() returns
            // without throwing; successTimestamp stays null until a success is recorded.
            request.state = 2;
            request.loadAttempts++;
            request.interstitial = interstitialAd;
            request.loadStartedAt = System.currentTimeMillis();
            request.successTimestamp = null;
        } catch (Exception e) {
            // A throw from create or load still counts an attempt and is marked LOADING, because
            // handleFloorFailure ignores requests in any other state.
            timber.log.Timber.Forest.getClass();
            request.state = 2;
            request.loadAttempts++;
            handleFloorFailure(request, false);
        }
    }

    public void handleFloorFailure(KvpRequestInfo request, boolean rateLimited) {
        synchronized (this) {
            Context context = this.activity;
            // Drops stale callbacks: a request not in LOADING (already failed, reset or loaded) is
            // ignored, as is any failure while there is no activity.
            if (context == null || request.state != 2) return;

            timber.log.Timber.Forest.getClass();

            request.state = 4;
            request.successTimestamp = null;

            // Online means the active network reports NET_CAPABILITY_INTERNET; no active network,
            // or no capabilities, counts as offline.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            Network activeNetwork = connectivityManager.getActiveNetwork();
            boolean online = false;
            if (activeNetwork != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                if (capabilities != null) {
                    online = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                }
            }
            boolean offline = !online;

            // Rate limiting or no connection retries the same floor after 3000 ms; any other error
            // moves on to the next floor at once.
            if (rateLimited || offline) {
                retryFloorLoad(request, true);
            } else {
                advanceToNextFloor(request);
            }
        }
    }

    public void advanceToNextFloor(KvpRequestInfo request) {
        Activity activity = this.activity;
        if (activity == null) return;

        // Example: with 3 floors, a failure at index 2 gives 3, which is past the end, so the
        // cooldown starts and floorRequest is left unchanged.
        int nextIndex = request.floorIndex.intValue() + 1;
        if (nextIndex >= floors.size()) {
            timber.log.Timber.Forest.getClass();
            floorsExhausted = true;
            floorsExhaustedAt = System.currentTimeMillis();
            return;
        }

        KvpRequestInfo currentFloor = this.floorRequest;
        if (currentFloor != null) currentFloor.reset();

        // The next floor starts with zero attempts, so the three-attempt retry cap applies to each
        // floor.
        this.floorRequest = new KvpRequestInfo(AdNetwork2.ADMOB, request.adUnitId, nextIndex, 0);
        loadFloorInterstitial(activity);
    }

    public void retryFloorLoad(KvpRequestInfo request, boolean delayed) {
        if (!started) return;
        Activity activity = this.activity;
        if (activity == null) return;
        floorRetryHandler.removeCallbacksAndMessages(null);

        // loadAttempts counts every load start on this request; at 3, retries stop and the
        // five-minute cooldown starts without setting floorsExhausted.
        if (request.loadAttempts >= 3) {
            timber.log.Timber.Forest.getClass();
            floorsExhaustedAt = System.currentTimeMillis();
            return;
        }

        // InterstitialLoader is built with 0 here and with 1 on the CLOUDX path.
        final InterstitialLoader loader = new InterstitialLoader(this, request, activity, 0);
        if (delayed) {
            // Waits 3000 ms; the undelayed branch runs the loader at once on the calling thread.
            floorRetryHandler.postDelayed(loader::invoke, 3000L);
        } else {
            loader.invoke();
        }
    }

    public synchronized void loadCloudxAd(boolean force) {
        String adUnitId = cloudxAdUnitId;
        // With no CLOUDX network in the factory config, this does nothing.
        if (adUnitId == null) return;

        KvpRequestInfo current = this.cloudxRequest;
        long now = System.currentTimeMillis();

        // Within 300000 ms of the last failure the call returns, even when forced.
        if (cloudxFailedAt > 0) {
            long elapsed = now - cloudxFailedAt;
            if (elapsed < 300000) {
                Date end = new Date(cloudxFailedAt + 300000);
                timber.log.Timber.Forest.getClass();
                end.toString();
                return;
            }
            cloudxFailedAt = 0;
        }

        // Same state handling as loadFloorAd: a LOADING request, or a LOADED one under an hour
        // old, is kept.
        if (!force && current != null) {
            switch (current.state - 1) {
                case 0:
                    current.reset();
                    break;
                case 1:
                    return;
                case 2: {
                    long age = now - current.successTimestamp;
                    if (age >= 3600000) {
                        current.reset();
                        break;
                    }
                    return;
                }
                case 3:
                    current.reset();
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        } else {
            // A forced reload here clears only the CLOUDX queue and request; the floor request is
            // left alone.
            cloudxRetryHandler.removeCallbacksAndMessages(null);
            KvpRequestInfo existing = this.cloudxRequest;
            if (existing != null) existing.reset();
            this.cloudxRequest = null;
        }

        Activity activity = this.activity;
        if (activity == null) return;

        // CLOUDX requests have no floor index and start with zero attempts.
        this.cloudxRequest = new KvpRequestInfo(AdNetwork2.CLOUDX, adUnitId, null, 0);
        loadCloudxInterstitial(activity);
    }

    public void loadCloudxInterstitial(final Activity activity) {
        if (!started) return;
        final KvpRequestInfo request = this.cloudxRequest;
        if (request == null) return;

        String adUnitId = request.adUnitId;

        timber.log.Timber.Forest.getClass();
        try {
            // No fallback id and no targeting options are passed for CLOUDX.
            Interstitial interstitialAd = interstitialFactory.createInterstitial(adUnitId, frequencyRules, null);
            interstitialAd.load(
                    activity,
                    consentState.getStoredConsent(),
                    null,
                    new InterstitialEventRelay(this, request, 0),
                    "cloudx_alongside_kvp");
            request.state = 2;
            request.loadAttempts++;
            request.interstitial = interstitialAd;
            request.loadStartedAt = System.currentTimeMillis();
            request.successTimestamp = null;
        } catch (Exception e) {
            timber.log.Timber.Forest.getClass();
            // As on the floor path, a throw is recorded as a LOADING attempt so that
            // handleCloudxFailure accepts it.
            request.state = 2;
            request.loadAttempts++;
            handleCloudxFailure(request, false);
        }
    }

    public void handleCloudxFailure(KvpRequestInfo request, boolean rateLimited) {
        synchronized (this) {
            Context context = this.activity;
            if (context == null || request.state != 2) return;

            timber.log.Timber.Forest.getClass();

            request.state = 4;
            request.successTimestamp = null;

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            Network activeNetwork = connectivityManager.getActiveNetwork();
            boolean online = false;
            if (activeNetwork != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                if (capabilities != null) {
                    online = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                }
            }
            boolean offline = !online;

            // Rate limit or offline: retry after 3000 ms, unless three attempts were already made,
            // which starts the cooldown instead. Nothing is scheduled while stopped or without an
            // activity.
            if (rateLimited || offline) {
                KvpRequestInfo req = request;
                if (started) {
                    Activity act = this.activity;
                    if (act != null) {
                        cloudxRetryHandler.removeCallbacksAndMessages(null);

                        if (req.loadAttempts >= 3) {
                            timber.log.Timber.Forest.getClass();
                            cloudxFailedAt = System.currentTimeMillis();
                        } else {
                            InterstitialLoader loader = new InterstitialLoader(this, req, act, 1);
                            cloudxRetryHandler.postDelayed(loader::invoke, 3000L);
                        }
                    }
                }
            } else {
                // Any other failure has no next step for CLOUDX, so the five-minute cooldown
                // starts at once.
                cloudxRetryHandler.removeCallbacksAndMessages(null);
                timber.log.Timber.Forest.getClass();
                cloudxFailedAt = System.currentTimeMillis();
            }
        }
    }

    public KvpRequest pickShowCandidate() {
        // Only a request in LOADED (state 3) that has an Interstitial counts as ready; an ad
        // loaded more than an hour ago is still eligible here, since the age check is only in the
        // load paths.
        KvpRequestInfo kvpRequest = this.floorRequest;
        if (kvpRequest != null && kvpRequest.interstitial != null) {
            if (kvpRequest.state != 3) {
                kvpRequest = null;
            }
        } else {
            kvpRequest = null;
        }

        KvpRequestInfo cloudxRequest = this.cloudxRequest;
        if (cloudxRequest != null && cloudxRequest.interstitial != null) {
            if (cloudxRequest.state != 3) {
                cloudxRequest = null;
            }
        } else {
            cloudxRequest = null;
        }

        timber.log.Timber.Forest.getClass();

        // With both ready, the CLOUDX ad wins only when valueMicros / 1000.0 is strictly greater
        // than the current floor's floorECPM. Example: valueMicros 2500 gives 2.5, which beats a
        // floor of 2.0 but not one of 2.5. Missing metadata counts as 0, and a floor without
        // floorECPM always picks the floor ad.
        if (kvpRequest != null && cloudxRequest != null) {
            Interstitial cloudxAd = cloudxRequest.interstitial;
            long cloudxEcpmCents = 0;
            if (cloudxAd != null) {
                AdRequestLoadMetadata meta = cloudxAd.getMetadata();
                PaidAdValue revenue = meta != null ? meta.paidAdValue : null;
                if (revenue != null) {
                    cloudxEcpmCents = revenue.valueMicros;
                }
            }
            // Floating-point division keeps the fraction.
            double cloudxEcpmDollars = cloudxEcpmCents / 1000.0;
            int floorIndex = kvpRequest.floorIndex.intValue();
            Double floorEcpm = floors.get(floorIndex).floorECPM;

            return floorEcpm == null
                    ? new KvpInterstitial(kvpRequest)
                    : cloudxEcpmDollars > floorEcpm.doubleValue()
                            ? new CloudxInterstitial(cloudxRequest)
                            : new KvpInterstitial(kvpRequest);
        }
        // When only one network is ready, it is chosen with no price check.
        if (kvpRequest != null) {
            return new KvpInterstitial(kvpRequest);
        }
        if (cloudxRequest != null) {
            return new CloudxInterstitial(cloudxRequest);
        }
        return null;
    }

    public void showCandidate(KvpRequest candidate, int nextMode) {
        if (candidate instanceof KvpInterstitial) {
            KvpRequestInfo request = ((KvpInterstitial) candidate).info;
            if (!started) return;
            Activity activity = this.activity;
            if (activity == null) return;

            // A successful show sets allowLoad to false, so later shows need the caps, and
            // restarts the click count.
            if (request.interstitial.show(activity)) {
                this.allowLoad = false;
                preferences.setZappingClickCount(0);
                timber.log.Timber.Forest.getClass();
            } else {
                timber.log.Timber.Forest.getClass();
                // A floor ad that fails to show is replaced by a request for the next floor.
                advanceToNextFloor(request);
            }
        } else if (candidate instanceof CloudxInterstitial) {
            KvpRequestInfo request = ((CloudxInterstitial) candidate).info;
            if (!started) return;
            Activity activity = this.activity;
            if (activity == null) return;

            if (request.interstitial.show(activity)) {
                this.allowLoad = false;
                preferences.setZappingClickCount(0);
                timber.log.Timber.Forest.getClass();
            } else {
                timber.log.Timber.Forest.getClass();
                // A failed CLOUDX show discards the request and forces a fresh load, which still
                // returns early during the CLOUDX cooldown.
                this.cloudxRequest = null;
                request.reset();
                loadCloudxAd(true);
            }
        } else {
            // Any KvpRequest type other than the two wrappers throws.
            throw new NoWhenBranchMatchedException();
        }
    }

    public void showPendingAd(int nextMode) {
        // Runs a show deferred by showInterstitial; if stopped, or if nothing is ready yet, it
        // calls fallbackRules.y() instead.
        if (!started) {
            fallbackRules.y();
            return;
        }

        KvpRequest candidate = pickShowCandidate();
        if (candidate != null) {
            this.showMode = 1;
            showCandidate(candidate, nextMode);
        } else {
            fallbackRules.y();
            this.showMode = 1;
        }
    }

    public void saveFloorSuccess(int floorIndex, long timestamp) {
        // Saves only floors that have a floorECPM; this gives loadFloorAd its starting index and
        // last-success time on later loads. Indices outside the list are ignored.
        if (floorIndex < 0 || floorIndex >= floors.size()) return;
        if (floors.get(floorIndex).floorECPM != null) {
            SharedPreferences.Editor editor =
                    preferences.sharedPreferences.edit();
            editor.putInt("appgen.ads.interstitials.kvp_floor_index", floorIndex);
            editor.putLong("appgen.ads.interstitials.kvp_floor_last_success", timestamp);
            editor.apply();
        }
    }

    public void checkFrequencyCaps(Activity activity, long now) {
        // Runs only in a debuggable build. With a null activity it does nothing.
        boolean isForeground = activity != null && (activity.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (!isForeground) return;

        int maxClicks = frequencyRules.o();
        long maxTime = frequencyRules.p();
        int clicks = preferences.getZappingClickCount();
        long lastDismissed = preferences.getLastDismissedTime();

        // Example: o() returning 5 with 2 clicks leaves 3; p() of 60000 with 45000 ms since the
        // last dismissal leaves 15 s.
        int clicksRemaining = Math.max(0, maxClicks - clicks);
        long timeRemainingSec = Math.max(0, maxTime - (now - lastDismissed)) / 1000;
        timber.log.Timber.Forest.getClass();

        // Both known cap modes return; any other ordinal throws, as in showInterstitial.
        switch (frequencyRules.n().ordinal()) {
            case 0:
            case 1:
                return;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
