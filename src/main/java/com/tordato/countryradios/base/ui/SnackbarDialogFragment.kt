package com.tordato.countryradios.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.tordato.radios.sg.R

/**
 * A small prompt with a message and two buttons (ARG_MESSAGE, ARG_POSITIVE, ARG_NEGATIVE). The
 * positive button reports RESULT_CONFIRMED under "SnackbarDialogFragment.RESULT"; both dismiss.
 */
class SnackbarDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.snackbar_dialog, container, false)
        val args = requireArguments()
        view.requireViewById<TextView>(R.id.snackbar_message).text = args.getString("ARG_MESSAGE")
        view.requireViewById<Button>(R.id.snackbar_positive).apply {
            text = args.getString("ARG_POSITIVE")
            setOnClickListener(SnackbarButtonListener(this@SnackbarDialogFragment, 0))
        }
        view.requireViewById<Button>(R.id.snackbar_negative).apply {
            text = args.getString("ARG_NEGATIVE")
            setOnClickListener(SnackbarButtonListener(this@SnackbarDialogFragment, 1))
        }
        return view
    }

    fun sendResult(confirmed: Boolean) {
        parentFragmentManager.setFragmentResult("SnackbarDialogFragment.RESULT", bundleOf("RESULT_CONFIRMED" to confirmed))
    }

    companion object {
        @JvmStatic
        fun showSnackbar(fragmentManager: FragmentManager, message: String, positive: String, negative: String): Boolean =
            SnackbarCompanion.show(fragmentManager, message, positive, negative)
    }
}
