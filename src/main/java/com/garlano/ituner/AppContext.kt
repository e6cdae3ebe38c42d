/*
 * Sets up the radio app's process-wide state when Android starts the application, and offers
 * shared helpers to the rest of the code. onCreate runs a fixed sequence. It publishes the
 * singleton, seeds default preferences and clears a stale sleep timer. It then starts the API
 * clients, analytics, ads, billing and repositories, and registers lifecycle callbacks and
 * observers. The lateinit fields are assigned during that sequence, so reading one before onCreate
 * reaches its assignment throws. The database session, preferences and manifest meta-data are
 * served by helper methods that onCreate itself also relies on.
 */
package com.garlano.ituner

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Process

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import androidx.preference.PreferenceManager

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import com.garlano.android.fragment.TunesDatabaseAccessor
import com.garlano.coreprovider.billing.BillingRepository
import com.garlano.coreprovider.consent.GoogleConsentManager
import com.garlano.coreprovider.preferences.FrequencyCapPreferences
import com.garlano.gamesapi.GamesApi
import com.garlano.ituner.ad.AdManager
import com.garlano.ituner.ad.stats.AdStats
import com.garlano.ituner.ad.usecase.AdConfigFactory
import com.garlano.ituner.application.foreground.ForegroundDetector
import com.garlano.ituner.application.foreground.ForegroundLifecycleCallbacks
import com.garlano.ituner.managers.analytics.AnalyticsListener
import com.garlano.ituner.managers.analytics.AnalyticsManager
import com.garlano.ituner.managers.analytics.internal.FirebaseAnalyticsTracker
import com.garlano.ituner.media.service2.auto.CarConnectionHolder
import com.garlano.ituner.repositories.hometabs.HomeTabsRepository
import com.garlano.ituner.usagetracker.UsageTracker
import com.garlano.ituner.utils.SleepTimerFinishedReceiver
import com.garlano.mytuner.dataprovider.api.ApiHolder
import com.garlano.mytuner.dataprovider.api.MetadataApi2
import com.garlano.mytuner.dataprovider.db.greendao.DaoMaster
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.tordato.countryradios.AppForegroundDetector
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.ProductIds
import com.tordato.countryradios.analytics.AdjustEventTracker
import com.tordato.countryradios.analytics.RadioAnalyticsListener
import com.tordato.countryradios.screens.splash.SplashActivity
import com.tordato.radios.sg.R
import com.google.android.libraries.ads.mobile.sdk.MobileAds
import com.google.android.libraries.ads.mobile.sdk.common.AdActivity
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CoreProviderLogger
import com.squareup.moshi.Moshi
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import de.pellatec.truth.GtConfigProvider

/**
 * Abstract, so it is created only through a subclass, and that subclass must also be a
 * CountryRadiosApplication because onCreate casts this to that type.
 */
