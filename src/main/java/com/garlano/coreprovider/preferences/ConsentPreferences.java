/*
 * Holds the application's default SharedPreferences together with the fixed key
 * pref_other_consent_personalized_ads; construction looks up the preferences but neither reads nor
 * writes a value.
 */
package com.garlano.coreprovider.preferences;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public final class ConsentPreferences {
    public final SharedPreferences prefs;
    public final String consentKey;

    public ConsentPreferences(Application application) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(application);
        this.prefs = defaultSharedPreferences;
        this.consentKey = "pref_other_consent_personalized_ads";
    }
}
