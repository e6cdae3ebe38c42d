/*
 * Counts started activities and, when the count goes from none to one while a pending flag is set,
 * may show an app-open ad over the activity that just started. onActivityStarted and
 * onActivityStopped share a counter and a flag that the caller passes to the constructor. The stop
 * callback re-arms the flag when the count falls to zero, and the next start that brings the count
 * to one consumes it. The show call is made only when no app-open ad is already on screen and the
 * remote parameters, session count, ad permission, consent state and interstitial mode all allow
 * it.
 */
package com.garlano.ituner;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import com.garlano.coreprovider.ads.appopen.AppOpenController;
import com.garlano.coreprovider.ads.appopen.AppOpenRemoteParameters;
import com.garlano.ituner.ad.AdManager;
import com.garlano.ituner.application.SimpleActivityLifecycleCallbacks;

public final class ActivityCounterCallbacks implements SimpleActivityLifecycleCallbacks {

    public ActivityCounterCallbacks(AppContext application, AtomicBoolean firstStartPending, AtomicInteger startedActivities) {
        this.startedActivities = startedActivities;
        this.firstStartPending = firstStartPending;
        this.application = application;
    }

    /**
     * Number of activities started and not yet stopped; it is incremented on start and decremented
     * on stop.
     */
    public final AtomicInteger startedActivities;

    /**
     * True means the next entry from zero to one started activity may try an app-open ad.
     */
    public final AtomicBoolean firstStartPending;
    public final AppContext application;

    @Override
    public final void onActivityStarted(Activity activity) {
        // Only the 0 to 1 step counts: the first activity moves it to 1 and passes, while a second
        // activity moving it to 2 does nothing.
        if (this.startedActivities.incrementAndGet() == 1) {
            // getAndSet reads and clears the flag in one step, so each re-arming allows at most
            // one attempt.
            if (this.firstStartPending.getAndSet(false)) {

                // Stays false unless ads are allowed, consent is settled and a controller reports
                // an ad already showing, in which case no second show is attempted.
                boolean appOpenShowing = false;
                if (AdManager.shouldShowAds() && !AdManager.consentPending) {
                    AppOpenController showingController = AdManager.appOpenController;
                    if (showingController != null) {
                        appOpenShowing = showingController.isShowing();
                    }
                }
                if (!appOpenShowing) {
                    int sessionCount = this.application.usageTracker.getSessionsCount();
                    AppOpenRemoteParameters appOpenConfig = AdManager.appOpenParameters;
                    // All four conditions must hold. For example, a showOnResumeAfterSession of 3 allows
                    // ads from the third session on.
                    if (appOpenConfig.isEnabledShowOnResume && sessionCount >= appOpenConfig.showOnResumeAfterSession && AdManager.shouldShowAds() && !AdManager.consentPending) {
                        // Only mode value 3 leads to the show call; any other mode leaves the ad
                        // unshown.
                        if (AdManager.interstitialMode == 3) {
                            AppOpenController appOpenController = AdManager.appOpenController;
                            if (appOpenController != null) {
                                appOpenController.show(activity, true);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // Using <= 0 rather than == 0 also re-arms the flag if the count has dropped below zero;
        // for example, the last stop moves 1 to 0 and the next start can try an ad again.
        if (this.startedActivities.decrementAndGet() <= 0) {
            this.firstStartPending.set(true);
        }
    }
}
