package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.applovin.impl.sdk.ad.AppLovinAdImpl
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.util.Locale

/**
 * Detects which control button an AppLovin MAX fullscreen ad shows by inspecting
 * the HTML held by AppLovin's ad WebView.
 *
 * How it works:
 * 1. Registers an ActivityLifecycleListener (once until the tracker is reset)
 * 2. When the AppLovin fullscreen activity resumes, walks the view tree to find the WebView
 * 3. Reads the HTML via reflection from the object in field "e" of AppLovin's b WebView
 * 4. Inspects "style", button text and "actions" inside the "controlButton" section:
 *    - style:"twoArrows" + text "google play" + a "redirect" action → CTA
 *    - style:"twoArrows" + text "next" + no "redirect" action → NEXT
 */
internal object MaxAdTracker {

    private val TAG = Category("MAX-HTML")
    private val TAG_JSON = Category("MAX-JSON")

    private var activityCallbacks: Application.ActivityLifecycleCallbacks? = null
    private var activityRef: WeakReference<Activity>? = null
    private var webViewRef: WeakReference<WebView>? = null
    private var poller: Runnable? = null
    private var handler: Handler? = null
    private var application: Application? = null
    private var tracking = false
    private var lastActivityHash: Int? = null

    private var debugLogging = false

    data class MaxAdInfo(
        val html: String?,
        val json: String?,
    )

    /**
     * Begin tracking AppLovin fullscreen activity lifecycle and WebView content.
     *
     * When [debugLogging] is true, the raw HTML is logged on each activity
     * resume so action detection can be verified.
     */
    @JvmStatic
    @JvmName("start")
    fun start(
        application: Application,
        testId: Category,
        adId: String,
        debug: Boolean = false,
        callback: (NetworkSource) -> Unit
    ) {
        /**
         * A second start while tracking is ignored, so the listener keeps the first call's testId,
         * adId and callback until reset.
         */
        if (tracking) return
        tracking = true
        MaxAdTracker.application = application
        /**
         * Polling runs on the main looper, where the view tree and WebView are read.
         */
        handler = Handler(Looper.getMainLooper())
        this.debugLogging = debug

        val callbacks = ActivityLifecycleListener(testId, adId, callback)
        application.registerActivityLifecycleCallbacks(callbacks)
        activityCallbacks = callbacks
    }

    /**
     * Runs when the fullscreen activity is destroyed; after it, start must be called again to
     * track the next ad.
     */
    @JvmStatic
    fun reset() {
        tracking = false
        // Pending poller runs are removed before the handler reference is dropped.
        poller?.let { handler?.removeCallbacks(it) }
        poller = null
        handler = null
        webViewRef = null
        activityRef = null
        lastActivityHash = null
        // Unregister lifecycle callbacks
        activityCallbacks?.let { callbacks ->
            try {
                // Unregister failures are swallowed so the remaining fields are still cleared.
                application?.unregisterActivityLifecycleCallbacks(callbacks)
            } catch (_: Throwable) {
            }
        }
        activityCallbacks = null
        application = null
    }

    // region Activity Lifecycle Callback

