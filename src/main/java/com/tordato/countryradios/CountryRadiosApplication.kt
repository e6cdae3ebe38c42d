/*
 * Sets up logging, crash reporting, analytics, consent, alarms and lifecycle callbacks as the
 * process starts, mostly by launching numbered startup jobs on GlobalScope. onCreate runs a short
 * common part in every process and then returns early outside the main process. Only the main
 * process reaches super.onCreate(), remote config, the trackers, the consent observers and the
 * splash callbacks. The Facebook analytics object is built lazily by StartupTask kind 0. Alarm
 * work runs once synchronously through StartupTask kind 1 and again later through
 * AlarmRescheduleTask.
 */
package com.tordato.countryradios

import android.app.Application
import android.content.pm.ApplicationInfo
import android.os.Build
import android.webkit.WebView
import androidx.lifecycle.MutableLiveData
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.garlano.ituner.AppContext
import com.garlano.ituner.ConsentPartnerListener
import com.garlano.ituner.LocationUtils
import com.garlano.mytunerlib.StartupCoroutine
import com.tordato.radios.sg.R
import com.google.crypto.tink.internal.q0
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CoreProviderLogger
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.tordato.countryradios.analytics.facebook.FacebookAnalytics
import com.tordato.countryradios.remoteconfig.RemoteConfigManager
import com.garlano.coreprovider.consent.ConsentCallback
import com.garlano.coreprovider.cast.BackgroundJob
import com.garlano.ituner.application.foreground.ForegroundLifecycleCallbacks
import com.garlano.android.SwitchableSuspendLambda
import com.garlano.android.AndroidSystemUtils
import com.garlano.ituner.media.service2.auto.CarConnectionHolder
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import timber.log.Timber

class CountryRadiosApplication : AppContext() {

    /**
     * Stays null until the main process reaches the end of onCreate; other processes never set it.
     */
    var startupManager: q0? = null

    /** The region codes' store (StartupCoroutine step 2); kept, unlike startupManager, after the first activity. */
    val encryptedStore = q0()
    /**
     * StartupTask kind 0 builds the value on the first read of facebookAnalytics, and that getter
     * casts the Any it returns.
     */
    private val facebookAnalyticsLazy = lazy(StartupTask(this, 0))
    val facebookAnalytics: FacebookAnalytics
        get() = facebookAnalyticsLazy.value as FacebookAnalytics
    lateinit var remoteConfigManager: RemoteConfigManager

    /**
     * The station the players fall back to while the media session has no metadata (the mini
     * player's play button starts it); BackgroundJob kind 17 restores it at the start.
     */
    val lastPlayedRadio = MutableLiveData<NonSeekableItem?>()

    private val mutableStartupState = MutableLiveData<Int?>()
    /**
     * Exposes the same mutable object, so anyone holding startupState can also post values.
     */
    val startupState:  MutableLiveData<Int?> = mutableStartupState

    companion object {
        /**
         * Set in every process partway through onCreate; because it is lateinit, reading it
         * earlier throws.
         */
        lateinit var instance: CountryRadiosApplication
    }

