/*
 * Describes each ad-network testing tool the debugging suite can list, and opens it without a
 * compile-time dependency on that network's adapter. Each subclass object pairs an adapter class
 * name, which isAvailable probes on the classpath, with a string resource for its button label.
 * open finds a top-level adapter function by reflection and calls it statically with the activity.
 * Every exception is logged as a warning and not rethrown. The Google tool adds a second attempt
 * through the MobileAds API when the adapter path fails.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain

import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.android.gms.ads.MobileAds
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import java.lang.reflect.Proxy

/**
 * classname is only checked for presence, while open reflects on a different class, so a tool can
 * report itself available and still only log a failure when opened.
 */
sealed class TestingTool(val classname: String, @StringRes val displayNameResource: Int) {

    /**
     * Every implementation catches Exception itself, so a caller such as a click listener never
     * receives a failure from here.
     */
    abstract fun open(activity: Activity)

    object MaxTestingTool : TestingTool(
        classname = "com.drabenex.xmediator.mediation.applovin.XMediatorMaxPostbidMediationNetwork",
        displayNameResource = R.string.com_weldedor_string_button_testing_tools_max
    ) {
        // The message embeds e.message, which prints as the text null when absent, followed by the
        // full trace from getStackTraceString.
        @JvmStatic
        fun buildOpenFailureMessage(e: Exception) = "Couldn't open Max's Mediation Debugger through adapter: ${e.message}, stacktrace: ${getStackTraceString(e)}"

        override fun open(activity: Activity) {
            try {
                // A name ending in Kt is the class Kotlin generates for a file's top-level
                // functions, which is why the method is invoked with a null receiver below.
                val adapterKtClass = Class.forName("com.drabenex.xmediator.mediation.applovin.max.MaxDebuggerUtilsKt")
                // getMethod matches parameter types exactly, so the adapter function must declare
                // a Context parameter; the Activity passed in qualifies because it is a Context.
                val openMaxDebugger = adapterKtClass.getMethod("openMediationDebugger", Context::class.java)
                // If the target itself throws, reflection wraps the error in
                // InvocationTargetException, which the catch below also handles.
                openMaxDebugger.invoke(null, activity)
            } catch (e: Exception) {
                XMediatorLogger.warning(Category.debuggingSuite) { buildOpenFailureMessage(e) }
            }
        }
    }

    object LevelPlayTestingTool : TestingTool(
        classname = "com.drabenex.xmediator.mediation.levelplay.XMediatorLevelPlayMediation",
        displayNameResource = R.string.com_weldedor_string_button_testing_tools_levelplay
    ) {
        @JvmStatic
        fun buildOpenFailureMessage(e: Exception) = "Couldn't open LevelPlay's Test Suite through adapter: ${e.message}, stacktrace: ${getStackTraceString(e)}"

        override fun open(activity: Activity) {
            try {
                val adapterKtClass = Class.forName("com.drabenex.xmediator.mediation.levelplay.LevelPlayExtensionsKt")
                // Same reflective pattern as the Max tool: a static function taking a Context.
                val openLevelPlayIntegrationSuite = adapterKtClass.getMethod("openIntegrationTestSuite", Context::class.java)
                openLevelPlayIntegrationSuite.invoke(null, activity)
            } catch (e: Exception) {
                XMediatorLogger.warning(Category.debuggingSuite) { buildOpenFailureMessage(e) }
            }
        }
    }

    object FairBidTestingTool : TestingTool(
        classname = "com.drabenex.xmediator.mediation.fairbid.XMediatorFairBidPostbidMediationNetwork",
        displayNameResource = R.string.com_weldedor_string_button_testing_tools_fairbid
    ) {
        @JvmStatic
        fun buildOpenFailureMessage(e: Exception) = "Couldn't open FairBid Test Suite through adapter: ${e.message}, stacktrace: ${getStackTraceString(e)}"

        override fun open(activity: Activity) {
            try {
                val adapterKtClass = Class.forName("com.drabenex.xmediator.mediation.fairbid.utils.TestSuiteUtilsKt")
                // Unlike the other tools, this lookup asks for an Activity parameter, so an
                // adapter function declared with Context would not match.
                val openFairBidTestSuite = adapterKtClass.getMethod("openTestSuite", Activity::class.java)
                openFairBidTestSuite.invoke(null, activity)
            } catch (e: Exception) {
                XMediatorLogger.warning(Category.debuggingSuite) { buildOpenFailureMessage(e) }
            }
        }
    }

