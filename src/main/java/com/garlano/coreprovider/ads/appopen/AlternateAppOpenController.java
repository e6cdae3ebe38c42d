/*
 * Runs one app-open ad through loading, showing and reloading, driven by the numeric state field,
 * and each public entry point locks on the controller. loadAd builds a one-entry list of unit
 * nicknames and passes it to loadCurrentUnit. loadCurrentUnit gets the ad from adUnits.j and
 * starts its load. If that step throws, advanceUnit moves to the next nickname or gives up in
 * state 3. show gives the activity to the loaded ad once the remote parameters and the gap since
 * the last dismissal allow it, and an hour after giving up it starts loading again. onDestroy
 * frees the ad and leaves the controller in state 6.
 */
package com.garlano.coreprovider.ads.appopen;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.garlano.android.fragment.TunesDatabaseAccessor;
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

public final class AlternateAppOpenController implements AppOpenController {
    /**
     * Set by each loadAd that starts a load. Its default of 0 means no attempt yet, and show's
     * one-hour retry then never fires.
     */
    public long lastAttemptTime;
    /**
     * Read only by loadAd, which keeps a loaded ad for four hours after this time.
     */
    public long loadedTime;
    public AppOpenAd2 currentAd;
    /**
     * advanceUnit sets this to 3 when it runs out of nicknames, which meets show's threshold of 3
     * or more for a retry.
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
     * While true, each loadCurrentUnit starts a trace named after the unit.
     */
    public boolean firstLaunch;
    /**
     * Each loadAd clears this and adds exactly one nickname, so unitIndex starts at 0 and the
     * first advanceUnit runs past the end.
     */
    public final ArrayList<String> pendingUnitIds;
    public final ConsentManager2 consent;
    public boolean wasShown;
    /**
     * 1 is idle or disabled, 2 is loading, 3 means every unit failed, 4 lets show hand out the ad,
     * 5 is showing (see isShowing), and 6 is destroyed. The switches subtract 1, so case 0 is
     * state 1.
     */
    public int state;
    public Trace loadTrace;