    override fun onCreate() {
        val scope = GlobalScope
        // Debuggable builds log through the debug tree, and all others log through
        // CrashReportingTree.
        if (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            Timber.plant(Timber.DebugTree())
        } else {
            Timber.plant(CrashReportingTree())
        }
        // Firebase is initialised explicitly only outside the main process, where Crashlytics
        // collection is also switched on; the main process turns on performance collection
        // instead.
        if (!AndroidSystemUtils.isAppMainProcess(this)) {
            FirebaseApp.initializeApp(this)
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        } else {
            FirebasePerformance.getInstance().setPerformanceCollectionEnabled(true)
        }
        FirebaseCrashlytics.getInstance().setCustomKey("Build.MANUFACTURER", Build.MANUFACTURER)
        FirebaseCrashlytics.getInstance().setCustomKey("Build.BRAND", Build.BRAND)
        FirebaseCrashlytics.getInstance().setCustomKey("Build.MODEL", Build.MODEL)
        if (AndroidSystemUtils.isAppMainProcess(this)) {
            getString(R.string.app_header_name)
        }
        if (Build.VERSION.SDK_INT >= 28) {
            val processName = Application.getProcessName()
            // In the default process the process name equals the package name, so only secondary
            // processes get a suffix, since WebView cannot share one data directory between
            // processes.
            if (packageName != processName) {
                // The suffix is the process name with ':' turned into '-', e.g.
                // "com.tordato.radios.sg:player" becomes "com.tordato.radios.sg-player".
                WebView.setDataDirectorySuffix(processName.replace(File.pathSeparatorChar, '-'))
            }
        }
        // Launched in every process, before the early return below.
        scope.launch { StartupCoroutine(3, this@CountryRadiosApplication).run() }
        instance = this
        // Everything after this line, including super.onCreate(), runs only in the main process.
        if (!AndroidSystemUtils.isAppMainProcess(this)) return

        // Runs the alarm check of StartupTask kind 1 on the calling thread, before the superclass
        // is set up.
        LocationUtils.runSafely(StartupTask(this, 1))

        super.onCreate()
        remoteConfigManager = RemoteConfigManager(this)
        CoreProviderLogger.logEvent("is_premium", adEventTracker.hasBoughtInApp().toString(), analyticsManager.trackers)
        for (tracker in analyticsManager.trackers) {
            tracker.onUserPropertyChanged()
        }
        CarConnectionHolder.listeners.add(CarConnectionListener(this))
        scope.launch(Dispatchers.IO, block = SwitchableSuspendLambda(this, analyticsManager, null, 29) as suspend CoroutineScope.() -> Unit)
        // An Adjust setup failure is recorded to Crashlytics instead of aborting onCreate.
        try {
            if (!"YOUR_ADJUST_APP_TOKEN".isBlank()) {
                val config = AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION)
                config.setProcessName("com.tordato.radios.sg")
                Adjust.initSdk(config)
            }
        } catch (th: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(th)
        }
        // This first read builds the analytics object, and AppStartupTask kind 3 is launched only
        // when that object reports being configured.
        if (facebookAnalytics.isConfigured) {
            scope.launch(Dispatchers.IO) { AppStartupTask(3, this@CountryRadiosApplication).run() }
        }
        val defaultCountry = getString(R.string.cr_default_country)
        if (!defaultCountry.isBlank()) {
            com.bumptech.glide.c.r(
                R.string.pref_key_default_country,
                AppContext.instance.applicationContext,
                defaultCountry
            )
        }
        // (A scope.launch(block = ads_mobile_sdk.d0(2, 8, null)) stands here in the first commit: that
        // merged suspend lambda is in no file and the call passes nothing that tells what kind 8 does.)
        startupManager = q0(this)
        scope.launch { StartupCoroutine(2, this@CountryRadiosApplication).run() }
        if (AndroidSystemUtils.isAppMainProcess(this)) {
            scope.launch(Dispatchers.IO) { StartupCoroutine(1, this@CountryRadiosApplication).run() }
        }
        scope.launch(Dispatchers.IO) { AppStartupTask(1, this@CountryRadiosApplication).run() }
        consentManager.addObserver(ConsentPartnerListener(11))
        consentManager.whenConsentReady(ConsentCallback(this, 1))
        consentManager.addObserver(ConsentPartnerListener(10))
        scope.launch(block = BackgroundJob(16, this, null) as suspend CoroutineScope.() -> Unit)
        // Only the one SplashRedirectCallbacks instance shares these two values, and that instance
        // is passed as both handlers.
        val backgroundTime = AtomicLong(0)
        val splashDisplayState = AtomicReference<Any?>(null)
        val splashLifecycleHandler = SplashRedirectCallbacks(backgroundTime, splashDisplayState, this)
        registerActivityLifecycleCallbacks(ForegroundLifecycleCallbacks(splashLifecycleHandler, splashLifecycleHandler))
        try {
            // Accessing the games API may throw if it was not initialized
            gamesApi
        } catch (th: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(th)
        }
        scope.launch(Dispatchers.IO, block = BackgroundJob(17, this, null) as suspend CoroutineScope.() -> Unit)
        // Passes the application as both arguments and runs after the synchronous alarm check of
        // StartupTask kind 1.
        scope.launch(Dispatchers.IO, block = AlarmRescheduleTask(this, this))
    }

}
