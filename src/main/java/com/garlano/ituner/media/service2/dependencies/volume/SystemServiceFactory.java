package com.garlano.ituner.media.service2.dependencies.volume;

import android.app.Application;
import android.media.AudioManager;

import androidx.preference.PreferenceManager;

import com.facebook.appevents.AppEventsLogger;

import kotlin.jvm.functions.Function0;

/**
 * Type 0 yields the AudioManager, 1 a new app-events logger, and any other value the default
 * SharedPreferences.
 * Each invoke fetches or builds anew, so callers that need one instance must cache it.
 */
public final class SystemServiceFactory implements Function0 {
    public final int type;
    public final Application application;

    public SystemServiceFactory(Application application, int i) {
        this.type = i;
        this.application = application;

    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return (AudioManager) this.application.getSystemService("audio");
            case 1:
                return AppEventsLogger.newLogger(this.application);
            default:
                return PreferenceManager.getDefaultSharedPreferences(this.application);
        }
    }
}
