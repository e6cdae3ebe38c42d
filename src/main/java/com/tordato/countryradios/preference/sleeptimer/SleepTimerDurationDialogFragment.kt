/*
 * Shows a dialog whose NumberPicker chooses a sleep timer length in minutes, starting from the Int
 * passed under EXTRA_INITIAL_VALUE. On OK it posts the picked number under
 * FRAGMENT_RESULT_ON_DURATION_PICKED with key EXTRA_VALUE, and Cancel posts nothing.
 * onCreateDialog inflates the layout and keeps its binding, which OnClickListener reads when the
 * button is clicked. SleepTimerPreference.pickDuration opens this dialog and handles its result.
 */
package com.tordato.countryradios.preference.sleeptimer

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.NumberPicker
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.garlano.coreprovider.ads.databinding.ViewLayoutBinding
import com.tordato.radios.sg.R

class SleepTimerDurationDialogFragment : DialogFragment() {

    class OnClickListener(
        private val fragment: SleepTimerDurationDialogFragment
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            val binding = fragment.binding
            // This is the picker's value at the moment OK is pressed, within the 1..100 range set
            // in onCreateDialog.
            val value = (binding.secondView as NumberPicker).value
            fragment.setFragmentResult(FRAGMENT_RESULT_ON_DURATION_PICKED, bundleOf(
                EXTRA_VALUE to value
            ))
        }
    }

    lateinit var binding: ViewLayoutBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val title = getString(R.string.TRANS_PREF_SLEEP_TIMER)

        // getInt yields 0 when the argument is missing.
        val initialValue = requireArguments().getInt(EXTRA_INITIAL_VALUE)

        val preferenceView = layoutInflater.inflate(R.layout.preference_sleep_timer_dialog,
            null, false
        )

        // The code reads firstView as the summary TextView and secondView as the NumberPicker, so
        // both casts depend on that layout.
        binding = ViewLayoutBinding.bindPicker(preferenceView)

        (binding.firstView as TextView).text = context.getString(R.string.TRANS_PREF_SLEEP_TIMER_SUMMARY, "")

        (binding.secondView as NumberPicker).apply {
            minValue = 1
            maxValue = 100
            // Scrolling past 100 wraps round to 1, and scrolling below 1 wraps to 100.
            wrapSelectorWheel = true
            value = initialValue
        }

        return AlertDialog.Builder(context, R.style.BestAlertDialog).setTitle(title)
            .setView(binding.root)
            .setPositiveButton(android.R.string.ok, OnClickListener(this))
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        /**
         * These are the same strings as the keys in TimePickerFragment, so the result key, not the
         * extra, tells the two results apart.
         */
        const val EXTRA_INITIAL_VALUE = "com.tordato.EXTRA_INITIAL_VALUE"
        const val EXTRA_VALUE = "com.tordato.EXTRA_VALUE"
        const val FRAGMENT_RESULT_ON_DURATION_PICKED = "com.tordato.FRAGMENT_RESULT_ON_DURATION_PICKED"
    }
}
