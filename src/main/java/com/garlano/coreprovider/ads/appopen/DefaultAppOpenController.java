/*
 * Runs one app-open ad through loading, showing and reloading, with the numeric state field shared
 * by the controller's synchronized methods and its inner LoadCallback. loadAd picks one unit
 * nickname and passes it to loadCurrentUnit, which creates the ad through adUnits.j and starts its
 * load. LoadCallback turns the result into state changes. A load moves to 4, a show to 5, and a
 * dismissal back to 1, storing the dismissal time and loading again. A failed load goes through
 * advanceUnit to state 3. show hands the activity to the loaded ad, subject to the remote
 * parameters, the gap since the last dismissal and a one-hour retry after failure. onDestroy ends
 * in state 6.
 */
package com.garlano.coreprovider.ads.appopen;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.garlano.coreprovider.ads.domain.AdFormat2;
import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata;
import com.garlano.coreprovider.ads.domain.PaidAdValue;
import com.garlano.coreprovider.ads.domain.SimpleAdsConfiguration;
import com.garlano.coreprovider.consent.ConsentManager2;
import com.garlano.coreprovider.preferences.FrequencyCapPreferences;
import com.garlano.ituner.ad.AdManager;
import com.tordato.radios.sg.R;
import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class DefaultAppOpenController implements AppOpenController {
    /**
     * Set when loadAd starts a load. Left at 0, it blocks show's one-hour retry.
     */
    public long lastAttemptTime;
    /**
     * Set by onLoaded and read by loadAd to keep a loaded ad for four hours.
     */
    public long loadedTime;
    public AppOpenAd2 currentAd;
    /**
     * onLoaded resets it to 0. onRetry increments it, and advanceUnit then sets it to 3 once no
     * nicknames remain.
     */
    public int failedCount;
    public final Handler handler;
    public final FrequencyCapPreferences preferences;
    public final io.perfmark.c tracer;
    public final boolean considerDismissTime;
    public final coil.disk.b adUnits;
    public final Object remoteConfig;
    public int unitIndex;
    /**
     * Cleared by the first onLoaded, so only loads until the first success are traced.
     */
    public boolean firstLaunch;
    /**
     * Rebuilt by each loadAd with exactly one nickname.
     */
    public final ArrayList<String> pendingUnitIds;
    public final ConsentManager2 consent;
    /**
     * Set by onPrepare and never cleared here. Once true, show checks the gap since the last
     * dismissal.
     */
    public boolean wasShown;
    /**
     * 1 is idle or disabled, 2 is loading, 3 means every unit failed, 4 is loaded, 5 is showing
     * and 6 is destroyed. The switches use state - 1.
     */
    public int state;
    public Trace loadTrace;

    /**
     * Starts idle with no unit selected. The Handler is bound to the constructing thread's looper.
     */
    public DefaultAppOpenController(@NotNull coil.disk.b adUnits, boolean considerDismissTime, @NotNull ConsentManager2 consent, @NotNull FrequencyCapPreferences preferences, @NotNull Object remoteConfig, @NotNull Application application, @NotNull io.perfmark.c tracer) {
        this.adUnits = adUnits;
        this.considerDismissTime = considerDismissTime;
        this.consent = consent;
        this.preferences = preferences;
        this.remoteConfig = remoteConfig;
        this.tracer = tracer;
        this.state = 1;
        this.pendingUnitIds = new ArrayList<>();
        this.unitIndex = -1;
        this.handler = new Handler(Looper.myLooper());
        this.firstLaunch = true;
    }

    @Override
    public final synchronized boolean show(@NotNull Activity context, boolean verifyLastDismissTime) {
        if (!AdManager.appOpenEnabled) {
            return false;
        }
        switch (this.state - 1) {
            case 2:
                if (!AdManager.appOpenParameters.isEnabledShowOnResume || !AdManager.appOpenParameters.multipleAds) {
                    return false;
                }
                // Example: 59 minutes after lastAttemptTime toHours gives 0, so nothing happens.
                // At 60 minutes the state resets to 1 and loadAd starts a new load while this lock
                // is held.
                if (this.failedCount >= 3 && this.lastAttemptTime != 0 && TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis() - this.lastAttemptTime) >= 1) {
                    this.state = 1;
                    this.failedCount = 0;
                    loadAd();
                }
                return false;
            case 0:
            case 1:
                return false;
            case 3:
                // Skipped when the caller passes false, when resume ads are off or before any ad
                // has been shown.
                if (verifyLastDismissTime && AdManager.appOpenParameters.isEnabledShowOnResume && this.wasShown) {
                    if (!AdManager.appOpenParameters.multipleAds) {
                        return false;
                    }
                    FrequencyCapPreferences prefs = this.preferences;
                    SharedPreferences sharedPreferences = prefs.sharedPreferences;
                    // -1 means no stored time, so the elapsed minutes are huge and the gap passes.
                    long lastDismissedTime = -1L;
                    if (sharedPreferences != null) {
                        lastDismissedTime = sharedPreferences.getLong(prefs.context.getString(R.string.pref_key_other_last_app_open_dismissed), -1L);
                    }
                    if (this.considerDismissTime) {
                        lastDismissedTime = Math.max(lastDismissedTime, this.preferences.getLastDismissedTime());
                    }
                    // Keep the configured gap in minutes since the last dismissed ad
                    if (lastDismissedTime != 0 && (System.currentTimeMillis() - lastDismissedTime) / 60000L < AdManager.appOpenParameters.minutesBetweenBackgroundAds) {
                        return false;
                    }
                }
                AppOpenAd2 appOpenAd = this.currentAd;
                if (appOpenAd == null) return false;
                // A null activity throws NullPointerException before the ad is touched.
                context.toString();
                return appOpenAd.show(context);
            case 4:
            case 5:
                return false;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Not synchronized itself. Callers hold the lock, and unitIndex must lie inside
     * pendingUnitIds.
     */
    public final void loadCurrentUnit() {
        AppOpenAd2 previousAd = this.currentAd;
        if (previousAd != null) {
            previousAd.destroy();
        }

        this.currentAd = null;
        if (!AdManager.appOpenEnabled) {
            this.state = 1;
        } else {
            // Set before load2 because XMediatorAppOpenAd may call onLoaded inside load2. Setting
            // 2 afterwards would overwrite the 4 written there.
            this.state = 2;
            // Outside the try, so an index out of range throws to the caller.
            String nickname = this.pendingUnitIds.get(this.unitIndex);

            try {
                AppOpenAd2 ad = this.adUnits.j(nickname);
                if (this.firstLaunch) {
                    Trace trace = Trace.create("APP_OPEN_FIRST_SUCCESS_" + nickname);
                    trace.start();
                    this.loadTrace = trace;
                }

                // Stored first so that callbacks fired during load2 act on this ad.
                this.currentAd = ad;
                ad.load2(this.consent.getStoredConsent(), new LoadCallback());
            } catch (Throwable e) {
                e.toString();
                this.advanceUnit();
            }
        }
    }

    public final void advanceUnit() {
        // Drops the trace without stopping it, so no success time is recorded.
        this.loadTrace = null;
        ++this.unitIndex;
        if (this.unitIndex < this.pendingUnitIds.size()) {
            this.loadCurrentUnit();
        } else {
            // loadAd returns in state 3. Only show's hourly retry leads back to 1.
            this.state = 3;
            this.failedCount = 3;
        }
    }

    /**
     * The loaded ad's events: a load stamps the time and makes the ad showable (4), a show marks 5,
     * a dismissal records its time and, when resume ads are on, loads the next one. A failed load
     * moves on to the next unit; a failed show drops the ad. SDK events go to the ad event tracker.
     */
    final class LoadCallback implements AppOpenCallback {
        @Override
        public void onLoaded() {
            // Runs outside the lock. The state changes below are made under the controller's
            // monitor, so they do not interleave with show, loadAd or onDestroy.
            io.perfmark.c.z(AdFormat2.APP_OPEN_AD);
            synchronized (DefaultAppOpenController.this) {
                if (loadTrace != null) {
                    loadTrace.stop();
                    loadTrace = null;
                }
                firstLaunch = false;
                failedCount = 0;
                // Starts the four-hour freshness window that loadAd checks.
                loadedTime = System.currentTimeMillis();
                state = 4;
            }
        }

        @Override
        public void onPrepare() {
            synchronized (DefaultAppOpenController.this) {
                state = 5;
                // Turns on the dismissal gap check in later show calls.
                wasShown = true;
            }
            io.perfmark.c.x(AdFormat2.APP_OPEN_AD);
        }

        @Override
        public void onDismiss() {
            synchronized (DefaultAppOpenController.this) {
                // The ad is dropped without destroy, so the next loadCurrentUnit finds nothing to
                // destroy.
                currentAd = null;
                state = 1;
                SharedPreferences sharedPreferences = preferences.sharedPreferences;
                if (sharedPreferences != null) {
                    // Writes the same preference key that show reads for its gap check.
                    sharedPreferences.edit().putLong(preferences.context.getString(R.string.pref_key_other_last_app_open_dismissed), System.currentTimeMillis()).apply();
                }
                if (AdManager.appOpenParameters.isEnabledShowOnResume) {
                    // State is already 1 here, so loadAd proceeds at once. Re-entering the lock is
                    // allowed because Java monitors are reentrant.
                    loadAd();
                }
            }
        }

        @Override
        public void onLoadError() {
            // The ad failed to show: it is dropped so the next loadAd starts over.
            synchronized (DefaultAppOpenController.this) {
                currentAd = null;
                state = 1;
            }
        }

        @Override
        public void onRetry(int errorCode) {
            synchronized (DefaultAppOpenController.this) {
                // With one nickname, advanceUnit immediately sets failedCount to 3 and state to 3.
                // A single failed load therefore waits for show's one-hour retry.
                failedCount++;
                advanceUnit();
            }
        }

        @Override
        public void onEvent(int event, AdRequestLoadMetadata metadata) {
            io.perfmark.c.w(event, AdFormat2.APP_OPEN_AD, metadata);
        }

        @Override
        public void onLoad(PaidAdValue value) {
            io.perfmark.c.A(AdFormat2.APP_OPEN_AD, value);
        }
    }

    @Override
    public final synchronized boolean isShowing() {
        return state == 5;
    }

    @Override
    public final synchronized void loadAd() {
        if (!AdManager.appOpenEnabled) {
            return;
        }
        switch (this.state - 1) {
            case 0:
                break;
            case 3:
                AppOpenAd2 ad = this.currentAd;
                // Example: loaded 3 hours ago and ready, kept. 5 hours ago, replaced.
                if (ad != null && ad.isAdLoaded()
                        && System.currentTimeMillis() - this.loadedTime < TimeUnit.HOURS.toMillis(4)) {
                    return;
                }
                break;
            case 1:
            case 2:
                return;
            case 4:
            case 5:
                return;
            default:
                throw new NoWhenBranchMatchedException();
        }
        this.pendingUnitIds.clear();
        ArrayList<String> unitIds = this.pendingUnitIds;
        coil.disk.b config = this.adUnits;
        // Use the unit in d_3 when it has a nickname and b is set, otherwise the one in c
        unitIds.add(!StringsKt.isBlank(config.d.nickname) && config.b
                ? config.d.nickname
                : config.c.nickname);
        this.unitIndex = this.pendingUnitIds.isEmpty() ? -1 : 0;
        // Removes any pending handler messages before the new attempt.
        this.handler.removeCallbacksAndMessages(null);
        // Starts the clock for show's one-hour retry.
        this.lastAttemptTime = System.currentTimeMillis();
        this.loadCurrentUnit();
    }

    @Override
    public final synchronized void onDestroy() {
        this.handler.removeCallbacksAndMessages(null);
        AppOpenAd2 ad = this.currentAd;
        if (ad != null) {
            ad.destroy();
        }
        this.currentAd = null;
        this.state = 6;
    }
}
