/*
 * Sets the app-wide AppCompat night mode from a mode string, falling back to the default shared
 * preferences when the caller passes null.
 */
package com.garlano.ituner.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import com.tordato.radios.sg.R;

public final class NightModeHelper {
    public static void applyNightMode(Context context, String mode) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String key = context.getString(R.string.pref_key_night_mode);
        if (mode == null) {
            // With no stored value the fallback is "yes".
            mode = sharedPreferences.getString(key, "yes");
        }
        // Strings other than auto, yes and no leave the current default night mode unchanged.
        if (mode != null) {
            if (mode.equals("auto")) {
                // follow system
                AppCompatDelegate.setDefaultNightMode(-1);
            } else if (mode.equals("yes")) {
                AppCompatDelegate.setDefaultNightMode(2);
            } else if (mode.equals("no")) {
                AppCompatDelegate.setDefaultNightMode(1);
            }
        }
    }
}
