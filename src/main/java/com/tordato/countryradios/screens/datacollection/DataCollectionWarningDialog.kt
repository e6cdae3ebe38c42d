package com.tordato.countryradios.screens.datacollection

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager

import com.garlano.mytuner.dataprovider.api.APIResponse
import com.tordato.countryradios.databinding.DataCollectionWarningBinding
import com.tordato.radios.sg.R

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.launch

class DataCollectionWarningDialog : DialogFragment() {
    companion object {
    }

    lateinit var binding: DataCollectionWarningBinding

    var geolocation: APIResponse.Geolocation? = null
    var listener: DataCollectionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host context does not implement
        // DataCollectionListener, so implementing it is a precondition for showing this dialog.
        listener = context as DataCollectionListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(
            requireContext(),
            android.R.style.Theme_Material_Light_Dialog_NoActionBar
        ).also {
            // Replaces the theme's window background with the rounded drawable, so the dialog's
            // corners come from that resource.
            it.window?.setBackgroundDrawableResource(R.drawable.dialog_rounded_background)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_data_collection_warning, container, false).also {
            // binding is assigned only here, so onViewCreated, which runs after this, is the
            // earliest place that can touch it.
            binding = DataCollectionWarningBinding.bind(it)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // After this the safe call in the privacy-link handler does nothing.
        listener = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every dismissal, whether from a button below or from cancelling the dialog, so
        // the host is told the dialog closed whatever choice was made.
        listener!!.onDataCollectionDialogDismissed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // Launched in the view's lifecycle scope, so it is cancelled if the view is destroyed
            // before it runs.
            viewLifecycleOwner.lifecycleScope.launch {
                // The geolocation's region codes, where a US state reads "us-" and its code, e.g.
                // "us-TX".
                val regions = mutableListOf<String>()
                // With a null geolocation the list stays empty and the last branch hides both
                // action rows.
                geolocation?.let { regions.addAll(it.geocodes) }

                // Texas is tested first, so codes holding both "us-TX" and "us-CA" get the Texas
                // layout: pre-message and USA actions shown, California actions hidden.
                if (regions.contains("us-TX")) { // Show Texas dialog
                    binding.tvTexasPreMessage.visibility = View.VISIBLE
                    binding.llCaliforniaActions.visibility = View.GONE
                    binding.llUsaActions.visibility = View.VISIBLE
                } else if (regions.contains("us-CA")) { // Show California dialog
                    binding.llCaliforniaActions.visibility = View.VISIBLE
                    binding.llUsaActions.visibility = View.GONE
                } else {
                    binding.llCaliforniaActions.visibility = View.GONE
                    binding.llUsaActions.visibility = View.GONE
                }
            }

            val message =
                getString(R.string.TRANS_POPUP_PRIVACY_BODY, "app://" + "PRIVACY_POLICY")

            subtitle.text = getString(R.string.TRANS_POPUP_PRIVACY_SUBTITLE)
            binding.message.text = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY)

            // Replaces the URL spans so that "app://" links are handled in-app
            binding.message.makeLinksHandleCustomTab { _: View?, url: String? ->
                if (url?.startsWith("app://") == true) {
                    listener?.onPrivacyPolicyClicked()
                }
            }
            // Without LinkMovementMethod the spans are drawn as links but taps never reach them.
            binding.message.movementMethod = LinkMovementMethod.getInstance()

            // Starts true, and both handlers below set it to false before calling dismissIfReady.
            val isLoading = AtomicBoolean(true)

            fun dismissIfReady() {
                if (!isLoading.get())
                    dismiss()
            }

            // Acts only while the flag is true. On a first tap it goes true, then false, and
            // dismissIfReady dismisses; a later tap finds false and does nothing.
            val btnContinueLoadNoTx = {
                if (isLoading.get()) {
                    isLoading.set(false)
                    dismissIfReady()
                }
            }
            // Unlike the continue handler, this sets the flag unconditionally, so every call
            // dismisses.
            val btnRejectLoadNoTx = {
                isLoading.set(false)
                dismissIfReady()
            }

            btnClose.setOnClickListener { btnContinueLoadNoTx() }
            btnContinueGlobal.setOnClickListener { btnContinueLoadNoTx() }
            // These two California buttons call dismiss() directly and bypass the loading flag.
            btnConsentCaliforniaDoNotSellViewRights.setOnClickListener { dismiss() }
            btnConsentCaliforniaNoticeAtCollection.setOnClickListener { dismiss() }
            btnConsentUsaYes.setOnClickListener { btnContinueLoadNoTx() }
            btnConsentCaliforniaNo.setOnClickListener { btnRejectLoadNoTx() }
            btnConsentCaliforniaYes.setOnClickListener { btnContinueLoadNoTx() }
            btnConsentUsaNo.setOnClickListener { btnRejectLoadNoTx() }

            // Written each time the view is created; apply() saves in the background without
            // blocking the UI thread.
            PreferenceManager.getDefaultSharedPreferences(requireActivity().application).edit()
                .putBoolean("pref_tops_menu_dialog_displayed", true).apply()
        }
    }
}
