/*
 * Groups stateless helpers around telephony, process identity, keyboard, and threading, gated by
 * API level and runtime permissions. Most telephony lookups return null or an empty string instead
 * of throwing when a permission is missing or the service has no data. Three methods find the
 * current process name in different ways. getProcessName caches its result in cachedProcessName,
 * and only that method writes the field.
 */
package com.garlano.android

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telephony.CellIdentityLte
import android.telephony.CellInfoLte
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.tordato.countryradios.CountryRadiosApplication
import java.lang.reflect.Method
import java.util.concurrent.Executor

object AndroidSystemUtils {
    /**
     * Cache for getProcessName. Null or empty means no name has been found yet, so the next call
     * retries the lookup.
     */
    @JvmField
    var cachedProcessName: String? = null

    @JvmStatic
    fun getMainExecutor(context: Context): Executor {
        // API 28 and above use Context.mainExecutor directly; older levels go through
        // ContextCompat.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            context.mainExecutor
        } else androidx.core.content.ContextCompat.getMainExecutor(context)
    }

    @JvmStatic
    fun isDefaultSubscriptionEmbedded(context: Context): Boolean? {
        return try {
            // Returns null in every unknown case: READ_PHONE_STATE not granted, API below 28, no
            // active subscription for the default data id, or a SecurityException. True or false
            // comes back only when the answer is known.
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
            ) {
                val subscriptionManager = context.getSystemService(
                    Context.TELEPHONY_SUBSCRIPTION_SERVICE
                ) as SubscriptionManager
                val activeSubscriptionInfo =
                    subscriptionManager.getActiveSubscriptionInfo(SubscriptionManager.getDefaultDataSubscriptionId())
                if (activeSubscriptionInfo != null) activeSubscriptionInfo.isEmbedded else null
            } else null
        } catch (e: SecurityException) {
            null
        }
    }

    @JvmStatic
    fun getMobileCountryCode(context: Context): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        var mcc = ""
        val networkOperator = telephonyManager?.networkOperator
        if (networkOperator != null && networkOperator.isNotEmpty()) {
            if (!TextUtils.isEmpty(networkOperator)) {
                // networkOperator is MCC followed by MNC; for "310260" this takes "310".
                mcc = networkOperator.substring(0, 3)
            }
        }
        return mcc
    }

    @JvmStatic
    fun getMobileNetworkCode(context: Context): String {
        var mnc = ""
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val networkOperator = telephonyManager?.networkOperator
        if (networkOperator != null && networkOperator.isNotEmpty()) {
            if (!TextUtils.isEmpty(networkOperator)) {
                // Takes everything after the three-digit MCC, so "310260" gives "260".
                mnc = networkOperator.substring(3)
            }
        }
        return mnc
    }

    @JvmStatic
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the soft keyboard for the view's window, then drops focus so the input field does
        // not keep it.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        view.clearFocus()
    }

    @JvmStatic
    fun isAppMainProcess(application: CountryRadiosApplication): Boolean {
        val processName: String?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and above the framework call is used; below that, ActivityThread is read
            // by reflection, and any reflective failure is rethrown as RuntimeException.
            processName = Application.getProcessName()
        } else {
            try {
                val clazz: Class<*> = Class.forName("android.app.ActivityThread")
                val method: Method = clazz.getDeclaredMethod("currentProcessName")
                processName = method.invoke(null) as String?
            } catch (e: ReflectiveOperationException) {
                throw RuntimeException(e)
            }
        }
        // The main process has the package name; a secondary process such as "pkg:remote" does not
        // match.
        return processName == application.packageName
    }

    @JvmStatic
    fun isMainProcess(context: Context): Boolean {
        val packageName = context.applicationInfo.packageName
        var processName: String? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName()
        } else {
            try {
                // Before API 28, finds this process's name by matching its own pid in the running
                // process list. Any error leaves the name null, which makes the result false.
                val pid = android.os.Process.myPid()
                val manager =
                    context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                if (manager != null) {
                    for (processInfo in manager.runningAppProcesses.orEmpty()) {
                        if (processInfo.pid == pid) {
                            processName = processInfo.processName
                            break
                        }
                    }
                }
            } catch (e: Throwable) {
                processName = null
            }

        }
        return packageName == processName
    }

    /**
     * Retrieves the [CellIdentityLte] object literal instance of the currently
     * registered LTE cell camp.
     *
     * @param context A related Android [Context].
     * @return The retrieved [CellIdentityLte] object literal instance,
     * or `null` if it is not possible to do so.
     * @see TelephonyManager.getAllCellInfo
     * @see CellInfoLte.getCellIdentity
     * @see CellInfo.isRegistered
     */
    @JvmStatic
    fun getLteCellIdentity(context: Context): CellIdentityLte? {
        return try {
            // Both READ_PHONE_STATE and ACCESS_FINE_LOCATION must be granted. The first registered
            // LTE cell wins, and non-LTE entries are skipped.
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            ) {
                val telephonyManager =
                    context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                telephonyManager.allCellInfo.filterIsInstance<CellInfoLte>()
                    .firstOrNull { it.isRegistered }
                    ?.cellIdentity
            } else {
                null
            }
        } catch (e: SecurityException) {
            null
        }
    }

    /**
     * Shows a toast message to the user if not blank
     *
     * @param fragment    the fragment whose context displays the toast message
     * @param messageStr  The non-blank message to be shown
     */
    @JvmStatic
    fun showToastMessage(fragment: Fragment, messageStr: String) {
        // A detached fragment has no context, so nothing is shown; a blank message is also
        // ignored. Posting to the main looper lets callers use this from any thread.
        fragment.context?.run {
            if (messageStr.isNotBlank()) {
                Handler(Looper.getMainLooper()).post(
                    ToastAndPingTask(this@run, messageStr, 0)
                )
            }
        }
    }

    /**
     * Gets name of the process in which application is running currently.
     */
    @JvmStatic
    fun getProcessName(): String? {
        // try to get cached process name
        var processName = cachedProcessName
        // An empty cached name counts as missing, so a cached null or "" triggers a fresh lookup
        // on every call.
        if (TextUtils.isEmpty(processName)) {
            // try to get process name using android api.
            processName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                try {
                    Application.getProcessName()
                } catch (ex: Throwable) {
                    null
                }
            else
                null
            // Storing null here does not stop later calls from retrying, because the cache check
            // treats null as empty.
            cachedProcessName = processName
            if (TextUtils.isEmpty(processName)) {
                // try to get process name using reflection
                processName = try {
                    // Fallback for when the framework call is unavailable or returned nothing; any
                    // failure or non-String result yields null.
                    @SuppressLint("PrivateApi")
                    val activityThread =
                        Class.forName(
                            "android.app.ActivityThread", false,
                            Application::class.java.classLoader
                        )
                    val currentProcessNameMethod =
                        activityThread.getDeclaredMethod("currentProcessName")
                    currentProcessNameMethod.isAccessible = true
                    currentProcessNameMethod.invoke(null)?.let { it as? String }
                } catch (ex: Throwable) {
                    null
                }
                cachedProcessName = processName
            }
        }
        return processName?.let {
            // Replaces every colon with an underscore, so "com.app:remote" becomes
            // "com.app_remote"; names without a colon come back unchanged.
            if (TextUtils.isEmpty(it) || !it.contains(":")) it else it.replace(":", "_")
        }
    }

}
