/*
 * Keeps one banner on screen in a host container by walking an ordered list of floor entries from
 * remote configuration. Each banner is created through the factory; when a floor fails, the
 * controller steps to the next floor or falls back to a CLOUDX unit. show starts a load cycle,
 * onStop and onDestroy tear it down, and showBanner, tryNextFloor and scheduleRetry decide what
 * follows each load attempt. The current index, the failure counters and the cooldown timestamp
 * are fields shared by all these methods. Delayed retries go through one main-thread handler, and
 * every new load clears that handler first.
 */
package com.garlano.coreprovider.ads.banners.kvp;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.airbnb.lottie.utils.h;
import com.garlano.android.fragment.TunesDatabaseAccessor;
import com.garlano.coreprovider.ads.banners.BannerAdapter2;
import com.garlano.coreprovider.ads.banners.BannerLifecycle;
import com.garlano.coreprovider.ads.banners.factory.BannerAdFactory;
import com.garlano.coreprovider.ads.domain.AdFormat2;
import com.garlano.coreprovider.ads.domain.AdNetwork2;
import com.garlano.coreprovider.ads.domain.BannerAdsConfiguration;
import com.garlano.coreprovider.ads.remoteconfig.RemoteConfig2;
import com.garlano.coreprovider.ads.remoteconfig.internal.FloorEntry;
import com.garlano.coreprovider.consent.ConsentManager2;
import com.garlano.coreprovider.preferences.FrequencyCapPreferences;
import com.ironsource.adqualitysdk.sdk.adapters.og;

import io.perfmark.c;

import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;


public final class PersistentBannerController implements BannerLifecycle {
    public final Application application;
    public final boolean mrecEnabled;
    public final String keyPrefix;
    public final BannerAdFactory bannerFactory;
    public final og qualityConfig;
    public final ConsentManager2 consentManager;
    public final FrequencyCapPreferences preferences;
    public final c tracer;
    public final RemoteConfig2 remoteConfig;
    /**
     * Invoked only when the default floor is computed; initFloorIndex casts its result to String.
     */
    public final kotlin.jvm.functions.Function0<?> idProvider;

    /**
     * Holds mrecFloors or bannerFloors depending on mrecEnabled; every read casts an element to
     * FloorEntry, and floorIndex indexes into it.
     */
    public final List floors;

    /**
     * Nickname of the first CLOUDX configuration seen at construction; when null, running past the
     * last floor ends in cooldown instead of a fallback load.
     */
    public final String cloudXUnitId;
    public final AdFormat2 bannerType;

    public Activity activity;
    /**
     * -1 means not yet resolved; loadBanner replaces any out-of-range value with
     * defaultFloorIndex.
     */
    public int floorIndex = -1;
    /**
     * Stays -1 until initFloorIndex computes it; show uses that sentinel to decide whether
     * initialisation still has to run.
     */
    public int defaultFloorIndex = -1;

    public ViewGroup container;
    public BannerAdapter2 currentBanner;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean active;
    /**
     * failCount counts same-floor retries in tryNextFloor and retryCount counts fallback retries
     * in scheduleRetry; each stops at 3, and a nonzero lastFailureTime blocks loadBanner for five
     * minutes.
     */
    public int failCount = 0;
    public boolean inCooldown = false;
    public long lastFailureTime = 0;
    public boolean fallbackLoading = false;
    public int retryCount = 0;

    public PersistentBannerController(
            Application application,
            boolean mrecEnabled,
            String keyPrefix,
            BannerAdFactory bannerFactory,
            og qualityConfig,
            ConsentManager2 consentManager,
            FrequencyCapPreferences preferences,
            c tracer,
            RemoteConfig2 remoteConfig,
            kotlin.jvm.functions.Function0<?> idProvider
    ) {
        this.application = application;
        this.mrecEnabled = mrecEnabled;
        this.keyPrefix = keyPrefix;
        this.bannerFactory = bannerFactory;
        this.qualityConfig = qualityConfig;
        this.consentManager = consentManager;
        this.preferences = preferences;
        this.tracer = tracer;
        this.remoteConfig = remoteConfig;
        this.idProvider = idProvider;

        List<BannerAdsConfiguration> networks;
        // Reads the network list under the factory's monitor, the same lock findAdmobUnitId takes.
        synchronized (bannerFactory) {
            networks = bannerFactory.getNetworks();
        }
        String id = null;
        for (BannerAdsConfiguration it : networks) {
            if (it.adSdk == AdNetwork2.CLOUDX) {
                id = it.nickname;
                break;
            }
        }
        cloudXUnitId = id;
        bannerType = mrecEnabled ? AdFormat2.BANNER_MREC : AdFormat2.BANNER;
        floors = mrecEnabled ? remoteConfig.kvpConfig.mrecFloors : remoteConfig.kvpConfig.bannerFloors;
    }

