/*
 * Reads and writes usage flags and counters in the app's default SharedPreferences, with every key
 * taken from a string resource. A first-click flag is set and read back, and the sessions count is
 * only read here. The zapping counter is tied to a month id and is reset to zero once the month
 * changes.
 */
package com.garlano.ituner.usagetracker;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.garlano.ituner.AppContext;
import com.tordato.radios.sg.R;

import java.util.Calendar;

public final class UsageTracker {
    public final AppContext context;

    public UsageTracker(AppContext appContext) {
        this.context = appContext;
    }

    public final void markFirstClickComplete() {
        AppContext appContext = this.context;
        PreferenceManager.getDefaultSharedPreferences(appContext).edit()
                .putBoolean(appContext.getString(R.string.first_session_first_click_complete), true).apply();
    }

    public final UsageCounter getZappingCounter() {
        Calendar instance = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added. Multiplying the year by 100 gives Y*100+12
        // for the last month of year Y, which makes each month's id unique.
        int monthId = (instance.get(Calendar.MONTH) + 1) + (instance.get(Calendar.YEAR) * 100);
        Context context = this.context;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing month id reads as 0, which never equals a real id, so the first call always
        // takes the reset path.
        int storedMonthId = defaultSharedPreferences.getInt(context.getString(R.string.pref_key_other_smartphone_zapping_counter_month_id), 0);
        long count = defaultSharedPreferences.getLong(context.getString(R.string.pref_key_other_smartphone_zapping_counter_per_month), 0L);
        // In the same month the stored count is returned unchanged; this method never increments
        // it.
        if (storedMonthId == monthId) {
            return new UsageCounter(monthId, count);
        }
        // A new month started: reset the counter
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(context.getString(R.string.pref_key_other_smartphone_zapping_counter_month_id), monthId);
        edit.putLong(context.getString(R.string.pref_key_other_smartphone_zapping_counter_per_month), 0L);
        // apply writes asynchronously, yet the returned counter already reflects the new month
        // with a count of 0.
        edit.apply();
        return new UsageCounter(monthId, 0L);
    }

    public final int getSessionsCount() {
        Context context = this.context;
        // Reads as 0 when no sessions count has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(context.getString(R.string.pref_key_other_sessions_count), 0);
    }

    public final boolean isFirstClickComplete() {
        return PreferenceManager.getDefaultSharedPreferences(this.context)
                .getBoolean(this.context.getString(R.string.first_session_first_click_complete), false);
    }
}
