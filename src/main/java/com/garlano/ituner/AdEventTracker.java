/*
 * Turns ad events into counters and analytics reports by running two passes over the same event
 * inside trackAdEvent. The first pass handles one event type and format: it raises the session and
 * total counters in AdStats and saves them on a background coroutine. The second pass needs the
 * application to be a CountryRadiosApplication. It sends paid-revenue events to Adjust, Facebook
 * and the app's AnalyticsManager, and it hands metadata events of type 1 to an ad-counter
 * coroutine. An event that is neither an OnAdEvent nor an OnAdEventMetadata ends in
 * NoWhenBranchMatchedException, and so does an OnAdEvent type outside 1 to 5.
 */
package com.garlano.ituner;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.core.os.BundleKt;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.garlano.coreprovider.ads.domain.AdFormat2;
import com.garlano.coreprovider.ads.domain.AdNetwork2;
import com.garlano.coreprovider.ads.domain.PaidAdValue;
import com.garlano.coreprovider.preferences.FrequencyCapPreferences;
import com.garlano.gamesapi.GamesApi;
import com.garlano.ituner.ad.AdManager;
import com.garlano.ituner.ad.listener.AdEvent;
import com.garlano.ituner.ad.listener.OnAdEvent;
import com.garlano.ituner.ad.listener.OnAdEventMetadata;
import com.garlano.ituner.ad.stats.AdStats;
import com.garlano.ituner.ad.stats.SessionStatsSaver;
import com.garlano.ituner.managers.analytics.AnalyticsManager;
import com.garlano.ituner.managers.analytics.events.AdsPaidImpression;
import com.garlano.ituner.managers.analytics.events.FirebaseAdImpression;
import com.garlano.ituner.media.service2.BackgroundWorkCoroutine;
import com.garlano.mytunerlib.analytics.AdCountersCoroutine;
import com.tordato.countryradios.CountryRadiosApplication;
import com.tordato.countryradios.analytics.AdCounters;
import com.tordato.countryradios.analytics.facebook.FacebookAnalytics;
import com.tordato.radios.sg.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class AdEventTracker {
    public final AppContext application;

    public AdEventTracker(AppContext application) {
        this.application = application;
    }

    public boolean hasBoughtInApp() {
        return com.bumptech.glide.c.i(application, R.string.pref_key_other_did_buy_inapp, false);
    }


    /**
     * Every coroutine started here is launched on GlobalScope with the default dispatcher, so it
     * is tied to no screen and may run after this method returns.
     */
    public void trackAdEvent(AdEvent event) {
        AppContext application = this.application;
        GlobalScope scope = GlobalScope.INSTANCE;
        boolean isAdEvent = event instanceof OnAdEvent;
        if (isAdEvent) {
            OnAdEvent adEvent = (OnAdEvent) event;
            // Types start at 1, so subtracting one gives a zero-based index. Type 2 (index 1) is
            // the only type this pass acts on, and types 1, 3, 4 and 5 pass through with no
            // effect.
            int typeIndex = adEvent.getType() - 1;
            if (typeIndex != 0) {
                if (typeIndex != 1) {
                    if (typeIndex == 2 || typeIndex == 3 || typeIndex == 4) {

                    } else {
                        throw new NoWhenBranchMatchedException();
                    }
                } else {
                    AdFormat2 format = adEvent.getFormat();
                    // The format's ordinal is looked up in WhenMappings. A null format becomes -1
                    // and is ignored, as are mapped values 2 to 7. Only mapped value 1 counts the
                    // event, and any other mapped value throws.
                    switch (format != null ? WhenMappings.$EnumSwitchMapping$0[format.ordinal()] : -1) {
                        case -1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            break;
                        case 1:

                            GamesApi gamesApi = application.gamesApi;
                            if (gamesApi != null) {

                                SharedPreferences prefs = application.getSharedPreferences();

                                // Both counters are raised here on the calling thread. The save
                                // below runs later on the default dispatcher, using the
                                // preferences that were read before the launch.
                                AdStats.currentSessionInterstitials += 1;
                                AdStats.totalInterstitials += 1L;

                                BuildersKt.launch(scope, Dispatchers.getDefault(), CoroutineStart.DEFAULT, (Function2) new SessionStatsSaver(prefs, null, 0));
                            } else {
                                throw null;
                            }
                            break;

                        default:
                            throw new NoWhenBranchMatchedException();
                    }

                }
            }
        } else if (!(event instanceof OnAdEventMetadata)) {
            throw new NoWhenBranchMatchedException();
        }

        // The cast throws ClassCastException unless the application is a CountryRadiosApplication,
        // and it runs for every event that reaches this point, including events the second pass
        // ignores.
        CountryRadiosApplication countryApplication = (CountryRadiosApplication) application;
        if (isAdEvent) {
            OnAdEvent adEvent = (OnAdEvent) event;
            int typeIndex = adEvent.getType() - 1;
            // Only type 4 (index 3) reports revenue. Types 1 to 3 and type 5 end here without any
            // report.
            if (typeIndex != 0 && typeIndex != 1 && typeIndex != 2) {
                if (typeIndex != 3) {
                    if (typeIndex != 4) {
                        throw new NoWhenBranchMatchedException();
                    }
                } else {
                    AdFormat2 format = adEvent.getFormat();
                    // A paid event with no format is dropped before any report is sent.
                    if (format != null) {
                        PaidAdValue paidValue = adEvent.getPaidAdValue();
                        AdNetwork2 adNetwork = paidValue.adSdkNetwork;
                        String currency = paidValue.currencyCode;
                        long amountMicros = paidValue.valueMicros;
                        // Each report has its own try block, so a failing SDK call is recorded in
                        // Crashlytics and the reports after it still run.
                        try {
                            AdjustAdRevenue revenue = new AdjustAdRevenue("admob_sdk");
                            // Micros become whole currency units: 2,500,000 micros are sent as 2.5
                            // in the event's currency code.
                            revenue.setRevenue(((double) amountMicros) / 1000000.0d, currency);
                            Adjust.trackAdRevenue(revenue);
                        } catch (Throwable t) {
                            FirebaseCrashlytics.getInstance().recordException(t);
                        }
                        FrequencyCapPreferences freqPrefs = AdManager.preferences;
                        long ltv;
                        // The stored value is read with 0L as the passed default, then handed to a
                        // background coroutine together with the Facebook analytics object.
                        ltv = freqPrefs.prefs.getLong("appgen.ads.analytics_ltv_usd", 0L);
                        try {
                            FacebookAnalytics facebookAnalytics = countryApplication.getFacebookAnalytics();
                            BuildersKt.launch(scope, Dispatchers.getDefault(), CoroutineStart.DEFAULT, (Function2) new BackgroundWorkCoroutine(3, ltv, facebookAnalytics, null));
                        } catch (Throwable e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        try {
                            FacebookAnalytics facebookAnalytics = countryApplication.getFacebookAnalytics();
                            // The Facebook impression is logged only when the wrapper reports
                            // itself configured. Its amount uses the same division by one million
                            // as the Adjust report.
                            if (facebookAnalytics.isConfigured()) {
                                Bundle params = BundleKt.bundleOf(new Pair("fb_currency", currency));
                                facebookAnalytics.getLogger().logEvent("AdImpression", ((double) amountMicros) / 1000000.0d, params);
                            }
                        } catch (Throwable e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        try {
                            GamesApi gamesApi = countryApplication.gamesApi;
                            if (gamesApi == null) {
                                throw null;
                            }
                        } catch (Throwable e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        try {
                            AnalyticsManager analytics = countryApplication.analyticsManager;
                            // The format's enum constant name is sent as the format label.
                            AdsPaidImpression impression = new AdsPaidImpression(amountMicros, currency, format.name());
                            analytics.track(impression);
                        } catch (Throwable e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        // This impression is skipped for the ADMOB network. For other networks the
                        // enum name is lowercased with Locale.ROOT, so a device locale such as
                        // Turkish cannot change the letters.
                        if (adNetwork != AdNetwork2.ADMOB) {
                            try {
                                FirebaseAdImpression firebaseImpression;
                                AnalyticsManager analytics = countryApplication.analyticsManager;
                                firebaseImpression = new FirebaseAdImpression(((double) amountMicros) / 1000000.0d, paidValue.currencyCode, adNetwork.name().toLowerCase(Locale.ROOT), paidValue.adSource, format.name());
                                analytics.track(firebaseImpression);
                            } catch (Throwable e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                    } else {
                        return;
                    }
                }
            }
        } else {
            if (!(event instanceof OnAdEventMetadata)) {
                throw new NoWhenBranchMatchedException();
            } else {
                OnAdEventMetadata metaEvent = (OnAdEventMetadata) event;
                // Only metadata type 1 is acted on: AdCounters is built from the analytics
                // manager, Facebook analytics and shared preferences, and then passed with the
                // event to the coroutine. Other metadata types are ignored.
                if (metaEvent.getType() == 1) {
                    AnalyticsManager analytics = countryApplication.analyticsManager;
                    AdCounters counters = new AdCounters(analytics, countryApplication.getFacebookAnalytics(), countryApplication.getSharedPreferences());
                    BuildersKt.launch(scope, Dispatchers.getDefault(), CoroutineStart.DEFAULT, (Function2) new AdCountersCoroutine(metaEvent, counters, null, 8));
                }
            }
        }
    }
}
