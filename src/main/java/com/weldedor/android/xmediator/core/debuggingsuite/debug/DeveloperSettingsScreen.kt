/*
 * Builds a full-screen developer settings panel that is laid over an activity's existing content.
 * `showIn` adds the view, and the init block then sets up the root, the toolbar and a scrollable
 * list of tappable rows, in that order. Each row comes from the `addOption` extensions, which
 * stack a title over a description `TextView` with id `text2`; `refreshDescription` later finds
 * that id to change one row's text in place. Row actions call `DeveloperSettingsHelper`,
 * `ServiceLocator`, the public ads API or reflective lookups, and report back through toasts and
 * `XMediatorLogger`. The toolbar's back arrow closes the panel by detaching it from its parent.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.debug

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.api.XMediatorAds
import com.weldedor.android.xmediator.core.debuggingsuite.adrepository.view.AdRepositoryInspectorScreen
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.widget.LoomitToolbar
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.internal.ServiceLocator
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * The whole panel is one vertical `LinearLayout`. It takes an `Activity` rather than a plain
 * `Context` because several actions, such as showing ads and opening the inspector screen, are
 * handed an activity. `isLoomit` only picks the toolbar color.
 */
internal class DeveloperSettingsScreen @JvmOverloads constructor(
    context: Activity,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    isLoomit: Boolean,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * A `LinearLayout` lays out children in the order they are added, so the toolbar must be added
     * before the scroll view to sit above it.
     */
    init {
        setupScreenView(context)
        addToolbar(context, isLoomit)
        setupScrollView(context)
    }

    private fun setupScreenView(context: Context) {
        orientation = VERTICAL
        // A clickable root consumes touches on empty areas, so taps do not reach the activity
        // views lying underneath the overlay.
        isClickable = true
        fitsSystemWindows = true
        setBackgroundColor(ContextCompat.getColor(context, R.color.com_weldedor_color_background))
    }

    /**
     * Every row is built once, at construction. Descriptions such as the app id and the fake
     * country code show the values read when the panel opened.
     */
    private fun setupScrollView(activity: Activity) {
        val scrollView = ScrollView(context)
        orientation = VERTICAL
        addView(scrollView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        val contentLayout = LinearLayout(context).apply {
            orientation = VERTICAL
        }
        contentLayout.addTitle("Network's SDK Tools")

        contentLayout.addOption(
            "Open Google's AdInspector",
            "Launches Google's AdInspector",
            { DeveloperSettingsHelper.openGoogleAdInspector(context) },
            emptyList()
        )
        contentLayout.addOption(
            "Open Max's Mediation Debugger",
            "Launches Mediation Debugger",
            { DeveloperSettingsHelper.openMaxMediationDebugger(context) },
            emptyList()
        )
        contentLayout.addOption(
            "Open Max's Creative Debugger",
            "Launches Creative Debugger",
            { DeveloperSettingsHelper.openCreativeDebugger(context) },
            emptyList()
        )
        contentLayout.addOption(
            "Open LevelPlay's Test Suite",
            "Launches Levelplay's Integration Test Suite",
            { DeveloperSettingsHelper.openLevelPlayTestSuite(context) },
            emptyList()
        )
        contentLayout.addOption(
            "Show logs of LevelPlay's Integration Helper",
            "Logs Levelplay's Integration Helper",
            { DeveloperSettingsHelper.openLevelPlayIntegrationHelper(context) },
            emptyList()
        )
        contentLayout.addOption(
            "Open Fairbid Test suite",
            "Launches Test suite",
            { DeveloperSettingsHelper.openFairbidTestSuite(activity) },
            emptyList()
        )
        contentLayout.addOption(
            "Open Yandex Debug Panel",
            "Launches Debug Panel",
            { openYandexDebugPanel(activity) },
            emptyList()
        )
        // This row passes four options, so a tap first opens a chooser and the helper gets the
        // picked name. For example, tapping "gam" calls `openMibeFenIntegrationDashboard("gam")`.
        contentLayout.addOption(
            "Open MibeFen Integration Dashboard",
            "Launches MibeFen Integration Dashboard",
            { _, mediationName -> DeveloperSettingsHelper.openMibeFenIntegrationDashboard(mediationName) },
            listOf("admob", "gam", "levelplay", "max")
        )
        contentLayout.addTitle("X3M Tools")

        contentLayout.addOption(
            "Google App Id",
            getGoogleAppId(context).toString(),
            {
                // `let` skips the copy when the manifest has no app id, so nothing reaches the
                // clipboard and no toast appears.
                getGoogleAppId(context)?.let { appId ->
                    copyToClipboard(context, appId)
                }
            },
            emptyList()
        )

        contentLayout.addOption(
            "Dump JNI",
            "Logs the content of the JNI table to the console",
            { dumpJniTables() },
            emptyList()
        )

        contentLayout.addOption(
            "Clear Cookies",
            "Remove all stored cookies from the sdk",
            {
                val removed = ServiceLocator.clearCookies()
                // The toast shows whatever `clearCookies` returned, as is.
                Toast.makeText(context, "Cookies were removed : $removed", Toast.LENGTH_SHORT).show()
            },
            emptyList()
        )

        // The description is chosen once here: "Not set" when the helper has no code, otherwise
        // the current code inside parentheses.
        contentLayout.addOption(
            "Set fake country code",
            if (DeveloperSettingsHelper.getCustomCountryCode() == null) {
                "Not set"
            } else {
                "Current fake country code (" + DeveloperSettingsHelper.getCustomCountryCode() + ")"
            },
            { showFakeCountryDialog() },
            emptyList()
        )

        contentLayout.addOption(
            "Smart Buffer",
            "Ad Repository inspector",
            { AdRepositoryInspectorScreen.showIn(activity) },
            emptyList()
        )

        // The extra heading is added only while the `debuggingSuiteDeveloperSettings` toggle is
        // on.
        if (XMediatorToggles.debuggingSuiteDeveloperSettings) {
            contentLayout.addLoomitSection()
        }

        contentLayout.addTitle("X3M Simplified API")

        contentLayout.addOption(
            "Is ready any Interstitial?",
            "Calls XMediatorAds.Interstitial.isReady() SDK API",
            {
                // Each readiness check sends its result to both the debug log and a short toast.
                val isReady = XMediatorAds.interstitial.isReady()
                XMediatorLogger.debug(Category.debuggingSuite) { "Is any Interstitial ready: $isReady" }
                Toast.makeText(context, "Interstitial is ready: $isReady", Toast.LENGTH_SHORT).show()
            },
            emptyList()
        )
        contentLayout.addOption(
            "Show any Interstitial",
            "Calls XMediatorAds.Interstitial.show() SDK API",
            { XMediatorAds.interstitial.show(activity) },
            emptyList()
        )
        contentLayout.addOption(
            "Is ready any Rewarded?",
            "Calls XMediatorAds.Rewarded.isReady() SDK API",
            {
                val isReady = XMediatorAds.rewarded.isReady()
                XMediatorLogger.debug(Category.debuggingSuite) { "Is any Rewarded ready: $isReady" }
                Toast.makeText(context, "Rewarded is ready: $isReady", Toast.LENGTH_SHORT).show()
            },
            emptyList()
        )
        contentLayout.addOption(
            "Show any Rewarded",
            "Calls XMediatorAds.Rewarded.show() SDK API",
            { XMediatorAds.rewarded.show(activity) },
            emptyList()
        )
        // The Xifa row is added only after `ServiceLocator` is initialized. `runBlocking` holds
        // the building thread until the first `getXifa` value is read, so the row starts with a
        // real value.
        if (ServiceLocator.isInitialized()) {
            runBlocking {
                val xifaAdapter = ServiceLocator.xifaAdapter.value
                contentLayout.addOption(
                    "Generate new Xifa",
                    "Xifa: ${xifaAdapter.getXifa()}",
                    { view, _ ->
                        MainScope().launch {
                            val adapter = ServiceLocator.xifaAdapter.value
                            adapter.generateXifa()
                            refreshDescription(view, "Xifa: ${adapter.getXifa()}")
                        }
                    },
                    emptyList()
                )
            }
        }

        // The content list is the scroll view's only child, which is what lets the scroll view
        // hold it.
        scrollView.addView(contentLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * `view` is the row that `addOption`'s click listener passes in, so the lookup finds that
     * row's own description. `!!` throws if a view without a `text2` child is passed.
     */
    private fun refreshDescription(view: View, description: String) {
        view.findViewById<TextView>(R.id.text2)!!.text = description
    }

    fun addToolbar(context: Context, isLoomit: Boolean) {
        // Converts 48dp to pixels with the system display metrics. At density 2.0, for example,
        // this gives 96f, which becomes 96 px.
        val height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 48f, Resources.getSystem().displayMetrics,
        ).toInt()
        val toolbar = LoomitToolbar(context)
        toolbar.setTitle("Developer Settings 🐛")
        if (isLoomit) {
            toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.com_weldedor_color_loomit_blue))
        } else {
            toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.com_weldedor_color_x3m_red))
        }
        toolbar.showNavigationAsArrow()
        toolbar.setNavigationAction {
            // `as?` turns the close into a no-op when the panel has no `ViewGroup` parent.
            val viewGroup = parent as? ViewGroup
            viewGroup?.removeView(this@DeveloperSettingsScreen)
        }
        addView(toolbar, LayoutParams(LayoutParams.MATCH_PARENT, height))
    }

    fun showFakeCountryDialog() {
        // The input field starts with the current fake code when one is set, so editing it keeps
        // the old value visible.
        val dialog = EditText(context).apply {
            hint = "Enter country code, or empty to reset"
            if (DeveloperSettingsHelper.getCustomCountryCode() != null) {
                setText(DeveloperSettingsHelper.getCustomCountryCode())
            }
        }
        AlertDialog.Builder(context)
            .setTitle("Set fake country")
            .setView(dialog)
            .setPositiveButton("Set") { dialogInterface, _ ->
                val newCountryCode = dialog.text.toString()
                // Blank input, including spaces only, clears the override by passing null.
                // Anything else is stored exactly as typed, untrimmed.
                if (newCountryCode.isNotBlank()) {
                    DeveloperSettingsHelper.setFakeCountryCode(newCountryCode)
                } else {
                    DeveloperSettingsHelper.setFakeCountryCode(null)
                }
                dialogInterface.dismiss()
            }
            .setNegativeButton("Cancel") { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            .create()
            .show()
    }

    companion object {

        /**
         * Each call adds a new panel over the activity's content, so two calls stack two panels.
         */
        fun showIn(activity: Activity, isLoomit: Boolean) {
            activity.addContentView(
                DeveloperSettingsScreen(activity, isLoomit = isLoomit),
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            )
        }

        // VMDebug is a hidden platform class, so it is reached through reflection
        private fun dumpJniTables() {
            try {
                val clazz = Class.forName("dalvik.system.VMDebug")
                val dumpReferenceTables =
                    clazz.getDeclaredMethod("dumpReferenceTables").apply {
                        isAccessible = true
                    }
                // The method is static, so it is invoked with a null receiver. Catching
                // `Throwable` turns a missing class, a missing method or a refused access into a
                // logged error only.
                dumpReferenceTables.invoke(null)
            } catch (e: Throwable) {
                XMediatorLogger.error(Category.debuggingSuite) { "Couldn't dump JNI tables: $e" }
            }
        }
    }
}

