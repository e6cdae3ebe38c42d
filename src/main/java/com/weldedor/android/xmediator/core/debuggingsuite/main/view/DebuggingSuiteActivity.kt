/*
 * Drives the debugging suite's main menu screen: an app-info header, buttons that open the other
 * debugging screens, and a panel for the network chosen for live testing. onCreate checks that the
 * SDK is initialized, inflates the layout and builds the menu and app-info contracts. Each
 * contract comes from ServiceLocator when it is initialized, or is a not-initialized placeholder
 * otherwise. setupViews then wires the static buttons, and coroutines on a main-thread scope
 * collect the contracts' flows to update views as values arrive. onDestroy clears both contracts
 * and cancels that scope, guarding against fields that an early return in onCreate left unset.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.main.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsScreen
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.EventViewerActivity
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.ClearSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.view.InAppNetworkTestingActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation.AppInfoContract
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation.AppInfoNotInitialized
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation.AppInfoUI
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation.AppInfoViewModel
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.view.UserInfoActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action.GetAppInfo
import com.weldedor.android.xmediator.core.debuggingsuite.main.presentation.MainMenuContract
import com.weldedor.android.xmediator.core.debuggingsuite.main.presentation.MainMenuNotInitialized
import com.weldedor.android.xmediator.core.debuggingsuite.main.presentation.MainMenuViewModel
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.view.PrivacySettingsActivity
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.RemoteImageView
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.setNetworkImageUrlByName
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.action.GetAvailableTools
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.view.TestingToolsActivity
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.debuggingsuite.utils.share
import com.weldedor.android.xmediator.core.debuggingsuite.utils.toJsonString
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.view.IntegrationReportActivity
import com.weldedor.android.xmediator.core.internal.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class DebuggingSuiteActivity : Activity() {

    /**
     * Assigned only after the SDK check in onCreate passes, so onDestroy must test isInitialized
     * before using it.
     */
    private lateinit var mainMenuContract: MainMenuContract
    private var appInfoContract: AppInfoContract? = null
    /**
     * Bound to Dispatchers.Main so collectors can touch views directly; it is cancelled in
     * onDestroy to stop all collectors.
     */
    private lateinit var scope: CoroutineScope

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When this check fails, onCreate stops here with no layout, contracts or scope set up.
        if (!checkSdkInitializedOrFinish(this)) return

        setContentView(R.layout.com_weldedor_layout_activity_debugging_suite)
        actionBar?.hide()

        scope = CoroutineScope(Dispatchers.Main)

        // A real view model is built only when ServiceLocator reports it is initialized; the
        // repository is cast from its stored value to the type ClearSelectedNetwork takes.
        mainMenuContract = if (ServiceLocator.isInitialized()) {
            MainMenuViewModel(
                ServiceLocator.createGetSelectedNetwork(),
                GetAvailableTools(ServiceLocator.createTestingToolsService()),
                ClearSelectedNetwork((ServiceLocator.selectedNetworkRepository.value as com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.SelectedNetworkRepository))
            )
        } else {
            MainMenuNotInitialized()
        }

        // Same choice as the menu contract; the real view model reads app info from the
        // application context and the debugging suite repository.
        appInfoContract = if (ServiceLocator.isInitialized()) {
            AppInfoViewModel(
                GetAppInfo(ServiceLocator.application!!.applicationContext, (ServiceLocator.debuggingSuiteRepository.value as com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository))
            )
        } else {
            AppInfoNotInitialized()
        }

        // Runs before the collectors start, so the header already shows placeholder data and every
        // button has its listener before any flow emits.
        setupViews()

        scope.launch {
            appInfoContract?.appInfoUI?.collect { populateAppInfo(it) }
        }

        scope.launch {
            // Each emitted model is serialized to JSON and handed to share under the title "App
            // Info".
            appInfoContract?.shareAppInfo?.collect { model ->
                share(this@DebuggingSuiteActivity, "App Info", model.toJsonString())
            }
        }

        scope.launch {
            // Every emission re-applies the in-app testing button's visibility from the
            // live-testing toggle. The selected-partner panel appears only when a network is
            // present and the toggle is on; a network with the toggle off still hides it.
            mainMenuContract.selectedNetwork.collect { network ->
                findViewById<View>(R.id.buttonInAppTesting)!!.visibility =
                    if (XMediatorToggles.liveTestingEnabled) View.VISIBLE else View.GONE

                if (network != null && XMediatorToggles.liveTestingEnabled) {
                    findViewById<TextView>(R.id.containerSelectedPartnerPartnerName)!!.text = network
                    findViewById<View>(R.id.containerSelectedPartner)!!.visibility = View.VISIBLE

                    // Set network logo
                    findViewById<RemoteImageView>(R.id.networkImage)!!.setNetworkImageUrlByName(network)
                } else {
                    findViewById<View>(R.id.containerSelectedPartner)!!.visibility = View.GONE
                }
            }
        }

        scope.launch {
            // The click listener is attached only when the button is shown; hiding it leaves any
            // earlier listener in place but unreachable.
            mainMenuContract.showTestingTools.collect { visible ->
                val button = findViewById<View>(R.id.buttonTestingTools)!!
                if (visible) {
                    button.visibility = View.VISIBLE
                    button.setOnClickListener { _ ->
                        TestingToolsActivity.launch(this@DebuggingSuiteActivity)
                    }
                } else {
                    button.visibility = View.GONE
                }
            }
        }
    }

    private fun setupViews() {
        findViewById<View>(R.id.iconToolbarClose)!!.setOnClickListener { finish() }

        populateAppInfo(AppInfoUI.noData())
        findViewById<View>(R.id.buttonShareAppInfo)!!.setOnClickListener {
            appInfoContract?.onShareClicked()
        }
        findViewById<View>(R.id.buttonAppInfo)!!.setOnClickListener { v ->
            UserInfoActivity.launch(this, false)
        }
        findViewById<View>(R.id.buttonIntegrationReport)!!.setOnClickListener { v ->
            IntegrationReportActivity.launch(this)
        }
        findViewById<View>(R.id.buttonInAppTesting)!!.setOnClickListener {
            InAppNetworkTestingActivity.launch(this)
        }
        findViewById<View>(R.id.buttonFinishTest)!!.setOnClickListener {
            showInAppTestingStopDialog()
        }

        // Sets the initial hidden state when live testing is off; the selectedNetwork collector
        // applies the same rule again on each emission.
        if (!XMediatorToggles.liveTestingEnabled) {
            findViewById<View>(R.id.buttonInAppTesting)!!.visibility = View.GONE
            findViewById<View>(R.id.containerSelectedPartner)!!.visibility = View.GONE
        }

        // When the toggle is off, the event viewer button keeps whatever visibility the layout
        // gives it and gets no listener.
        if (XMediatorToggles.isDebuggingSuiteEventViewerEnabled) {
            findViewById<View>(R.id.buttonEventViewer)!!.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    EventViewerActivity.launch(this@DebuggingSuiteActivity, false)
                }
            }
        }

        findViewById<View>(R.id.buttonPrivacySettings)!!.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                PrivacySettingsActivity.launch(this@DebuggingSuiteActivity, false)
            }
        }

        addDeveloperSettingsButton()
    }

    /**
     * Overlays a text button on top of the inflated layout with addContentView instead of placing
     * it in the layout file; it is skipped unless the developer-settings toggle is on.
     */
    private fun addDeveloperSettingsButton() {
        if (!XMediatorToggles.debuggingSuiteDeveloperSettings) return

        val developerSettingsButton = TextView(this).apply {
            text = "Developer settings"
            setTextColor(ContextCompat.getColor(this@DebuggingSuiteActivity, R.color.com_weldedor_color_on_background))
            setOnClickListener {
                DeveloperSettingsScreen.showIn(this@DebuggingSuiteActivity, false)
            }
            // Converts 8dp to pixels with the system display metrics; at density 2.0 this is 16px.
            val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt()
            // On API 35 and above the bottom padding is six times the base, 96px at density 2.0;
            // otherwise it stays 16px.
            val bottomPadding = padding * if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) 6 else 1
            setPadding(padding, padding, padding, bottomPadding)
        }
        val params = android.widget.FrameLayout.LayoutParams(
            android.widget.FrameLayout.LayoutParams.WRAP_CONTENT,
            android.widget.FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // Centered at the bottom of the content frame, so it floats above whatever the layout
            // draws there.
            gravity = android.view.Gravity.BOTTOM or android.view.Gravity.CENTER_HORIZONTAL
        }

        addContentView(developerSettingsButton, params)
    }

    /**
     * Only the positive button ends the test by calling onFinishTestClicked; cancel merely
     * dismisses the dialog.
     */
    private fun showInAppTestingStopDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.com_weldedor_string_in_app_testing_dialog_title)
            .setMessage(R.string.com_weldedor_string_in_app_testing_dialog_stop_message)
            .setPositiveButton(R.string.com_weldedor_string_in_app_testing_dialog_stop_test) { _, _ ->
                mainMenuContract.onFinishTestClicked()
            }
            .setNegativeButton(R.string.com_weldedor_string_cancel) { _, _ -> }
            .show()
    }

    /**
     * The icon and app name always come from the package manager for this app's own package; only
     * the four labeled lines depend on data.
     */
    private fun populateAppInfo(data: AppInfoUI) {
        val app = packageManager.getApplicationInfo(packageName, 0)

        findViewById<ImageView>(R.id.imageAppIcon)!!.setImageDrawable(packageManager.getApplicationIcon(app))
        findViewById<TextView>(R.id.textAppName)!!.text = packageManager.getApplicationLabel(app).toString()
        findViewById<TextView>(R.id.textAppKey)!!.text = buildLabeledText(R.string.com_weldedor_string_app_key_label, data.appKey)
        findViewById<TextView>(R.id.textBundleId)!!.text = buildLabeledText(R.string.com_weldedor_string_bundle_id_label, data.bundleId)
        findViewById<TextView>(R.id.textAppVersion)!!.text = buildLabeledText(R.string.com_weldedor_string_app_version_label, data.appVersion)
        findViewById<TextView>(R.id.textSdkVersion)!!.text = buildLabeledText(R.string.com_weldedor_string_sdk_version_text, data.sdkVersion)
    }

    override fun onDestroy() {
        // The guards cover an early return from onCreate, which leaves mainMenuContract and scope
        // uninitialized and appInfoContract null.
        if (::mainMenuContract.isInitialized) mainMenuContract.onCleared()
        appInfoContract?.onCleared()
        if (::scope.isInitialized) scope.cancel()
        super.onDestroy()
    }

    /**
     * Builds "label: value" text with bold, 0.85-size spans over the prefix range. For a label of
     * "App Key" the prefix "App Key: " is 9 characters, so both spans cover indices 0 to 9 and the
     * value follows them.
     */
    private fun buildLabeledText(labelRes: Int, value: String): SpannableStringBuilder {
        val prefix = getString(labelRes) + ": "
        return SpannableStringBuilder().apply {
            append(prefix)
            setSpan(StyleSpan(Typeface.BOLD), 0, prefix.length, 0)
            setSpan(RelativeSizeSpan(0.85f), 0, prefix.length, 0)
            append(value)
        }
    }

    companion object {
        fun launch(context: Context) {
            XMediatorLogger.info(Category.debuggingSuite) {
                "Creating DebuggingSuiteActivity..."
            }
            val intent = Intent(context, DebuggingSuiteActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity, such
            // as the application context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}
