/*
 * Stores a time of day as "hour:minute" text and exposes it as the hour and minute fields. The
 * static parsers split that text, and onSetInitialValue fills the fields from the stored or
 * default time.
 */
package com.garlano.ituner.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

/**
 * Custom Preference containing a TimePicker
 */
public class TimePreference extends DialogPreference {

    /**
     * Each field becomes -1 when the time text has no such part.
     */
    public int hour = 0;
    public int minute = 0;

    public TimePreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        setPositiveButtonText(context.getString(android.R.string.ok));
        setNegativeButtonText(context.getString(android.R.string.cancel));
    }

    /**
     * "7:30" gives 7. Null or empty gives -1, as does ":", whose split has no parts. A non-numeric
     * hour throws NumberFormatException.
     */
    public static int parseHour(String persistedHour) {
        if (persistedHour != null && !persistedHour.isEmpty()) {
            String[] persistedHourSplit = persistedHour.split(":");
            if (persistedHourSplit.length > 0) {
                return Integer.parseInt(persistedHourSplit[0]);
            }
        }

        return -1;
    }

    /**
     * "7:30" gives 30, while "7" has only one part and gives -1.
     */
    public static int parseMinute(String persistedHour) {
        if (persistedHour != null && !persistedHour.isEmpty()) {
            String[] persistedHourSplit = persistedHour.split(":");
            if (persistedHourSplit.length > 1) {
                return Integer.parseInt(persistedHourSplit[1]);
            }
        }

        return -1;
    }

    @Override
    public Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    public void onSetInitialValue(boolean restoreValue, Object defaultValue) {

        String time;

        // With nothing stored and no XML default, the time falls back to "12:00", giving hour 12
        // and minute 0.
        if (restoreValue) {
            if (defaultValue == null) {
                time = getPersistedString("12:00");
            } else {
                time = getPersistedString(defaultValue.toString());
            }
        } else {
            time = defaultValue.toString();
        }

        this.hour = parseHour(time);
        this.minute = parseMinute(time);
    }

    // Widened to the package, for the dialogs that store the chosen value.
    @Override
    protected boolean persistString(String value) {
        return super.persistString(value);
    }

    @Override
    protected void notifyChanged() {
        super.notifyChanged();
    }
}
