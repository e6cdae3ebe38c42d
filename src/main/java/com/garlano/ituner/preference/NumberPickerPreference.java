/*
 * Integer preference edited through NumberPickerDialog; value mirrors the stored number so the
 * dialog can show and update it.
 */
package com.garlano.ituner.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

public class NumberPickerPreference extends DialogPreference {

    public int value;

    public NumberPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Object onGetDefaultValue(TypedArray a, int index) {
        // An absent default attribute gives 0.
        return a.getInt(index, 0);
    }

    @Override
    public void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {

        if (restorePersistedValue) {
            // With nothing stored yet, the restored value is 0.
            value = this.getPersistedInt(0);
        } else {
            value = (int) defaultValue;
        }

        // Writing the value back stores it even when it came from the XML default.
        persistInt(value);
        notifyChanged();
    }

    // Widened to the package, for the dialog that stores the chosen value.
    @Override
    protected boolean persistInt(int value) {
        return super.persistInt(value);
    }

    @Override
    protected void notifyChanged() {
        super.notifyChanged();
    }
}
