/*
 * Shows a dialog with a TimePicker that starts at the LocalTime passed under EXTRA_INITIAL_VALUE,
 * and on OK posts the picked time through the fragment result API under
 * FRAGMENT_RESULT_ON_TIME_PICKED. onCreateDialog builds and stores the picker, and OnClickListener
 * reads it back when OK is pressed. Cancel posts no result. The arguments must hold a LocalTime,
 * or both reads of them throw.
 */
package com.tordato.countryradios.preference.alarm

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.format.DateFormat
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import android.widget.TimePicker
import java.time.LocalTime

class TimePickerFragment : DialogFragment() {

    /**
     * Holds the fragment so that the click can read its picker and arguments.
     */
    class OnClickListener(
        private val fragment: TimePickerFragment
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            val timePicker = fragment.timePicker

            val hour = timePicker.hour
            val minute = timePicker.minute

            val initialValue = fragment.requireArguments().getSerializable(EXTRA_INITIAL_VALUE) as LocalTime
            // Seconds and nanos are zeroed, so the result carries only the picked hour and minute:
            // an initial 07:15:42 with 8:30 picked gives 08:30:00.
            val valueToSend = initialValue.withHour(hour).withMinute(minute).withSecond(0).withNano(0)

            fragment.setFragmentResult(FRAGMENT_RESULT_ON_TIME_PICKED, bundleOf(
                EXTRA_VALUE to valueToSend
            ))
        }
    }

    /**
     * Assigned in onCreateDialog and read by OnClickListener, which can only fire once that dialog
     * exists.
     */
    lateinit var timePicker: TimePicker

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        timePicker = TimePicker(context).apply {
            // Follows the device's 12/24-hour setting.
            setIs24HourView(DateFormat.is24HourFormat(context))
            val initialValue = requireArguments().getSerializable(EXTRA_INITIAL_VALUE) as LocalTime
            currentHour = initialValue.hour
            currentMinute = initialValue.minute
        }
        return AlertDialog.Builder(context)
            .setView(timePicker)
            .setPositiveButton(android.R.string.ok, OnClickListener(this))
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        const val EXTRA_INITIAL_VALUE = "com.tordato.EXTRA_INITIAL_VALUE"
        const val EXTRA_VALUE = "com.tordato.EXTRA_VALUE"
        const val FRAGMENT_RESULT_ON_TIME_PICKED = "com.tordato.FRAGMENT_RESULT_ON_TIME_PICKED"
    }
}