    object GoogleTestingTool : TestingTool(
        classname = "com.drabenex.xmediator.mediation.google_ads.XMediatorGoogleAdsMediationNetwork",
        displayNameResource = R.string.com_weldedor_string_button_testing_tools_google
    ) {
        @JvmStatic
        fun buildOpenFailureMessage(e: Exception) = "Couldn't open Google's AdInspector through adapter: ${e.message}, stacktrace: ${getStackTraceString(e)}"

        @JvmStatic
        fun buildFallbackFailureMessage(e: Exception) = "Couldn't open Google's AdInspector using fallback: ${e.message}"

        override fun open(activity: Activity) {
            try {
                val adapterKtClass = Class.forName("com.drabenex.xmediator.mediation.google_ads.utils.AdInspectorUtilsKt")
                // This signature takes a second Runnable argument, filled with the logging
                // callback from createFallbackCallback.
                val openGoogleAdsAdInspector = adapterKtClass.getMethod("openAdInspector", Context::class.java, Runnable::class.java)
                openGoogleAdsAdInspector.invoke(null, activity, createFallbackCallback())
            } catch (e: Exception) {
                XMediatorLogger.warning(Category.debuggingSuite) { buildOpenFailureMessage(e) }
                // Any failure on the adapter path, including the adapter class being absent, falls
                // through to the direct MobileAds attempt.
                openWithFallback(activity)
            }
        }

        // Opens the AdInspector directly through MobileAds, using a proxy for the closed listener
        private fun openWithFallback(activity: Activity) {
            try {
                XMediatorLogger.debug(Category.debuggingSuite) { "Attempting to open Google's AdInspector using fallback" }
                // Loading the listener type by name means a Google Mobile Ads library without this
                // interface raises ClassNotFoundException, caught below, instead of failing at
                // link time.
                val onAdInspectorClosedListenerClass = Class.forName("com.google.android.gms.ads.OnAdInspectorClosedListener")
                val openAdInspector = MobileAds::class.java.getMethod("openAdInspector", Context::class.java, onAdInspectorClosedListenerClass)
                // A dynamic proxy implements the listener interface at runtime; every call on it
                // reaches this lambda, which reacts only to onAdInspectorClosed and ignores its
                // arguments.
                val onAdInspectorClosedListenerInstance = Proxy.newProxyInstance(
                    onAdInspectorClosedListenerClass.classLoader,
                    arrayOf(onAdInspectorClosedListenerClass)
                ) { _, method, _ ->
                    if (method.name == "onAdInspectorClosed") createFallbackCallback().run()
                    // Null is returned for every proxied call, which suits the void
                    // onAdInspectorClosed.
                    null
                }
                openAdInspector.invoke(null, activity, onAdInspectorClosedListenerInstance)
            } catch (e: Exception) {
                // This failure is logged without a stack trace, and nothing further is tried.
                XMediatorLogger.warning(Category.debuggingSuite) { buildFallbackFailureMessage(e) }
            }
        }

        /**
         * Builds a new Runnable on each call; running it only logs that the inspector closed.
         */
        private fun createFallbackCallback() = Runnable { XMediatorLogger.debug(Category.debuggingSuite) { "Google's AdInspector closed." } }
    }

    /**
     * Formats like printStackTrace: the class name, ": ", the message, then one tab-indented "at"
     * line per frame, each ending in a newline. For example, an exception with message "x" and two
     * frames gives three lines. Causes and suppressed exceptions are not included.
     */
    internal fun getStackTraceString(throwable: Throwable): String {
        val stackTrace = throwable.stackTrace
        val builder = StringBuilder()
        builder.append(throwable.javaClass.name)
        builder.append(": ")
        builder.append(throwable.message)
        builder.append("\n")
        for (element in stackTrace) {
            builder.append("\tat ")
            builder.append(element)
            builder.append("\n")
        }
        return builder.toString()
    }

    /**
     * Only ClassNotFoundException turns into false; other errors from loading, such as a
     * LinkageError or a failing static initializer, propagate. Class.forName also initializes the
     * class it finds.
     */
    fun isAvailable(): Boolean {
        return try {
            Class.forName(classname)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }
}
