/*
 * Dialog for NumberPickerPreference that builds a centered NumberPicker in code. It loads the
 * preference's value into the picker when bound and writes the picked value back only when the
 * dialog is confirmed.
 */
package com.garlano.ituner.preference;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceDialogFragmentCompat;

public class NumberPickerDialog extends PreferenceDialogFragmentCompat {

    /**
     * Created in onCreateDialogView, which runs before onBindDialogView and onDialogClosed use it.
     */
    public NumberPicker numberPicker;

    @Override
    public void onBindDialogView(@NonNull View view) {
        super.onBindDialogView(view);

        // The allowed range is 0 to 100, and wrapping lets scrolling past 100 continue at 0.
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(100);
        numberPicker.setWrapSelectorWheel(true);

        NumberPickerPreference preference = (NumberPickerPreference) getPreference();
        numberPicker.setValue(preference.value);
    }

    @Override
    public View onCreateDialogView(@NonNull Context context) {

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        numberPicker = new NumberPicker(getContext());
        numberPicker.setLayoutParams(params);
        FrameLayout dialogView = new FrameLayout(context);

        dialogView.addView(numberPicker);
        return dialogView;
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        // Cancelling leaves the stored value as it was.
        if (positiveResult) {
            // Clearing focus first makes the picker take in any number still being typed before
            // getValue reads it.
            numberPicker.clearFocus();
            int newValue = numberPicker.getValue();
            NumberPickerPreference preference = (NumberPickerPreference) getPreference();
            // The change listener can veto. Only an accepted value is copied to the field,
            // persisted and announced.
            if (preference.callChangeListener(newValue)) {
                preference.value = newValue;
                preference.persistInt(newValue);
                preference.notifyChanged();
            }
        }
    }
}
