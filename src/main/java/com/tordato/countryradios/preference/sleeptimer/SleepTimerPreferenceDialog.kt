/*
 * Edits a NumberPickerPreference through the preference dialog flow. onCreateDialogView inflates
 * the picker layout and sets its summary. onBindDialogView then binds the same view, sets up the
 * picker and shows the stored value, and onDialogClosed writes the pick back on OK. The binding
 * field is set only in onBindDialogView, which the framework calls after onCreateDialogView and
 * before the dialog can close.
 */
package com.tordato.countryradios.preference.sleeptimer

import android.content.Context
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.preference.PreferenceDialogFragmentCompat
import com.garlano.coreprovider.ads.databinding.ViewLayoutBinding
import com.garlano.ituner.preference.NumberPickerPreference
import com.tordato.radios.sg.R

class SleepTimerPreferenceDialog : PreferenceDialogFragmentCompat() {

    lateinit var binding: ViewLayoutBinding

    override fun onBindDialogView(view: View) {
        super.onBindDialogView(view)

        binding = ViewLayoutBinding.bindPicker(view)

        (binding.secondView as NumberPicker).apply {
            minValue = 1
            maxValue = 100
            wrapSelectorWheel = true
            value = (preference as NumberPickerPreference).value
        }
    }

    override fun onCreateDialogView(context: Context): View {
        val preferenceView = layoutInflater.inflate(R.layout.preference_sleep_timer_dialog,
            null, false
        )

        // A local binding used only to set the summary; the field is filled later in
        // onBindDialogView.
        val binding = ViewLayoutBinding.bindPicker(preferenceView)

        (binding.firstView as TextView).text = context.getString(R.string.TRANS_PREF_SLEEP_TIMER_SUMMARY, "")

        return binding.root
    }

    override fun onDialogClosed(positiveResult: Boolean) {
        if (positiveResult) {
            val pickerValue = (binding.secondView as NumberPicker).run {
                // Clearing focus lets the picker commit a number still being typed into its text
                // field before value is read.
                clearFocus()
                value
            }

            val preference = preference as NumberPickerPreference
            // A false answer from the change listener drops the pick.
            if (preference.callChangeListener(pickerValue)) {
                // onSetInitialValue(false, v) stores v as the value, persists it and redraws.
                preference.onSetInitialValue(false, pickerValue)
            }
        }
    }

    companion object
}