    private class ActivityLifecycleListener(
        private val testId: Category,
        private val adId: String,
        private val callback: (NetworkSource) -> Unit
    ) : Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityResumed(activity: Activity) {
            // Only act on AppLovin's fullscreen activity
            if (activity::class.java.name != "com.applovin.adview.AppLovinFullscreenActivity") {
                return
            }

            // Guard against duplicate onResume calls for the same activity instance
            if (FeatureFlags.trackActivityChanges) {
                // Identity hash tells activity instances apart, so a resume of the same instance
                // after a pause is skipped while the flag is on.
                val hash = System.identityHashCode(activity)
                if (lastActivityHash == hash) {
                    XMediatorLogger.debug(testId) { "[$adId] Skipping duplicate onResume for same activity" }
                    return
                }
                lastActivityHash = hash
            }
            // A weak reference avoids keeping the activity alive; the poller uses it to search for
            // the WebView again.
            activityRef = WeakReference(activity)

            XMediatorLogger.debug(testId) { "[$adId] AppLovinFullscreenActivity resumed" }

            if (!tracking) {
                XMediatorLogger.debug(testId) { "[$adId] Tracking not started yet - skipping" }
                return
            }

            // Walk the view tree to find the WebView containing the ad HTML
            val rootView = activity.window?.decorView ?: run {
                XMediatorLogger.debug(testId) { "[$adId] No decorView available" }
                return
            }

            val webView = findWebView(rootView)
            if (webView == null) {
                XMediatorLogger.debug(testId) { "[$adId] No WebView found in view tree" }
                // Still start polling as fallback
                startPoller(null, testId, adId, callback)
                return
            }

            // Primary check: evaluate HTML content
            try {
                val (html, json) = extractAdInfo(webView)
                if (json != null) {
                    XMediatorLogger.debug(TAG_JSON) { json }
                }
                // Empty or missing HTML leaves AdState unchanged and sends no callback here.
                if (!html.isNullOrEmpty()) {
                    // Unified detection analyzing both "actions" and "style" keys inside "controlButton"
                    val action = detectButtonAction(html, testId, adId)
                    XMediatorLogger.debug(testId) { "[$adId] ${action.name} detected" }
                    // Dump raw HTML only when debug logging is enabled
                    if (debugLogging) {
                        XMediatorLogger.debug(TAG) { "RAW_HTML=$html" }
                    }
                    // State is set before the callback so the callback sees the new value.
                    AdState.state = action
                    callback(action)
                }

            } catch (e: Throwable) {
                XMediatorLogger.error(testId) { "[$adId] Error reading ad info from WebView: ${e.message}" }
                AdState.state = NetworkSource.ERROR
                callback(NetworkSource.ERROR)
            }

            // Keep polling the WebView when enabled by FeatureFlags.pollWebView
            if (FeatureFlags.pollWebView) {
                // The poller's lastResult starts as null, so its first non-UNKNOWN result is
                // reported again even if it matches the check above.
                startPoller(webView, testId, adId, callback)
            }
        }

        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {
            if (activity::class.java.name == "com.applovin.adview.AppLovinFullscreenActivity") {
                XMediatorLogger.debug(testId) { "[$adId] AppLovinFullscreenActivity destroyed - cleaning up" }
                // Stops polling and unregisters this listener.
                reset()
            }
        }
    }


    // endregion

    // region WebView Discovery

    /**
     * Recursively search the view tree for a WebView, preferring
     * AppLovin's internal `com.applovin.impl.adview.b` class.
     */
    private fun findWebView(view: View): WebView? {
        // Any WebView is returned and its children are not searched.
        if (view is WebView) {
            val className = view.javaClass.name
            if (className == "com.applovin.impl.adview.b" ||
                className.contains("applovin", ignoreCase = true)
            ) {
                return view
            }
            // Plain WebView - still a candidate
            return view
        }

        if (view is ViewGroup) {
            // The first other WebView is kept only as a fallback; an AppLovin-named WebView found
            // later in depth-first order still wins.
            var firstWebView: WebView? = null
            for (i in 0 until view.childCount) {
                val result = findWebView(view.getChildAt(i))
                if (result != null) {
                    // Prefer AppLovin b-class WebView
                    val cls = result.javaClass.name
                    if (cls == "com.applovin.impl.adview.b" || cls.contains("applovin", ignoreCase = true)) {
                        return result
                    }
                    if (firstWebView == null) {
                        firstWebView = result
                    }
                }
            }
            return firstWebView
        }

        return null
    }

    // endregion

    // region HTML Extraction

    /**
     * Extract the ad HTML from AppLovin's b WebView via reflection.
     *
     * - Reads the `e` field on com.applovin.impl.adview.b (searching superclasses)
     * - Takes the HTML from field `n` of that object; if it is missing or empty,
     *   scans the object's String fields for HTML markup
     */
    private fun extractAdInfo(webView: WebView): MaxAdInfo {
        try {
            val wvClass = webView::class.java
            // A WebView whose class name does not match gives neither HTML nor JSON.
            if (wvClass.name != "com.applovin.impl.adview.b" &&
                !wvClass.name.contains("applovin", ignoreCase = true)
            ) {
                return MaxAdInfo(null, null)
            }

            // Look up field "e" in the class hierarchy
            var field: Field? = null
            var current: Class<*>? = wvClass
            // getDeclaredField sees only a class's own fields, so superclasses are walked; the
            // nearest declaring class wins.
            while (current != null) {
                try {
                    field = current.getDeclaredField("e")
                    break
                } catch (_: NoSuchFieldException) {
                    current = current.superclass
                }
            }

            if (field == null) return MaxAdInfo(null, null)

            field.isAccessible = true
            val adObject = field.get(webView) ?: return MaxAdInfo(null, null)

            // Original full response JSON, when enabled
            val jsonStr = if (FeatureFlags.logOriginalResponse) {
                (adObject as? AppLovinAdImpl)?.originalFullResponse?.toString()
            } else {
                null
            }

            // Look up the HTML field "n" in the class hierarchy
            var htmlField: Field? = null
            var cur: Class<*>? = adObject::class.java
            while (cur != null) {
                try {
                    htmlField = cur.getDeclaredField("n")
                    break
                } catch (_: NoSuchFieldException) {
                    cur = cur.superclass
                }
            }

            if (htmlField != null) {
                htmlField.isAccessible = true
                (htmlField.get(adObject) as? String)?.takeIf { it.isNotEmpty() }?.let {
                    return MaxAdInfo(it, jsonStr)
                }
            }

            // Fallback: scan the declared String fields of the ad object for HTML markup.
            for (f in adObject::class.java.declaredFields) {
                if (f.type == String::class.java) {
                    f.isAccessible = true
                    val value = f.get(adObject) as? String
                    if (value != null && (value.lowercase(Locale.ROOT).contains("<html") ||
                                value.lowercase(Locale.ROOT).contains("<body") ||
                                value.lowercase(Locale.ROOT).contains("<a ") ||
                                value.lowercase(Locale.ROOT).contains("<button")
                        )
                    ) {
                        return MaxAdInfo(value, jsonStr)
                    }
                }
            }

            return MaxAdInfo(null, jsonStr)
        } catch (_: Throwable) {
            // Any reflection failure drops the JSON too.
            return MaxAdInfo(null, null)
        }
    }

    // endregion

    // region Click Action Detection

    /**
     * Unified action detector: analyzing "actions", "style" and the button text inside the
     * "controlButton" section of the HTML.
     */
    private fun detectButtonAction(html: String, testId: Category, adId: String): NetworkSource {
        // Matching uses lowercase keys, so "controlButton" in the HTML matches
        // "\"controlbutton\"".
        val lowerHtml = html.lowercase(Locale.ROOT)
        val buttonIdx = lowerHtml.indexOf("\"controlbutton\"")

        var hasTwoArrows = false
        var hasNextText = false
        var hasStoreText = false
        var hasRedirect = false
        var action = NetworkSource.UNKNOWN

        if (buttonIdx >= 0) {
            // Scan up to 2500 characters starting at the controlButton key.
            val windowSize = 2500
            // The window is clamped to the end of the HTML: a key at index 9000 in 10000
            // characters scans only 1000 characters.
            val endIdx = (buttonIdx + windowSize).coerceAtMost(lowerHtml.length)
            val sectionBefore = lowerHtml.substring(buttonIdx, endIdx)

            hasTwoArrows = sectionBefore.contains("\"style\":\"twoarrows\"")
            // "text" must follow "textDefinition" within 200 characters; whitespace is allowed
            // around the colon and inside the quotes.
            hasNextText = Regex(
                "\"textdefinition\"[\\s\\S]{0,200}?\"text\"\\s*:\\s*\"\\s*next\\s*\"",
                RegexOption.DOT_MATCHES_ALL
            ).containsMatchIn(sectionBefore)

            hasStoreText = Regex(
                "\"textdefinition\"[\\s\\S]{0,200}?\"text\"\\s*:\\s*\"\\s*google play\\s*\"",
                RegexOption.DOT_MATCHES_ALL
            ).containsMatchIn(sectionBefore)

            // Each capture stops at the first "]"; "redirect" in any actions array within the
            // window counts.
            val actionsMatches = Regex("\"actions\"\\s*:\\s*\\[(.*?)\\]", RegexOption.DOT_MATCHES_ALL)
                .findAll(sectionBefore)
            val actionsString = actionsMatches.joinToString(",") { it.groupValues[1].lowercase(Locale.ROOT) }
            hasRedirect = actionsString.contains("redirect")

            // NEXT requires no redirect and CTA requires one; any other combination, or no
            // controlButton key, gives UNKNOWN.
            action = when {
                hasTwoArrows && hasNextText && !hasRedirect -> NetworkSource.NEXT
                hasTwoArrows && hasStoreText && hasRedirect -> NetworkSource.CTA
                else -> NetworkSource.UNKNOWN
            }
        }

        XMediatorLogger.debug(testId) {
            "[$adId] Unified action detection: " +
                    "dynamicTwoArrows=$hasTwoArrows, " +
                    "hasNextText=$hasNextText, " +
                    "hasStoreText=$hasStoreText, " +
                    "hasRedirect=$hasRedirect"
        }

        return action
    }

    // endregion

    // region Repeated WebView Polling

    private fun startPoller(
        webView: WebView?,
        testId: Category,
        adId: String,
        callback: (NetworkSource) -> Unit
    ) {
        // At most one poller is scheduled: the previous one is cancelled first.
        poller?.let { handler?.removeCallbacks(it) }

        val pollingTask = WebViewPoller(webView, testId, adId, callback)

        poller = pollingTask
        // After reset the handler is null and nothing is posted.
        handler?.post(pollingTask)
    }

    private class WebViewPoller(
        private val webView: WebView?,
        private val testId: Category,
        private val adId: String,
        private val callback: (NetworkSource) -> Unit
    ) : Runnable {
        private var lastResult: NetworkSource? = null

        override fun run() {
            // Once tracking stops, the task returns without rescheduling itself.
            if (!tracking) return

            // Use cached reference; re-discover if missing
            var wv = webViewRef?.get() ?: webView
            if (wv == null) {
                val rootView = activityRef?.get()?.window?.decorView
                if (rootView != null) {
                    val found = findWebView(rootView)
                    if (found != null) {
                        webViewRef = WeakReference(found)
                        XMediatorLogger.debug(testId) { "[$adId] WebView found on retry: ${found.javaClass.name}" }
                        wv = found
                    }
                }
            }

            var action = NetworkSource.UNKNOWN

            if (wv != null) {
                val (html, _) = extractAdInfo(wv)
                if (html.isNullOrEmpty()) {
                    XMediatorLogger.debug(testId) { "[$adId] HTML empty - no ad, end card, or iframe loaded yet" }
                } else {
                    action = detectButtonAction(html, testId, adId)
                    XMediatorLogger.debug(testId) { "[$adId] Polling: ${action.name} detected" }
                }
            }

            // Only changes are reported and UNKNOWN never is: polls giving NEXT, NEXT, UNKNOWN,
            // CTA call back NEXT then CTA.
            if (action != NetworkSource.UNKNOWN && lastResult != action) {
                lastResult = action
                AdState.state = action
                callback(action)
            }

            // Re-polls every 1.5 s until reset clears tracking or the handler.
            handler?.postDelayed(this, 1500L)
        }
    }

    // endregion
}