    @Override
    public final synchronized void onCreate() {
        initFloorIndex();
    }

    @Override
    public final synchronized void show(ViewGroup container, Activity activity) {
        this.activity = activity;
        this.container = container;
        if (container == null) {
            return;
        }
        if (defaultFloorIndex == -1) {
            initFloorIndex();
        }

        // Resets the counters so each show gets a fresh retry budget; lastFailureTime is kept, so
        // a show within five minutes of a failure loads nothing.
        active = true;
        failCount = 0;
        fallbackLoading = false;
        retryCount = 0;
        loadBanner();
    }

    @Override
    public final synchronized void onStop() {
        active = false;
        cancelPending();
        destroyBanner();
    }

    @Override
    public final synchronized void onDestroy() {
        // floorIndex goes back to -1 while defaultFloorIndex is kept, so a later show alone skips
        // initFloorIndex and loadBanner starts from the default; onCreate reads the stored index
        // again.
        active = false;
        cancelPending();
        destroyBanner();
        floorIndex = -1;
        inCooldown = false;
        failCount = 0;
        lastFailureTime = 0;
        fallbackLoading = false;
        retryCount = 0;
    }

    public final void cancelPending() {
        // The null token removes every retry posted to this handler; attachBanner posts go through
        // a separate Handler and are not removed here.
        handler.removeCallbacksAndMessages(null);
    }

    public final void loadBanner() {
        cancelPending();
        Activity a = activity;
        ViewGroup c = container;
        if (a == null || c == null || !active) {
            return;
        }

        // Example: if a failure happened at time t, a call at t+4m59s gives toMinutes 4 and
        // returns, while a call at t+5m gives 5 and clears the counters. The floor returns to
        // default only if inCooldown was set, so a same-floor failure cap keeps its floor.
        if (lastFailureTime > 0) {
            long diff = System.currentTimeMillis() - lastFailureTime;
            if (TimeUnit.MILLISECONDS.toMinutes(diff) < 5) {
                // Still within the 5-minute cooldown after the last failure
                return;
            } else {
                failCount = 0;
                boolean wasInCooldown = inCooldown;
                inCooldown = false;
                lastFailureTime = 0;
                fallbackLoading = false;
                retryCount = 0;
                if (wasInCooldown) {
                    floorIndex = defaultFloorIndex;
                }
            }
        }

        // Any index outside the list, including the unresolved -1, falls back to the default
        // floor.
        if (floorIndex == -1 || floorIndex < 0 || floorIndex >= floors.size()) {
            floorIndex = defaultFloorIndex;
        }
        // The old adapter is released before a new one is created, so at most one adapter is held
        // at a time.
        destroyBanner();
        loadFloor(a, floorIndex);
    }

    public final void destroyBanner() {
        // Detaches the view from whatever parent holds it, ignoring any Throwable, then destroys
        // the adapter; the null afterwards makes showBanner and attachBanner ignore late results.
        try {
            View v = currentBanner == null ? null : currentBanner.getBanner();
            ViewParent parent = v == null ? null : v.getParent();
            ViewGroup g = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (g != null) {
                g.removeView(v);
            }
        } catch (Throwable ignored) {
        }
        if (currentBanner != null) {
            currentBanner.destroy();
        }
        currentBanner = null;
    }

    /**
     * Pairs the remote targeting key with the floor's value; a null value yields no pair, and load
     * then receives null.
     */
    public final kotlin.Pair<String, String> buildUnitPair(int index) {
        String admobId = ((FloorEntry) floors.get(index)).value;
        if (admobId == null) {
            return null;
        }
        return new kotlin.Pair<>(remoteConfig.targetingKey, admobId);
    }