    /**
     * Starts idle with no unit selected (index -1) and posts through a Handler on the looper of
     * the thread that builds the controller.
     */
    public AlternateAppOpenController(@NotNull coil.disk.b adUnits, boolean considerDismissTime, @NotNull ConsentManager2 consent, @NotNull FrequencyCapPreferences preferences, @NotNull Object remoteConfig, @NotNull Application application, @NotNull io.perfmark.c tracer) {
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
        } else {
            switch (this.state - 1) {
                case 0:
                case 1:
                    return false;
                case 2:
                    if (!AdManager.appOpenParameters.isEnabledShowOnResume || !AdManager.appOpenParameters.multipleAds) {
                        return false;
                    }
                    // The retry needs at least one whole hour since lastAttemptTime. At 59 minutes
                    // toHours gives 0 and nothing happens. At 60 minutes it resets to idle and
                    // calls loadAd, which runs while this lock is held and reaches
                    // loadCurrentUnit.
                    if (this.failedCount >= 3 && this.lastAttemptTime != 0L && TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis() - this.lastAttemptTime) >= 1L) {
                        this.state = 1;
                        this.failedCount = 0;
                        loadAd();
                    }
                    return false;
                case 3:
                    // The gap is checked only when the caller asks for it, resume ads are on and
                    // an ad has been shown before. Otherwise a loaded ad shows at once.
                    if (verifyLastDismissTime && AdManager.appOpenParameters.isEnabledShowOnResume && this.wasShown) {
                        if (!AdManager.appOpenParameters.multipleAds) {
                            return false;
                        }
                        FrequencyCapPreferences prefs = this.preferences;
                        SharedPreferences sharedPreferences = prefs.sharedPreferences;
                        // -1 means no stored time. The elapsed minutes are then huge, so the gap
                        // test passes.
                        long lastDismissedTime = -1L;
                        if (sharedPreferences != null) {
                            lastDismissedTime = sharedPreferences.getLong(prefs.context.getString(R.string.pref_key_other_last_app_open_dismissed), -1L);
                        }
                        // With considerDismissTime, the later of the two stored dismissal times
                        // wins.
                        if (this.considerDismissTime) {
                            lastDismissedTime = Math.max(lastDismissedTime, this.preferences.getLastDismissedTime());
                        }
                        // Keep the configured gap in minutes since the last dismissed ad
                        if (lastDismissedTime != 0L && (System.currentTimeMillis() - lastDismissedTime) / 60000L < AdManager.appOpenParameters.minutesBetweenBackgroundAds) {
                            return false;
                        }
                    }
                    AppOpenAd2 appOpenAd = this.currentAd;
                    if (appOpenAd == null) {
                        return false;
                    } else {
                        // A null activity throws NullPointerException here, before the ad is
                        // touched.
                        context.toString();
                        return appOpenAd.show(context);
                    }
                case 4:
                    return false;
                case 5:
                    return false;
                default:
                    // Reached only if state is outside 1 to 6.
                    throw new NoWhenBranchMatchedException();
            }
        }
    }

    /**
     * Not synchronized itself. It is called from loadAd and advanceUnit, and unitIndex must point
     * inside pendingUnitIds.
     */
    public final void loadCurrentUnit() {
        AppOpenAd2 previousAd = this.currentAd;
        if (previousAd != null) {
            previousAd.destroy();
        }

        // Cleared before the enabled check, so a disabled controller holds no ad.
        this.currentAd = null;
        if (!AdManager.appOpenEnabled) {
            this.state = 1;
        } else {
            // State 2 is set before load2, so anything the callback records during load2 comes
            // after it.
            this.state = 2;
            // This call is outside the try. An index out of range throws to the caller instead of
            // advancing.
            String nickname = this.pendingUnitIds.get(this.unitIndex);

            try {
                AppOpenAd2 ad = this.adUnits.j(nickname);
                if (this.firstLaunch) {
                    Trace trace = Trace.create("APP_OPEN_FIRST_SUCCESS_" + nickname);
                    trace.start();
                    this.loadTrace = trace;
                }

                // Stored before load2 so that callbacks fired during the load already see this ad.
                this.currentAd = ad;
                // The outcome goes to a TunesDatabaseAccessor built with this controller and 4.
                ad.load2(this.consent.getStoredConsent(), new TunesDatabaseAccessor(this, 4));
            } catch (Throwable e) {
                e.toString();
                this.advanceUnit();
            }
        }
    }

    public final void advanceUnit() {
        // The trace is dropped without being stopped, so a failed first load records no success
        // time.
        this.loadTrace = null;
        ++this.unitIndex;
        if (this.unitIndex < this.pendingUnitIds.size()) {
            this.loadCurrentUnit();
        } else {
            // State 3 makes loadAd return at once. Only show's one-hour retry leads out of it.
            this.state = 3;
            this.failedCount = 3;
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
        } else {
            switch (this.state - 1) {
                case 0:
                    break;
                case 3:
                    AppOpenAd2 ad = this.currentAd;
                    // Example: an ad loaded 3 hours ago and still ready is kept. At 4 hours or
                    // more it is replaced.
                    if (ad != null
                            && ad.isAdLoaded()
                            && System.currentTimeMillis() - this.loadedTime < TimeUnit.HOURS.toMillis(4L)) {
                        return;
                    }
                    break;
                case 1:
                case 2:
                    return;
                case 4:
                    return;
                case 5:
                    return;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        this.pendingUnitIds.clear();
        ArrayList<String> units = this.pendingUnitIds;
        coil.disk.b config = this.adUnits;
        // Use the unit in d_3 when it has a nickname and b is set, otherwise the one in c
        units.add(!StringsKt.isBlank(config.d.nickname) && config.b
                ? config.d.nickname
                : config.c.nickname);
        this.unitIndex = this.pendingUnitIds.isEmpty() ? -1 : 0;
        // Drops every pending message and callback on the handler before the new attempt.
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
