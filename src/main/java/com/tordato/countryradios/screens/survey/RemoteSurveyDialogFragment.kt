/*
 * Shows a survey web page inside a borderless dialog that takes 90% of the screen's width and
 * height. newInstance puts the address in the arguments bundle, and onViewCreated reads it back
 * and loads it with JavaScript on. The progress bar starts out visible, and the binding is passed
 * to BindingWebViewClient. The binding exists only from onCreateView until onDestroy, which stops
 * any page load before it drops the binding.
 */
package com.tordato.countryradios.screens.survey

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.garlano.ituner.preference.BindingWebViewClient
import com.tordato.countryradios.databinding.DialogRemoteSurveyBinding

class RemoteSurveyDialogFragment : DialogFragment() {

    /**
     * Nullable so onDestroy can release it, while the non-null assertions elsewhere rely on
     * onCreateView having run first.
     */
    private var binding: DialogRemoteSurveyBinding? = null

    companion object {
        private const val ARG_WEBVIEW_URL = "ARG_WEBVIEW_URL"
        /**
         * The address goes into the arguments bundle instead of a field, so it is still there when
         * the fragment is recreated from its arguments.
         */
        fun newInstance(surveyUrl: String): RemoteSurveyDialogFragment {
            return RemoteSurveyDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_WEBVIEW_URL, surveyUrl)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setStyle(STYLE_NO_FRAME, android.R.style.Theme)
        setDialogSize(dialog)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogRemoteSurveyBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onDestroy() {
        binding?.webview?.stopLoading()
        binding = null
        super.onDestroy()
    }


    /**
     * Scales the screen's pixel size by 0.9 on each axis, so a 1080×2340 display gives a 972×2106
     * window, and it is applied both when the dialog is built and again once the view exists.
     */
    fun setDialogSize(dialog: Dialog) {
        val metrics = DisplayMetrics()
        val windowManager = requireActivity().windowManager
        val window = dialog.window
        windowManager.defaultDisplay.getMetrics(metrics)
        val layoutParams = WindowManager.LayoutParams()
        // Copies the current window attributes first so that only width and height change; the
        // assertion requires the dialog to already have a window.
        layoutParams.copyFrom(window!!.attributes)
        layoutParams.width = (metrics.widthPixels * 0.9f).toInt()
        layoutParams.height = (metrics.heightPixels * 0.9f).toInt()
        window.attributes = layoutParams
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setDialogSize(requireDialog())

        val binding = binding!!

        binding.webview.settings.javaScriptEnabled = true
        binding.progressBar.visibility = View.VISIBLE

        // The assertion throws if the fragment was made without newInstance, since the address key
        // would be missing.
        val url = requireArguments().getString(ARG_WEBVIEW_URL)
        binding.webview.loadUrl(url!!)
        binding.webview.webViewClient = BindingWebViewClient(binding, 2)

        binding.closeButton.setOnClickListener { dismiss() }
    }
}