    /**
     * Returns the nickname of the first ADMOB configuration; with none it throws
     * NoSuchElementException, which loadFloor does not catch, so it reaches loadFloor's caller.
     */
    public final String findAdmobUnitId() {
        List<BannerAdsConfiguration> networks;
        synchronized (bannerFactory) {
            networks = bannerFactory.getNetworks();
        }
        for (BannerAdsConfiguration c : networks) {
            if (c.adSdk == AdNetwork2.ADMOB) {
                return c.nickname;
            }
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    public final synchronized void loadFloor(Activity a, int index) {
        cancelPending();
        ViewGroup c = container;
        if (floors.isEmpty() || c == null || !active) {
            return;
        }
        // Marks the attempt as a floor load, so showBanner sends a view-less result to
        // tryNextFloor rather than scheduleRetry.
        fallbackLoading = false;

        final BannerAdapter2 banner;
        try {
            String adUnitId = findAdmobUnitId();
            FloorEntry floor = (FloorEntry) floors.get(index);
            banner = bannerFactory.createBanner(adUnitId, qualityConfig, floor.admobAdUnitId);
            currentBanner = banner;
        } catch (IllegalArgumentException e) {
            tryNextFloor(index, false);
            return;
        }

        try {
            kotlin.Pair<String, String> unitPair = buildUnitPair(index);
            // The floor index is passed into the callback object together with this controller.
            banner.load(a, consentManager.getStoredConsent(), unitPair, new h(this, index));
        } catch (Exception e) {
            tryNextFloor(index, false);
        }
    }

    /**
     * Does nothing without a CLOUDX unit; otherwise it loads with no targeting pair and sets
     * fallbackLoading, so a view-less result goes to scheduleRetry.
     */
    public final void loadCloudXFallback(Activity a) {
        String cloudXId = cloudXUnitId;
        if (cloudXId == null) {
            return;
        }
        cancelPending();
        ViewGroup c = container;
        if (c == null || !active) {
            return;
        }
        fallbackLoading = true;
        destroyBanner();

        final BannerAdapter2 banner;
        try {
            banner = bannerFactory.createBanner(cloudXId, qualityConfig, null);
            currentBanner = banner;
        } catch (IllegalArgumentException e) {
            scheduleRetry(2, false);
            return;
        }

        try {
            banner.load(a, consentManager.getStoredConsent(), null, new TunesDatabaseAccessor(this, 6));
        } catch (Exception e) {
            scheduleRetry(2, false);
        }
    }

    public final void initFloorIndex() {
        // Three floors for MREC and two for a plain banner; this count goes to both index helpers.
        int totalFloors = mrecEnabled ? 3 : 2;

        // The default is computed once per instance and written to preferences each time it is
        // computed.
        if (defaultFloorIndex == -1) {
            String adUnitName = (String) idProvider.invoke();
            int defaultIndex = _COROUTINE.a.f(application, remoteConfig, totalFloors, adUnitName,
                    consentManager.consentState);
            FrequencyCapPreferences fp = preferences;
            SharedPreferences.Editor editor = fp.prefs.edit();
            editor.putInt(FrequencyCapPreferences.joinKey(fp, "appgen.ads.banners.kvp_floor_index_1st_install", keyPrefix), defaultIndex);
            editor.apply();
            defaultFloorIndex = defaultIndex;
        }

        if (floorIndex == -1) {
            Integer indexValue = null;
            FrequencyCapPreferences fp = preferences;
            String indexKey = FrequencyCapPreferences.joinKey(fp, "appgen.ads.banners.kvp_floor_index", keyPrefix);
            // Checking contains first separates a missing key from a stored 0, since getInt's
            // default of 0 would otherwise pick floor 0.
            if (fp.prefs.contains(indexKey)) {
                indexValue = fp.prefs.getInt(indexKey, 0);
            }
            int configIndex = defaultFloorIndex;
            // A stored index outside the list is ignored; for example, a stored 4 with three
            // floors falls back to the default.
            if (indexValue != null && indexValue >= 0 && indexValue < floors.size()) {
                configIndex = indexValue;
            }
            floorIndex = configIndex;
        }

        FrequencyCapPreferences fp = preferences;
        String key = FrequencyCapPreferences.joinKey(fp, "appgen.ads.banners.kvp_floor_last_success", keyPrefix);
        Long lastSuccess = fp.prefs.contains(key) ? Long.valueOf(fp.prefs.getLong(key, 0L)) : null;
        // The final index is whatever _COROUTINE.a.s returns for the resolved index and the
        // last-success time, which is null when the key is absent.
        floorIndex = _COROUTINE.a.s(remoteConfig, totalFloors, floorIndex, lastSuccess);
    }

    public final void scheduleRetry(int index, boolean useFilTech) {
        destroyBanner();
        Activity a = activity;
        if (a == null) {
            retryCount = 0;
            return;
        }

        ConnectivityManager systemService = (ConnectivityManager) a.getSystemService("connectivity");
        Network activeNetwork = systemService.getActiveNetwork();
        boolean hasInternet = false;
        if (activeNetwork != null) {
            NetworkCapabilities capabilities = systemService.getNetworkCapabilities(activeNetwork);
            if (capabilities != null) {
                // 12 == NET_CAPABILITY_INTERNET
                hasInternet = capabilities.hasCapability(12);
            }
        }
        // With internet available and the flag false, the failure goes straight into cooldown with
        // no retry.
        if (!useFilTech && hasInternet) {
            inCooldown = true;
            lastFailureTime = System.currentTimeMillis();
            return;
        }

        Activity ac = activity;
        if (ac == null) {
            return;
        }
        // Trace: retryCount 0→1 posts a retry, 1→2 posts another, and 2→3 enters cooldown, so the
        // fallback gets at most two delayed retries 3 s apart.
        retryCount++;
        if (retryCount >= 3) {
            inCooldown = true;
            lastFailureTime = System.currentTimeMillis();
            return;
        }
        handler.postDelayed(() -> loadCloudXFallback(ac), 3000L);
    }

    public final void tryNextFloor(int currentFloor, boolean useFilTech) {
        destroyBanner();
        Activity a = activity;
        if (a == null) {
            failCount = 0;
            return;
        }

        ConnectivityManager systemService = (ConnectivityManager) a.getSystemService("connectivity");
        Network activeNetwork = systemService.getActiveNetwork();
        boolean hasInternet;
        NetworkCapabilities capabilities;
        if (activeNetwork != null && (capabilities = systemService.getNetworkCapabilities(activeNetwork)) != null) {
            // 12 == NET_CAPABILITY_INTERNET
            hasInternet = capabilities.hasCapability(12);
        } else {
            hasInternet = false;
        }
        // Offline, or with the flag set, the same floor is retried after 3 s; the third counted
        // failure sets only lastFailureTime, not inCooldown.
        if (useFilTech || !hasInternet) {
            Activity ac = activity;
            if (ac == null) {
                return;
            }
            failCount++;
            if (failCount >= 3) {
                lastFailureTime = System.currentTimeMillis();
                return;
            }
            handler.postDelayed(() -> loadFloor(ac, currentFloor), 3000L);
            return;
        }

        Activity ac = activity;
        if (ac != null) {
            failCount = 0;
            // Example with three floors: currentFloor 2 gives nextFloor 3, so floorIndex becomes
            // min(3, 2) = 2 and the CloudX fallback or cooldown follows.
            int nextFloor = currentFloor + 1;
            int lastIndex = floors.size() - 1;
            int newIndex = Math.min(nextFloor, lastIndex);
            floorIndex = newIndex;
            if (nextFloor >= floors.size()) {
                if (cloudXUnitId != null) {
                    loadCloudXFallback(ac);
                } else {
                    inCooldown = true;
                    lastFailureTime = System.currentTimeMillis();
                }
            } else {
                loadFloor(ac, nextFloor);
            }
        }
    }

    public final void showBanner(int currentFloor) {
        Activity a = activity;
        ViewGroup c = container;
        // When the controller is inactive or has nothing to attach to, pending retries are cleared
        // so no further loads start.
        if (a == null || floors.isEmpty() || c == null || !active) {
            cancelPending();
            return;
        }

        BannerAdapter2 bh = currentBanner;
        if (bh == null) {
            return;
        }
        View banner = bh.getBanner();
        // A loaded adapter without a view counts as a failure, routed by whether the fallback was
        // loading.
        if (banner == null) {
            if (fallbackLoading) {
                scheduleRetry(5, false);
            } else {
                tryNextFloor(currentFloor, false);
            }
            return;
        }

        // The view is detached from any earlier parent before the post, so the container can adopt
        // it.
        ViewParent parent = banner.getParent();
        ViewGroup g = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (g != null) {
            g.removeView(banner);
        }

        // The post uses a fresh main-looper Handler, so cancelPending does not remove it;
        // attachBanner's checks drop it if the controller stopped in the meantime.
        new Handler(Looper.getMainLooper()).post(() -> attachBanner(banner));
    }

    /** Puts the loaded view into the container while the controller is active. */
    public final synchronized void attachBanner(View banner) {
        ViewGroup c = container;
        // The identity check drops a stale post after destroyBanner or a newer load has replaced
        // the adapter.
        if (c == null || !active || currentBanner == null || currentBanner.getBanner() != banner) return;
        if (banner.getParent() instanceof ViewGroup) ((ViewGroup) banner.getParent()).removeView(banner);
        // Clearing first leaves the container holding only this banner.
        c.removeAllViews();
        c.addView(banner);
        c.setVisibility(View.VISIBLE);
    }
}
