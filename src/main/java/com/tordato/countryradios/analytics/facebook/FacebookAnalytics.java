/*
 * Holds the Facebook app id and client token, plus an AppEventsLogger and SharedPreferences. Both
 * are created lazily by SystemServiceFactory from the application on first use. launch hands this
 * object to a FacebookAnalyticsTask, run as a GlobalScope coroutine on the default dispatcher.
 */
package com.tordato.countryradios.analytics.facebook;

import android.app.Application;
import android.content.SharedPreferences;

import com.garlano.ituner.media.service2.dependencies.volume.SystemServiceFactory;
import com.facebook.appevents.AppEventsLogger;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class FacebookAnalytics {
    public final String appId;
    public final String clientToken;
    public final Lazy logger;
    public final Lazy preferences;

    public FacebookAnalytics(Application application, String str, String str2) {
        this.appId = str;
        this.clientToken = str2;
        this.logger = LazyKt.lazy(new SystemServiceFactory(application, 1));
        this.preferences = LazyKt.lazy(new SystemServiceFactory(application, 2));
    }

    /**
     * Static accessor for code outside the class; the first call creates the preferences.
     */
    public static final SharedPreferences getPreferences(FacebookAnalytics analytics) {
        return (SharedPreferences) analytics.preferences.getValue();
    }

    public final void launch() {
        FacebookAnalyticsTask task = new FacebookAnalyticsTask(this, null, 0);
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getDefault(), CoroutineStart.DEFAULT, (Function2) task);
    }

    public final AppEventsLogger getLogger() {
        return (AppEventsLogger) this.logger.getValue();
    }

    public final boolean isConfigured() {
        // Both values must be non-empty, so an empty id or an empty token means not configured.
        return this.appId.length() > 0 && this.clientToken.length() > 0;
    }
}