public abstract class AppContext : MultiDexApplication() {
   /**
    * Created on first access, and Kotlin's default lazy is synchronized, so callers on several
    * threads get one shared instance.
    */
   private val preferences: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(this) }
   /**
    * Guards the check-and-reopen in daoSession, so two threads cannot both open a new session and
    * overwrite each other's.
    */
   private val lock = Any()
   /**
    * Null until the first daoSession call, then holds the session most recently opened.
    */
   private val daoSessionRef = AtomicReference<DaoSession?>()
   /**
    * One Moshi instance is handed to ApiHolder, MetadataApi2 and HomeTabsRepository, so they share
    * its adapter cache.
    */
   private val moshi: Moshi by lazy { Moshi.Builder().build() }
   /**
    * Assigned near the end of onCreate, where the trace is only created and not started.
    */
   lateinit var appCreatedTrace: Trace
   lateinit var usageTracker: UsageTracker
   lateinit var analyticsManager: AnalyticsManager
   lateinit var adEventTracker: AdEventTracker
   lateinit var billingRepository: BillingRepository
   lateinit var homeTabsRepository: HomeTabsRepository
   lateinit var consentManager: GoogleConsentManager
   lateinit var gamesApi: GamesApi
   /** Codename and app URL from the manifest meta-data, set in onCreate. */
   var codename: String? = null
   var appUrl: String? = null

   companion object {
      @JvmStatic
      lateinit var instance: AppContext
   }

   /**
    * Returns the cached session while its underlying SQLite database is open. Otherwise it opens a
    * writable database on "ituner.sqlite" through DaoMaster's DevOpenHelper, wraps it in a new
    * session and caches that. Opening may create or upgrade the file, which is why onCreate first
    * calls this on an IO thread.
    */
   fun daoSession(): DaoSession {
      synchronized(lock) {
         val current = daoSessionRef.get()
         // Reopen the session when there is none or its database was closed
         if (current != null && (current.database.rawDatabase as SQLiteDatabase).isOpen) {
            return current
         }
         val session = DaoMaster(DaoMaster.DevOpenHelper(this, "ituner.sqlite").writableDb).newSession()
         daoSessionRef.set(session)
         return session
      }
   }

   /**
    * Returns the manifest meta-data bundle of this package, or null when the package lookup fails
    * or the manifest declares none; onCreate calls it several times and aborts startup on null in
    * two places.
    */
   fun getAppMetaData(): Bundle? {
      val appInfo: ApplicationInfo? = try {
         packageManager.getApplicationInfo(packageName, 128)
      } catch (e: PackageManager.NameNotFoundException) {
         e.printStackTrace()
         null
      }

      return appInfo?.metaData
   }

   fun getSharedPreferences(): SharedPreferences {
      return preferences
   }

   /**
    * Returns an empty string when the package cannot be found, and can return null when the
    * package info has no version name.
    */
   fun getVersionName(): String? {
      return try {
         LocationUtils.getPackageInfo2(this).versionName
      } catch (e: PackageManager.NameNotFoundException) {
         e.printStackTrace()
         ""
      }
   }

   /**
    * True only when there is an active network that reports itself connected; with no active
    * network the result is false.
    */
   fun isOnline(): Boolean {
      val activeNetworkInfo = (applicationContext.getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
      return activeNetworkInfo != null && activeNetworkInfo.isConnected
   }

   /**
    * Starts the Google ads SDK with the manifest's app id (ConsentChangeListener, when the ads are
    * not enabled and consent is not stored as granted).
    */
   fun googleMobileAds() {
      // Returns without initialising when either the meta-data bundle or the app id entry is
      // missing.
      val applicationId = getAppMetaData()?.getString("com.google.android.gms.ads.APPLICATION_ID") ?: return
      // Passes no completion listener, so callers learn nothing about when initialisation
      // finishes.
      MobileAds.initialize(this, InitializationConfig.Builder(applicationId).build(), null)
   }

   override fun onCreate() {
      super.onCreate()
      // Set before any other step, so code reached from later steps through AppContext.instance
      // finds it assigned.
      instance = this
      FirebaseRemoteConfig.getInstance().getBoolean("TRACK_DATA")
      // The ground-truth SDK is set up here (a controller, or its fallback without gt_config), before
      // MediaService2's first move to the foreground asks it for a fix (StartupTasksCoroutine task 2).
      GtConfigProvider.INSTANCE.getConfig(this)
      val carConnectionHolder = CarConnectionHolder(this)
      // observeForever has no lifecycle owner to detach it, so the car callback stays registered
      // for the life of the process.
      carConnectionHolder.carConnection.type.observeForever(carConnectionHolder.carCallback)
      FirebaseCrashlytics.getInstance().log("MyApplication onCreate()")
      ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleLogger())

      try {
         // The downloader gets a disk cache of 5242880 bytes, which is 5 MiB, for downloaded
         // images.
         val downloader = OkHttp3Downloader(this, 5242880L)
         Picasso.setSingletonInstance(Picasso.Builder(this).downloader(downloader).build())
      } catch (e: IllegalStateException) {
         // the singleton instance was already set
      }

      AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
      // With readAgain false, the XML defaults are applied only if they have never been applied
      // before, so values the user changed are kept.
      PreferenceManager.setDefaultValues(this, R.xml.preferences, false)
      val prefs = getSharedPreferences()
      val prefsKeyAlarmTime = getString(R.string.pref_key_alarm_time)
      val prefsHasAlarmTime = prefs.contains(prefsKeyAlarmTime)
      val prefsKeySleepTimer = getString(R.string.pref_key_sleep_timer_duration)
      val prefsHasSleepTimer = prefs.contains(prefsKeySleepTimer)
      val editor = PreferenceManager.getDefaultSharedPreferences(this).edit()
      // Only missing keys get fallbacks, and both writes share one apply. A fresh install with
      // neither key stores "08:00" and 15; an install that has both keys writes nothing.
      if (!prefsHasAlarmTime) {
         editor.putString(prefsKeyAlarmTime, "08:00")
      }

      if (!prefsHasSleepTimer) {
         editor.putInt(prefsKeySleepTimer, 15)
      }

      editor.apply()
      val activityManager = getSystemService("activity") as ActivityManager
      val myPid = Process.myPid()
      // Finds this process's name by matching its pid; a null process list or no match gives null,
      // which skips the cleanup below.
      val processName = activityManager.runningAppProcesses?.firstOrNull { it.pid == myPid }?.processName

      // A sleep timer still marked as started belongs to a killed process: cancel it
      if (processName == "com.tordato.radios.sg"
         && getSharedPreferences().getLong(getString(R.string.pref_key_sleep_timer_started_timestamp), 0L) != 0L) {
         val prefs1 = getSharedPreferences()
         val manager = getSystemService("alarm") as AlarmManager
         val intent = Intent(this, SleepTimerFinishedReceiver::class.java)
         intent.action = "com.tordato.action.ACTION_STOP_TIMER"
         // AlarmManager.cancel removes only alarms whose intent matches this one in component,
         // action and request code, so all three must stay as they are. FLAG_CANCEL_CURRENT also
         // discards any existing matching PendingIntent.
         val broadcast = PendingIntent.getBroadcast(this, 29509, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
         val notificationManager = getSystemService("notification") as NotificationManager
         manager.cancel(broadcast)
         broadcast.cancel()
         notificationManager.cancel(3)

         val prefsEditor = prefs1.edit()
         // Zeroing the start timestamp marks the timer as stopped, so the next launch does not
         // repeat the cancellation.
         prefsEditor.putLong(getString(R.string.pref_key_sleep_timer_started_timestamp), 0L)
         prefsEditor.apply()
      }

      // Falls back to an empty string so MetadataApi2 always gets a non-null codename; the later
      // read of the same key keeps null instead.
      val appCodename = getAppMetaData()?.getString(getString(R.string.manifest_key_app_def_codename)) ?: ""
      ApiHolder.init(this, moshi)
      MetadataApi2.init(this, appCodename, getString(R.string.metadata_api_secret), moshi)
      usageTracker = UsageTracker(this)
      // Throws ClassCastException unless the concrete application class is a
      // CountryRadiosApplication.
      val application = this as CountryRadiosApplication
      val ignoredActivities = listOf(SplashActivity::class.java, AdActivity::class.java)
      val foregroundDetector: ForegroundDetector = AppForegroundDetector(application)
      // The exclusion list is set before the callbacks are registered, so the detector has it from
      // the first activity event.
      foregroundDetector.excludedActivities = ignoredActivities
      application.registerActivityLifecycleCallbacks(ForegroundLifecycleCallbacks(foregroundDetector, foregroundDetector))
      analyticsManager = AnalyticsManager(
         listOf<AnalyticsListener>(FirebaseAnalyticsTracker(application), AdjustEventTracker(), RadioAnalyticsListener())
      )
      adEventTracker = AdEventTracker(this)
      // Opens the database off the main thread; later daoSession calls then return the cached
      // session while it stays open.
      GlobalScope.launch(Dispatchers.IO) { daoSession() }

      // A missing bundle throws Error and ends startup, but a missing codename or URL key only
      // leaves that value null.
      val metaData = getAppMetaData() ?: throw Error("could not access metadata")
      val codename = metaData.getString(getString(R.string.manifest_key_app_def_codename))
      val appUrl = metaData.getString(getString(R.string.manifest_key_app_def_app_url))
      this.codename = codename
      this.appUrl = appUrl
      // The merged holder the start steps, the share and rater links and the push token read them from
      com.google.common.util.concurrent.t.a_4 = codename
      com.google.common.util.concurrent.t.b_3 = appUrl

      GlobalScope.launch(Dispatchers.IO) { getSharedPreferences() }
      if (getSharedPreferences().getBoolean(getString(R.string.pref_key_is_first_launch), true)) {
         getSharedPreferences().edit()
            .putBoolean(getString(R.string.pref_key_is_first_launch), false)
            .putLong(getString(R.string.pref_key_first_launch_time), System.currentTimeMillis())
            .apply()
      }

      // Restore the ad ratio statistics and report them
      val settings = getSharedPreferences()
      val manager = analyticsManager
      AdStats.totalSuccessfulPlays = settings.getLong("pref_ads_ratio_total_successful_plays", 0L)
      AdStats.totalInterstitials = settings.getLong("pref_ads_ratio_total_interstitials", 0L)
      AdStats.totalSessions = settings.getLong("pref_ads_ratio_total_sessions", 0L)
      AdStats.currentSessionInterstitials = settings.getInt("pref_ads_ratio_current_session_interstitials", 0)
      // For example, "1,0,2,3,1" becomes [1, 0, 2, 3, 1]. A missing key (the !! throws) or any
      // entry that is not an integer falls back to defaultLastFiveSessions.
      AdStats.lastFiveSessions = runCatching {
         settings.getString("pref_ads_ratio_last_five_sessions", null)!!
            .split(',')
            .map { it.toInt() }
            .toIntArray()
      }.getOrElse { AdStats.defaultLastFiveSessions }
      // Reads -1 when no index has been stored yet.
      AdStats.nextWriteIndex = settings.getInt("pref_ads_ratio_next_write_index", -1)
      val totalSessions = AdStats.totalSessions
      // Guards against division by zero: zero or negative sessions give 0.0, and 30 plays over 12
      // sessions give 2.5; the interstitial rate below follows the same rule.
      val playsPerSession = if (totalSessions <= 0L) 0.0F else AdStats.totalSuccessfulPlays.toFloat() / totalSessions

      val totalInterstitials = AdStats.totalInterstitials
      val interstitialsPerSession = if (totalSessions > 0L) totalInterstitials.toFloat() / totalSessions else 0.0F

      // The mean of the stored entries, so [1, 0, 2, 3, 1] gives 1.4.
      val lastFiveAverage = AdStats.lastFiveSessions.average().toFloat()
      val listeners = manager.listeners
      // Sends to the listeners of the analyticsManager built above, so these events must come
      // after that assignment.
      CoreProviderLogger.logEvent("plays_sessions_rate", AnalyticsManager.formatRate(playsPerSession), listeners)
      CoreProviderLogger.logEvent("interstitials_count", totalInterstitials.toString(), listeners)
      CoreProviderLogger.logEvent("interstitials_rate", AnalyticsManager.formatRate(interstitialsPerSession), listeners)
      CoreProviderLogger.logEvent("interstitial_rate_last_5", AnalyticsManager.formatRate(lastFiveAverage), listeners)
      consentManager = GoogleConsentManager(this)
      registerActivityLifecycleCallbacks(SelfUnregisteringCallback(this))
      val bundle = getAppMetaData()
         ?: throw RuntimeException("App metadata bundle from AndroidManifest can't be null!")

      // Order matters inside the lock: the frequency-cap preferences read AdManager.appConfig and
      // the ad config reads AdManager.providerMode, so both must be set first.
      synchronized(AdManager) {
         AdManager.appConfig = this
         AdManager.consent = consentManager
         AdManager.providerMode = 1
         AdManager.preferences = FrequencyCapPreferences(AdManager.appConfig)
         val adConfig = AdConfigFactory.createAdConfig(this, bundle, AdManager.providerMode)
         AdManager.adComponents = adConfig
         // Ad units are refreshed before initAds in every provider mode except 3.
         if (AdManager.providerMode != 3) {
            adConfig.refreshAdUnits()
         }
         AdManager.initAds()
      }

      GlobalScope.launch { getAppMetaData() }
      ProcessLifecycleOwner.get().lifecycle.addObserver(AppProcessObserver())
      val billingPublicKey = getAppMetaData()?.getString(getString(R.string.manifest_key_app_def_billing_public_key))
      // A missing key becomes an empty string, which the blank check below treats as having no
      // billing client to build.
      val repository = BillingRepository(this, ProductIds.products, billingPublicKey ?: "")
      billingRepository = repository
      val onBillingConnected = TunesDatabaseAccessor(this, 9)
      // Open a new billing connection when a public key is configured
      if (!repository.publicKey.isBlank()) {
         // Cancelling the previous scope stops coroutines tied to an earlier connection. The
         // SupervisorJob keeps one failing child from cancelling its siblings.
         repository.scope?.cancel("Creating new billing connection")
         repository.scope = CoroutineScope(SupervisorJob())
         val params = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
         val client = BillingClient.newBuilder(repository.context)
            .setListener(repository.purchasesUpdatedListener)
            .enablePendingPurchases(params)
            .build()
         repository.billingClient = client
         // Assigned before startConnection, so the callback is in place when the state listener
         // reports the connection result.
         repository.connectionCallback = onBillingConnected
         client.startConnection(repository.billingClientStateListener)
      }

      // The listener is added even when no billing client was built.
      billingRepository.addListener(MainThreadPoster(this, 0))
      registerActivityLifecycleCallbacks(AutoCloseActivityCallbacks(this))
      homeTabsRepository = HomeTabsRepository(this, moshi)
      // (The first commit calls application.initialize() here: a member that CountryRadiosApplication
      // has in no version of the tree, nor any class or extension by that name, and the call passes
      // nothing to write it from, so the line stays out.)
      gamesApi = GamesApi
      GlobalScope.launch { getVersionName() }
      ProcessLifecycleOwner.get().lifecycle.addObserver(AppSessionObserver(this))
      appCreatedTrace = Trace.create("APP_CREATED_TO_PLAY_CLICKED_V2")
      // The flag and counter are created here and passed only to this callbacks object, so they
      // carry its state from one activity event to the next.
      val adGateTriggered = AtomicBoolean(true)
      val startedCount = AtomicInteger(0)
      registerActivityLifecycleCallbacks(StartupActivityCallbacks(this, adGateTriggered, startedCount))
      AdManager.adEventTracker = AdEventTracker(this)
      val activityCount = AtomicInteger(0)
      val activityFlag = AtomicBoolean(false)
      registerActivityLifecycleCallbacks(ActivityCounterCallbacks(this, activityFlag, activityCount))

      // A check result of 0 means granted. Fine location takes precedence: both granted gives
      // "FINE", only coarse gives "COARSE", and neither gives "REJECTED".
      val hasCoarseLocation = ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == 0
      val locationPermission = if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
         "FINE"
      } else if (hasCoarseLocation) {
         "COARSE"
      } else {
         "REJECTED"
      }

      val locationAnalytics = analyticsManager
      if (locationPermission.length != 0) {
         CoreProviderLogger.logEvent("CURRENT_LOCATION", locationPermission, locationAnalytics.listeners)
      }
   }
}
