/*
 * Shows a TimePickerView for a TimePreference, starting from the preference's stored hour and
 * minute. On a positive close it writes the chosen time back as an "HH:MM" string, but only if the
 * change listener accepts it. The picker is created in onCreateDialogView, which the dialog calls
 * before onBindDialogView reads from it.
 */
package com.garlano.ituner.preference;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;

import androidx.preference.PreferenceDialogFragmentCompat;

import com.garlano.ituner.ui.view.TimePickerView;

public class TimePreferenceDialog extends PreferenceDialogFragmentCompat {
    public TimePickerView timePicker = null;

    @Override // androidx.preference.PreferenceDialogFragmentCompat
    public final void onBindDialogView(View view) {
        super.onBindDialogView(view);
        TimePreference timePreference = (TimePreference) getPreference();
        // timePicker is null until onCreateDialogView has run, so binding depends on that call
        // order.
        this.timePicker.setCurrentHour(timePreference.hour);
        this.timePicker.setCurrentMinute(timePreference.minute);
    }

    @Override // androidx.preference.PreferenceDialogFragmentCompat
    public final View onCreateDialogView(Context context) {
        this.timePicker = new TimePickerView(context);
        // 24-hour mode follows the device's system time-format setting.
        this.timePicker.setIs24HourView(Boolean.valueOf(DateFormat.is24HourFormat(getContext())));
        return this.timePicker;
    }

    public final void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            // Locale.US keeps ASCII digits, and the format pads both fields; for example, hour 7
            // and minute 5 give "07:05".
            String time = String.format(java.util.Locale.US, "%02d:%02d", this.timePicker.getCurrentHour(), this.timePicker.getCurrentMinute());
            TimePreference timePreference = (TimePreference) getPreference();
            // If the listener returns false, nothing is stored and the preference keeps its
            // previous hour and minute.
            if (timePreference.callChangeListener(time)) {
                // The in-memory fields are set from the same string that is persisted, so the two
                // stay in agreement.
                timePreference.hour = TimePreference.parseHour(time);
                timePreference.minute = TimePreference.parseMinute(time);
                timePreference.persistString(time);
                // notifyChanged asks the preference's UI to redraw with the new value.
                timePreference.notifyChanged();
            }
        }
    }
}
