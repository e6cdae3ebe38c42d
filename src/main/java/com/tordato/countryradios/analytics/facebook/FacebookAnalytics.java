package com.tordato.countryradios.analytics.facebook;

import android.app.Application;
import android.content.SharedPreferences;

import com.garlano.ituner.media.service2.dependencies.volume.SystemServiceFactory;
import com.facebook.appevents.r;

import kotlin.t;

import kotlinx.coroutines.d1;
import kotlinx.coroutines.f0;
import kotlinx.coroutines.q0;
import kotlinx.coroutines.scheduling.d;
import kotlinx.coroutines.scheduling.e;

public final class FacebookAnalytics {
    /**
     * Both credentials must be non-empty for isConfigured; an empty string counts as not
     * configured.
     */
    public final String appId;
    public final String clientToken;
    public final t logger;
    public final t preferences;

    public FacebookAnalytics(Application application, String str, String str2) {
        this.appId = str;
        this.clientToken = str2;
        this.logger = new t(new SystemServiceFactory(application, 1));
        this.preferences = new t(new SystemServiceFactory(application, 2));
    }

    public static final SharedPreferences getPreferences(FacebookAnalytics analytics) {
        return (SharedPreferences) analytics.preferences.getValue();
    }

    /**
     * Starts FacebookAnalyticsTask and returns at once; the caller gets no completion signal.
     */
    public final void launch() {
        e dispatcher = q0.a;
        d context = d.c;
        FacebookAnalyticsTask task = new FacebookAnalyticsTask(this, null, 0);
        f0.F(d1.a, context, null, task, 2);
    }

    public final r getLogger() {
        return (r) this.logger.getValue();
    }

    /**
     * A null appId or clientToken throws NullPointerException here instead of returning false.
     */
    public final boolean isConfigured() {
        return this.appId.length() > 0 && this.clientToken.length() > 0;
    }
}
