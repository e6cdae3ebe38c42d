/*
 * Persists ad pacing state in the default SharedPreferences. Per-interstitial frequency caps are
 * stored as JSON strings under a prefixed key, alongside a last-dismissed timestamp and a zapping
 * click count stored under keys taken from string resources. saveFrequencyCap writes caps,
 * getFrequencyCap reads and validates them, and clearFrequencyCap removes them, all through the
 * interstitialKey mapping, so they must be called with the same id. The counter accessors resolve
 * their resource keys on each call, and resetCounters writes both counters in one edit.
 */
package com.garlano.coreprovider.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.preference.PreferenceManager;

import com.garlano.coreprovider.ads.domain.FrequencyCapCounter;
import com.tordato.radios.sg.R;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class FrequencyCapPreferences {
    public final SharedPreferences prefs;
    /**
     * Lazy holders of the two resource keys, built with LazyThreadSafetyMode.NONE and so without
     * synchronization; the accessors below look the keys up through resources directly.
     */
    public final Object lazyDismissedKey;
    public final Object lazyZappingKey;
    public final Resources resources;
    public final Context context;
    /** The same preferences as prefs, under the name the ad managers read. */
    public final SharedPreferences sharedPreferences;

    public FrequencyCapPreferences(Context context) {
        this.context = context;
        this.resources = context.getResources();
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.sharedPreferences = this.prefs;
        this.lazyDismissedKey = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> this.resources.getString(R.string.pref_key_other_last_interstitial_dismissed));
        this.lazyZappingKey = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> this.resources.getString(R.string.pref_key_other_zapping_click_count));
    }

    /**
     * Joins with a single underscore, e.g. prefix "a" and suffix "b" give "a_b".
     */
    public static final String joinKey(FrequencyCapPreferences preferences, String prefix, String suffix) {
        return prefix + "_" + suffix;
    }

    /**
     * Example: id "main" maps to appgen.ads.freq_cap_interstitial_main.
     */
    public static String interstitialKey(String str) {
        return "appgen.ads.freq_cap_interstitial_" + str;
    }

    public final void clearFrequencyCap(String str) {
        String interstitialKey = interstitialKey(str);
        SharedPreferences sharedPreferences = this.prefs;
        // Returning early when the key is absent avoids opening an editor that would change
        // nothing.
        if (!sharedPreferences.contains(interstitialKey)) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(interstitialKey);
        editor.apply();
    }

    public final FrequencyCapCounter getFrequencyCap(String str) {
        try {
            String interstitialKey = interstitialKey(str);
            SharedPreferences sharedPreferences = this.prefs;
            String string = sharedPreferences.getString(interstitialKey, null);
            if (string == null) {
                return null;
            }
            FrequencyCapCounter.Companion.getClass();
            JSONObject jsonObject = new JSONObject(string);
            // Missing or non-numeric fields fall back to -1, so any such field fails the check
            // below.
            long jOptLong = jsonObject.optLong("time_start_ms", -1L);
            long jOptLong2 = jsonObject.optLong("time_expiration_ms", -1L);
            int iOptInt = jsonObject.optInt("max_impressions", -1);
            int iOptInt2 = jsonObject.optInt("current_impressions", -1);
            // All four fields must be non-negative; e.g. a stored object lacking
            // current_impressions reads it as -1 and returns null instead of a counter.
            if (jOptLong >= 0 && jOptLong2 >= 0 && iOptInt >= 0 && iOptInt2 >= 0) {
                return new FrequencyCapCounter(jOptLong, jOptLong2, iOptInt, iOptInt2);
            }
            return null;
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    public final long getLastDismissedTime() {
        SharedPreferences sharedPreferences = this.prefs;
        // Returns -1 when nothing is stored, the same value resetCounters writes.
        return sharedPreferences != null ? sharedPreferences.getLong(this.resources.getString(R.string.pref_key_other_last_interstitial_dismissed), -1L) : -1L;
    }

    public final int getZappingClickCount() {
        SharedPreferences sharedPreferences = this.prefs;
        // Defaults to 0 when unset, whereas resetCounters stores 1, so a reset count and a
        // never-written count read back differently.
        return sharedPreferences != null ? sharedPreferences.getInt(this.resources.getString(R.string.pref_key_other_zapping_click_count), 0) : 0;
    }

    public final void resetCounters() {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences != null) {
            SharedPreferences.Editor editorEdit = sharedPreferences.edit();
            editorEdit.putLong(this.resources.getString(R.string.pref_key_other_last_interstitial_dismissed), -1L);
            editorEdit.putInt(this.resources.getString(R.string.pref_key_other_zapping_click_count), 1);
            editorEdit.apply();
        }
    }

    public final void saveFrequencyCap(String str, FrequencyCapCounter counter) {
        try {
            String interstitialKey = interstitialKey(str);
            // Uses the same four field names that getFrequencyCap reads; renaming any one on only
            // one side makes stored caps read back as null.
            SharedPreferences.Editor editorEdit = this.prefs.edit();
            FrequencyCapCounter.Companion.getClass();
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("time_start_ms", counter.timeStartMs);
            jSONObject.put("time_expiration_ms", counter.timeExpirationMs);
            jSONObject.put("max_impressions", counter.maxImpressions);
            jSONObject.put("current_impressions", counter.currentImpressions);
            editorEdit.putString(interstitialKey, jSONObject.toString());
            // apply persists asynchronously, but a getFrequencyCap in the same process right
            // afterwards already sees the new value.
            editorEdit.apply();
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    public final void setLastDismissedTime(long j) {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong(this.resources.getString(R.string.pref_key_other_last_interstitial_dismissed), j);
            editor.apply();
        }
    }

    public final void setZappingClickCount(int i) {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(this.resources.getString(R.string.pref_key_other_zapping_click_count), i);
            editor.apply();
        }
    }

    // Rethrows any throwable (including checked JSON errors) without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
