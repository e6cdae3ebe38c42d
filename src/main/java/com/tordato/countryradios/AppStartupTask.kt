/*
 * Runs one startup step chosen by taskId against the shared application. Step 0 reads the consent
 * state and may then run step 1 inline. Step 1 either stops the Wavebrook SDK, disables its
 * background components, or initialises it, depending on the device. Step 2 applies consent
 * through SdkConsentGate, and any other id initialises the Facebook SDK and app-event logging. The
 * steps share no state of their own; they only read the application's consentManager, usageTracker
 * and packageManager.
 */
package com.tordato.countryradios

import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Build
import androidx.preference.PreferenceManager
import com.garlano.monedata.MonedataStopCheckTask
import com.tordato.external.signal.SdkConsentGate
import com.tordato.utils.tracking.TrackingRestrictions
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.wavebrook.Wavebrook

/**
 * taskId picks the branch in run; 0, 1 and 2 each have their own branch, and every other value,
 * negative ones included, falls through to the Facebook branch.
 */
class AppStartupTask(
    private val taskId: Int,
    private val application: CountryRadiosApplication
) {
    /**
     * When task 0 chains to task 1, it calls run on the new instance in the same coroutine, so
     * both steps finish before this call returns.
     */
    suspend fun run() {
        when (taskId) {
            0 -> {
                val consentManager = application.consentManager
                // If consent is required, the ads consent alone decides. Otherwise the preference
                // flag decides, and it defaults to false, so an install that never stored the flag
                // never reaches task 1.
                val consented = if (consentManager.isConsentRequired) {
                    application.consentManager.hasAdsConsent()
                } else {
                    PreferenceManager.getDefaultSharedPreferences(application).getBoolean(
                        "pref_tops_menu_dialog_displayed",
                        false
                    )
                }
                // With consent (or, where none is asked, once the user has seen the data dialog)
                // the Wavebrook SDK's start follows (task 1).
                if (consented) {
                    // A fresh instance with id 1 shares the same application, so task 1 sees the
                    // same trackers and package manager.
                    AppStartupTask(1, application).run()
                }
            }
            1 -> {
                val usageTracker = application.usageTracker
                // The session count and the current value of the zapping counter are read once
                // here. MonedataStopCheckTask receives these values as they stand before the SDK
                // is touched.
                val sessionsCount = usageTracker.getSessionsCount()
                val zappingCounter = application.usageTracker.getZappingCounter().value
                // Wavebrook SDK key
                val key = "YOUR_WAVEBROOK_KEY"
                // Both fields are assigned before the blank check, so they are set even when the
                // key is blank.
                org.jsoup.helper.b.a_4 = application
                org.jsoup.helper.b.b_3 = key
                // A blank key skips all three outcomes: the SDK is neither stopped, disabled nor
                // initialised.
                if (key.isNotBlank()) {
                    // On Android 10 devices from the listed manufacturers the SDK is stopped
                    val sdk29Test = Build.VERSION.SDK_INT == Build.VERSION_CODES.Q &&
                            TrackingRestrictions.manufacturers.any { it.contains(Build.MANUFACTURER) }
                    // The match tests whether any listed entry contains the device's manufacturer
                    // string as a substring. For example, an entry "XY Corp" matches a device
                    // manufacturer of "XY".
                    if (sdk29Test) {
                        Wavebrook.stop(application)
                    } else if (!application.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                        // Without telephony the SDK's background services are disabled
                        val paths = listOf(
                            "sdk.network.data.jobScheduler.implementation.WorkerService",
                            "com.calbevan.background_service_plugin.BackgroundService"
                        )
                        // Each component is disabled in its own runCatching, so an exception for
                        // the first path does not stop the attempt on the second. DONT_KILL_APP
                        // keeps the process running after the change.
                        for (path in paths) {
                            runCatching {
                                application.packageManager.setComponentEnabledSetting(
                                    ComponentName(application, path),
                                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                    PackageManager.DONT_KILL_APP,
                                )
                            }
                        }
                    } else {
                        // Initialisation happens only on devices that are not Android 10 from a
                        // listed manufacturer and that do have telephony. The stop-check task is
                        // then handed to waitForInitialization.
                        Wavebrook.initialize(
                            application,
                            key,
                            false,
                        )
                        Wavebrook.waitForInitialization(
                            MonedataStopCheckTask(sessionsCount, zappingCounter)
                        )
                    }
                }
            }
            2 -> {
                // Any exception from reading or applying consents is recorded in Crashlytics and
                // not rethrown, so run returns normally.
                runCatching {
                    SdkConsentGate.applyConsent(
                        application,
                        SdkConsentGate.hasRequiredConsents(application),
                    )
                }.onFailure { FirebaseCrashlytics.getInstance().recordException(it) }
            }
            else -> {
                // The SDK is initialised once, under a lock on its class.
                if (!FacebookSdk.isInitialized()) {
                    synchronized(FacebookSdk::class.java) {
                        FacebookSdk.sdkInitialize(application)
                    }
                }
                // Automatic app-event logging is switched on before the lifecycle tracking starts,
                // the advertiser id collection after it.
                FacebookSdk.setAutoLogAppEventsEnabled(true)
                // The application context must be an Application instance for this cast; anything
                // else throws ClassCastException.
                AppEventsLogger.activateApp(FacebookSdk.getApplicationContext() as Application, FacebookSdk.getApplicationId())
                FacebookSdk.setAdvertiserIDCollectionEnabled(true)
            }
        }
    }
}