/**
 * The manifest meta-data key under which the app id is read.
 */
private const val GOOGLE_APP_ID_KEY = "com.google.android.gms.ads.APPLICATION_ID"

/** The Google Mobile Ads app id from the app's manifest meta-data, or null when there is none. */
internal fun getGoogleAppId(context: Context): String? = try {
    // `GET_META_DATA` is what makes `metaData` filled in. A null bundle yields null through `?.`,
    // and a lookup failure is caught below and also yields null.
    context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        .metaData?.getString(GOOGLE_APP_ID_KEY)
} catch (e: Exception) {
    XMediatorLogger.warning(Category.debuggingSuite) { "Couldn't read Google App Id: ${e.message}" }
    null
}

internal fun copyToClipboard(context: Context, text: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The copied text serves as both the clip label and its content, and the toast echoes it back.
    clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
    Toast.makeText(context, "Copied to clipboard: $text", Toast.LENGTH_SHORT).show()
}

/** Opens Yandex's debug panel through its SDK, when the SDK is in the app. */
internal fun openYandexDebugPanel(activity: Activity) {
    try {
        // The class is looked up by name, so when the SDK is absent the `ClassNotFoundException`
        // is caught and only a warning is logged. `invoke(null, activity)` calls the static method
        // with the activity as its `Context`.
        val mobileAds = Class.forName("com.yandex.mobile.ads.common.MobileAds")
        mobileAds.getMethod("showDebugPanel", Context::class.java).invoke(null, activity)
    } catch (e: Exception) {
        XMediatorLogger.warning(Category.debuggingSuite) { "Couldn't open Yandex Debug Panel: ${e.message}" }
    }
}

