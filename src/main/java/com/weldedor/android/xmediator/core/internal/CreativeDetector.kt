package com.weldedor.android.xmediator.core.internal

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Detects ad creative content of fullscreen ads.
 *
 * On the first resumed Activity it looks for a WebView in the Activity's view hierarchy and reads its
 * `document.documentElement.outerHTML` on the main dispatcher.
 * For AppLovin WebViews, [extractAppLovinCreative] reads the creative object held in field "e" via
 * reflection and logs the ad response JSON found in it.
 *
 * @param info Ad information used to prefix log messages
 * @param dependencies Dependency provider for coroutine dispatchers
 * @param application Application used to register Activity lifecycle callbacks
 */
internal class CreativeDetector(
    private val info: CreativeAdInfo,
    private val dependencies: CoroutineContextProvider,
    private val application: Application
) {
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling this scope or its other
     * children. Launched work runs on the main dispatcher unless a call switches context.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + dependencies.mainDispatcher.value)

    /**
     * Of these fields, only adType and lifecycleId are used in this file, as the log prefix built
     * by logMessage.
     */
    internal data class CreativeAdInfo(
        val adNetwork: String,
        val mediation: String,
        val instanceId: String,
        val lifecycleId: String,
        val ecpm: Float,
        val adType: AdType
    )


    // Represents whether an Activity was resumed at least once.
    private var resumed = false

    // Registered in registerCallbacks and unregistered when an Activity is destroyed.
    private var activityCallbacks: ActivityCallbacks? = null

    internal companion object Factory {
        val DETECTOR_TAG = Category("CREATIVE-DETECTOR")
        val JSON_TAG = Category("MAX-JSON")
        val WEBVIEW_TAG = Category("CREATIVE-WEBVIEW")

        /** The creative's ad response JSON is logged as it is. */
        @JvmStatic
        fun passThrough(json: String) = json

        /**
         * Creates a [CreativeDetector] for ad creative media detection.
         *
         * **Returns null if:**
         * - XMediatorToggles.fullscreenCreativeDetector is false
         * - The ad promise has no successful ad result
         *
         * @param adPromise The ad promise that may contain the result used for detection metadata
         * @param dependencies Dependency provider for coroutine dispatchers
         * @param application Application instance for the lifetime of the detector.
         * @return CreativeDetector instance if conditions are met, null otherwise
         */
        fun create(
            adPromise: AdPromise?,
            dependencies: CoroutineContextProvider,
            application: Application
        ): CreativeDetector? {
            // The toggle is checked before the promise is read, so nothing is read while the
            // feature is off.
            if (!XMediatorToggles.fullscreenCreativeDetector) return null

            // If there is no successful result, a warning is logged and no detector is built. The
            // later result() calls below come after this check.
            val creative = adPromise?.result?.resultAttempt() ?: run {
                XMediatorLogger.warning(DETECTOR_TAG) { "No ad result success" }
                return null
            }

            val detectorInfo = CreativeAdInfo(
                adNetwork = creative.getNetworkName(),
                mediation = creative.instance.name,
                instanceId = creative.instance.id,
                lifecycleId = adPromise!!.result.id,
                ecpm = creative.instance.ecpm,
                adType = adPromise.result.realAdType!!
            )

            return CreativeDetector(
                info = detectorInfo,
                dependencies = dependencies,
                application = application
            )
        }
    }

    /**
     * Activity lifecycle callbacks; the first resumed Activity triggers the WebView detection.
     */
    internal inner class ActivityCallbacks : Application.ActivityLifecycleCallbacks {
        /**
         * Only the first resume of any Activity starts a capture. The flag belongs to this
         * detector and nothing here resets it, so later resumes do nothing.
         */
        override fun onActivityResumed(activity: Activity) {
            if (resumed) return
            resumed = true

            val weakActivity = WeakReference(activity)
            XMediatorLogger.debug(DETECTOR_TAG) { logMessage("Activity resumed: ${activity.javaClass.simpleName}") }
            // Runs on the main dispatcher from the scope, which the view traversal in
            // captureWebViewHtml needs.
            scope.launch {
                captureWebViewHtml(activity.window.decorView)
            }
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        /**
         * The first destroyed Activity of any kind removes the callbacks. No capture can start
         * after that, even if no resume has happened.
         */
        override fun onActivityDestroyed(activity: Activity) {
            unregisterCallbacks()
        }
    }

    /**
     * Register for Activity lifecycle events.
     */
    internal fun registerCallbacks() {
        val callbacks = ActivityCallbacks()

        application.registerActivityLifecycleCallbacks(callbacks)
        // The instance is kept so unregisterCallbacks can remove exactly this object.
        activityCallbacks = callbacks
    }

    internal fun unregisterCallbacks() {
        activityCallbacks?.let {
            // Any exception from unregistering is swallowed, so teardown never throws.
            runCatching {
                application.unregisterActivityLifecycleCallbacks(it)
            }
        }
        // Cleared so a second call does nothing.
        activityCallbacks = null
    }


    /**
     * Every outcome ends in a log entry. Exceptions are caught below, so callers never see a
     * throw.
     */
    internal fun extractAppLovinCreative(adResultView: View) {
        try {
            val webView = findWebView(adResultView) ?: run {
                XMediatorLogger.info(DETECTOR_TAG) { logMessage("AppLovin creative not found - no WebView") }
                return
            }

            // Check if this is an AppLovin WebView (class name "com.applovin.impl.adview.b" or contains "applovin")
            val webViewClass = webView.javaClass
            // The contains check is case-insensitive and also matches the exact name, so any class
            // name containing "applovin" qualifies.
            val isAppLovinWebView = webViewClass.name == "com.applovin.impl.adview.b" ||
                    webViewClass.name.contains("applovin", ignoreCase = true)

            if (!isAppLovinWebView) {
                XMediatorLogger.info(DETECTOR_TAG) { logMessage("AppLovin creative not found - WebView is not AppLovin class") }
                return
            }

            // Access the AppLovin creative object (field "e"), searching up the class hierarchy
            var clazz: Class<*>? = webViewClass
            var appLovinCreativeField: Field? = null
            // getDeclaredField only sees fields declared on that exact class, so superclasses are
            // walked. The nearest class that declares "e" wins.
            while (clazz != null) {
                try {
                    appLovinCreativeField = clazz.getDeclaredField("e")
                    break
                } catch (e: NoSuchFieldException) {
                    clazz = clazz.superclass
                }
            }

            if (appLovinCreativeField == null) {
                XMediatorLogger.info(DETECTOR_TAG) { logMessage("AppLovin creative not found - field 'e' not found") }
                return
            }

            // Needed to read a non-public field. A failure to read it lands in the catch below.
            appLovinCreativeField.isAccessible = true
            val appLovinCreativeObject = appLovinCreativeField.get(webView) ?: run {
                XMediatorLogger.info(DETECTOR_TAG) { logMessage("AppLovin creative not found - field 'e' is null") }
                return
            }

            // Look for the ad response JSON in the creative object's fields
            val jsonString = extractJson(appLovinCreativeObject)

            // An empty string is treated the same as no JSON. The message mentions
            // originalFullResponse, but it covers every candidate field.
            if (jsonString != null && jsonString.isNotEmpty()) {
                XMediatorLogger.debug(JSON_TAG) { passThrough(jsonString) }
            } else {
                XMediatorLogger.info(DETECTOR_TAG) { logMessage("AppLovin creative not found - originalFullResponse is null or empty") }
            }
        } catch (e: Exception) {
            XMediatorLogger.warning(DETECTOR_TAG) { logMessage("Failed to extract AppLovin creative: ${e.message}") }
        }
    }


    /**
     * Two passes. Named fields are tried first, in list order, then any value whose class looks
     * like JSON. The first match is returned; otherwise the result is null.
     */
    private fun extractJson(appLovinCreativeObject: Any): String? {
        try {
            val creativeClass = appLovinCreativeObject.javaClass

            // Common field names where JSON objects might be stored in AppLovin creative objects
            val possibleJsonFieldNames = listOf("originalFullResponse", "fullResponse", "adObject", "response")

            // First, try to find a known JSON field by name
            for (fieldName in possibleJsonFieldNames) {
                var clazz: Class<*>? = creativeClass
                var field: Field? = null
                while (clazz != null) {
                    try {
                        field = clazz.getDeclaredField(fieldName)
                        break
                    } catch (e: NoSuchFieldException) {
                        clazz = clazz.superclass
                    }
                }

                if (field != null) {
                    field.isAccessible = true
                    val fieldValue = field.get(appLovinCreativeObject)

                    // Check if its string form looks like JSON
                    val jsonString = fieldValue?.toString()
                    // Only strings starting with "{" or "[" count, so leading whitespace or plain
                    // text is rejected.
                    if (jsonString != null && jsonString.isNotEmpty() &&
                        (jsonString.startsWith("{") || jsonString.startsWith("["))) {
                        // Log where we found the JSON
                        XMediatorLogger.debug(DETECTOR_TAG) { logMessage("Found JSON in field '$fieldName' of class ${creativeClass.name}") }
                        return jsonString
                    }
                }
            }

            // If not found by name, try to find any field that's a JSONObject or contains JSON
            val allFields = creativeClass.declaredFields
            // This pass covers only fields declared on the creative's own class, not inherited
            // ones.
            for (field in allFields) {
                // A per-field try means one unreadable field does not stop the scan of the rest.
                try {
                    field.isAccessible = true
                    val fieldValue = field.get(appLovinCreativeObject)

                    if (fieldValue != null) {
                        val fieldClass = fieldValue.javaClass
                        val className = fieldClass.name.lowercase()

                        // Check if the value's class looks like a JSON type
                        if (className.contains("json") || fieldValue.javaClass.simpleName == "JSONObject") {
                            val jsonString = fieldValue.toString()
                            if (jsonString.startsWith("{") || jsonString.startsWith("[")) {
                                try {
                                    // Log where we found the JSON object
                                    XMediatorLogger.debug(DETECTOR_TAG) { logMessage("Found JSON object in field '${field.name}' (type: ${fieldValue.javaClass.simpleName})") }
                                    return jsonString
                                } catch (e: Exception) {
                                    continue
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Skip fields that can't be accessed
                }
            }

            // Log available fields when JSON is not found
            XMediatorLogger.debug(DETECTOR_TAG) { logMessage("No JSON field found in ${creativeClass.name}. Available fields: ${allFields.joinToString { it.name }}") }
        } catch (e: Exception) {
            XMediatorLogger.warning(DETECTOR_TAG) { logMessage("Failed to extract JSON via reflection: ${e.message}") }
        }
        return null
    }

    /**
     * Reads field "n" of the object in field "e" first, then falls back to scanning String fields
     * for markup. Unlike extractAppLovinCreative, this does not check the WebView's class name.
     */
    internal fun extractHtml(webView: WebView): String? {
        try {
            // Get the AppLovin creative object from WebView (field "e")
            var clazz: Class<*>? = webView.javaClass
            var appLovinCreativeField: Field? = null
            while (clazz != null) {
                try {
                    appLovinCreativeField = clazz.getDeclaredField("e")
                    break
                } catch (e: NoSuchFieldException) {
                    clazz = clazz.superclass
                }
            }

            if (appLovinCreativeField != null) {
                appLovinCreativeField.isAccessible = true
                val appLovinCreativeObject = appLovinCreativeField.get(webView)

                if (appLovinCreativeObject != null) {
                    // Try to get HTML from field "n" of the AppLovin creative object
                    var creativeClass: Class<*>? = appLovinCreativeObject.javaClass
                    var htmlField: Field? = null
                    while (creativeClass != null) {
                        try {
                            htmlField = creativeClass.getDeclaredField("n")
                            break
                        } catch (e: NoSuchFieldException) {
                            creativeClass = creativeClass.superclass
                        }
                    }

                    if (htmlField != null) {
                        htmlField.isAccessible = true
                        // A non-String or empty value counts as missing and falls through to the
                        // scan.
                        val htmlContent = htmlField.get(appLovinCreativeObject) as? String
                        if (htmlContent != null && htmlContent.isNotEmpty()) {
                            return htmlContent
                        }
                    }

                    // Also try to find HTML in the AppLovin creative object's fields
                    val creativeObjectFields = appLovinCreativeObject.javaClass.declaredFields
                    for (f in creativeObjectFields) {
                        // Only fields declared with type String are scanned, and only those
                        // declared on the object's own class.
                        if (f.type == String::class.java) {
                            f.isAccessible = true
                            val stringValue = f.get(appLovinCreativeObject) as? String
                            if (stringValue != null) {
                                val lowerValue = stringValue.lowercase()
                                // Matching ignores case. The "<a " marker needs the trailing
                                // space, so "<a href" matches and "<abbr" does not.
                                if (lowerValue.contains("<html") || lowerValue.contains("<body") ||
                                    lowerValue.contains("<a ") || lowerValue.contains("<button")) {
                                    return stringValue
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            XMediatorLogger.debug(DETECTOR_TAG) { logMessage("Failed to extract HTML from fields: ${e.message}") }
        }
        return null
    }

    /**
     * Depth-first search that returns the first WebView found, or null if there is none. A
     * WebView's own children are never searched.
     */
    private fun findWebView(view: View): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val webView = findWebView(view.getChildAt(i))
                if (webView != null) {
                    return webView
                }
            }
        }
        return null
    }

    /**
     * Produces, for example, "[<adType value>](lid:<lifecycleId>) WebView not found".
     */
    private fun logMessage(message: String) = "[${info.adType.value}](lid:${info.lifecycleId}) $message"

    /**
     * The HTML is only logged inside evaluateOuterHtml. This function returns nothing.
     */
    internal suspend fun captureWebViewHtml(view: View) {
        val webView = findWebView(view) ?: run {
            XMediatorLogger.info(DETECTOR_TAG) { logMessage("WebView not found") }
            return
        }

        // Ensure WebView method `evaluateJavascript` is executed on the main thread
        withContext(dependencies.mainDispatcher.value) {
            evaluateOuterHtml(webView)
        }
    }

    // Suspends until the WebView returns the document's outer HTML.
    private suspend fun evaluateOuterHtml(webView: WebView): String? = suspendCancellableCoroutine { continuation ->
        webView.evaluateJavascript("document.documentElement.outerHTML") { html ->
            XMediatorLogger.debug(WEBVIEW_TAG) { logMessage(html) }
            // Completes the suspended call when the WebView's callback fires. The value arrives
            // JSON-encoded, so a string comes back quoted.
            continuation.resume(html)
        }
    }

}