internal fun LinearLayout.addTitle(title: String) {
    // 16dp becomes pixels through the view's density. At 3.0 that gives 48 px on three sides and
    // 24 px below, so a title sits closer to the rows under it.
    val padding = (16 * resources.displayMetrics.density).toInt()
    addView(TextView(context).apply {
        text = title
        setTypeface(typeface, Typeface.BOLD)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        setPadding(padding, padding, padding, padding / 2)
    })
}

/**
 * One row: the title and, under it, the description (id text2). A tap runs the action; with
 * options, a dialog first asks which one and the action gets it.
 */
internal fun LinearLayout.addOption(title: String, description: String, action: (View, String?) -> Unit, options: List<String>) {
    // Rows use the same 16dp sides but half of it above and below, which keeps consecutive rows
    // compact.
    val padding = (16 * resources.displayMetrics.density).toInt()
    val row = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(padding, padding / 2, padding, padding / 2)
        addView(TextView(context).apply {
            text = title
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        })
        addView(TextView(context).apply {
            // `refreshDescription` finds the description through this id, so it must stay unique
            // within a row.
            id = R.id.text2
            text = description
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        })
    }
    // With no options the action gets null as its choice. Otherwise the dialog's `which` index
    // picks the string, so the list order decides what the action receives.
    row.setOnClickListener { view ->
        if (options.isEmpty()) {
            action(view, null)
        } else {
            AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(options.toTypedArray()) { dialog, which ->
                    action(view, options[which])
                    dialog.dismiss()
                }
                .show()
        }
    }
    addView(row)
}

/**
 * Wraps a no-argument action so it ignores both the view and the choice. If options were given,
 * the chooser still appears but the picked value is discarded.
 */
internal fun LinearLayout.addOption(title: String, description: String, action: () -> Unit, options: List<String>) =
    addOption(title, description, { _, _ -> action() }, options)

/** The heading of the Loomit tools section. */
internal fun LinearLayout.addLoomitSection() {
    addTitle("Loomit Tools")
}
