/*
 * Entry screen: it shows the splash layout, records analytics for launches from notifications or
 * local pushes, creates the default notification channel, and on Android 13+ asks for notification
 * permission once resumed. onStart runs startSplash in a main-thread scope kept in
 * presenter.loader, and onStop cancels it. proceedToNext is the single exit. It acts only when
 * both resumed and presenterReady are true, so whichever of onResume or the presenter comes last
 * triggers it. It may show an app-open ad first; otherwise it forwards the intent's data and
 * extras to NightModeProxyActivity and finishes.
 */
package com.tordato.countryradios.screens.splash

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.viewbinding.ViewBindings
import com.garlano.ituner.AppContext
import com.garlano.ituner.ad.AdManager
import com.garlano.ituner.managers.analytics.events.ClickedSuggestionsNotificationEvent
import com.garlano.ituner.managers.analytics.events.LocalPushAction
import com.garlano.ituner.managers.analytics.events.SuggestedListen
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.screens.player.PlayerLifecycleObserver
import com.tordato.countryradios.screens.podcasts.MultiTaskLambda
import com.tordato.radios.sg.R
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.squareup.picasso.Picasso
import java.util.Collections
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Primary entry point.
 */
class SplashActivity : AppCompatActivity() {

    /**
     * Set once startup work is done, either by startSplash or by onStart when the presenter has
     * already timed out.
     */
    var presenterReady: Boolean = false
    var resumed: Boolean = false
    @JvmField var restoredFromState: Boolean = false
    /**
     * Once an ad has been shown, the next proceedToNext skips the ad and navigates.
     */
    var adShown: Boolean = false

    /**
     * getAndSet(null) in proceedToNext stops the trace at most once. Clearing it in onStop or when
     * an ad shows means it is then never stopped.
     */
    val splashTrace = AtomicReference<Trace?>(null)

    /**
     * Cleared in onDestroy. onStart and onStop use !!, so they rely on it being set between
     * onCreate and onDestroy.
     */
    private var presenter: SplashDelayHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView

        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_splash_cr, null, false)

        // The layout must contain both splash views
        if (ViewBindings.findChildViewById<TextView>(view, R.id.splash_app_name) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.splash_app_name)
            )
        }
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.splash_icon) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.splash_icon)
            )
        }

        setContentView(view as FrameLayout)

        // Notifications actions
        val itemPosition = intent?.getIntExtra("com.tordato.recentcontent.EXTRA_ITEM_POSITION", 0) ?: 0
        // A position of 0 is the default when the extra is absent, so it is treated as not
        // launched from the suggestions notification.
        if (itemPosition != 0) {
            Picasso.get().cancelTag("NOTIFICATION_SUGGESTIONS")
            NotificationManagerCompat.from(this).cancel(1110)
            AppContext.instance.analyticsManager.track(ClickedSuggestionsNotificationEvent(itemPosition))
        } else if (intent?.getBooleanExtra("com.tordato.recentcontent.EXTRA_CLICK_LISTEN", false) == true) {
            AppContext.instance.analyticsManager.track(SuggestedListen)
        } else if (intent?.getStringExtra("local_push_feature") == "local_push") {
            run {
                // Any missing extra exits only this run block, so no event is tracked and the rest
                // of onCreate still runs.
                val category = intent?.getStringExtra("local_push_category") ?: return@run
                val schedule = intent?.getStringExtra("local_push_schedule") ?: return@run
                val rawTitle = intent?.getStringExtra("local_push_raw_title") ?: return@run
                AppContext.instance.analyticsManager.track(LocalPushAction(category, schedule, rawTitle, "CLICKED"))
            }
        }

        restoredFromState = savedInstanceState != null

        val context = AppContext.instance

        val config = CountryRadiosApplication.instance.remoteConfigManager

        presenter = SplashDelayHelper(this, context, config)

        // Measures the splash screen until the next screen is opened
        try {
            // If starting fails, splashTrace stays null and the later null-safe stop does nothing.
            val trace = FirebasePerformance.startTrace("SPLASH_DURATION_NO_ADS")
            splashTrace.set(trace)
        } catch (ignored: Throwable) {
        }

        val notificationChannel =
            NotificationChannel("DEFAULT_NOTIFICATION_CHANNEL", "Notifications", NotificationManager.IMPORTANCE_LOW)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Runs on every launch. Creating a channel id that already exists updates it instead of
        // adding a duplicate.
        notificationManager.createNotificationChannels(Collections.singletonList(notificationChannel))

        lifecycle.addObserver(PlayerLifecycleObserver(this, 1))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            val prefs = PreferenceManager.getDefaultSharedPreferences(this)

            if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                @Suppress("UNCHECKED_CAST")
                val notificationPermissionRequest =
                    MultiTaskLambda(this, prefs, null, 2) as suspend CoroutineScope.() -> Unit
                // launchWhenResumed runs the request only while the activity is at least resumed,
                // and suspends it otherwise.
                lifecycleScope.launchWhenResumed(notificationPermissionRequest)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter = null
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        proceedToNext()
    }

    override fun onStart() {
        super.onStart()
        val p = presenter!!

        // After startSplash has finished once, a later start, for example a return from an ad or
        // from the background, skips the startup work and tries navigation directly.
        if (p.timedOut) {
            p.activity.presenterReady = true
            p.activity.proceedToNext()
            return
        }

        // Main.immediate lets startSplash begin at once on the main thread, while its IO work runs
        // in child jobs.
        val job = CoroutineScope(Dispatchers.Main.immediate + CoroutineName("SplashPresenter"))

        p.loader = job

        job.launch { startSplash(p) }
    }

    override fun onStop() {
        super.onStop()
        val p = presenter!!
        // Cancelling before startSplash sets timedOut means the next onStart runs the whole
        // startup again.
        p.loader?.cancel("cancelRequests() executed")
        p.loader = null
        splashTrace.set(null)
    }

    fun proceedToNext() {
        if (!resumed) {
            return
        }

        if (!presenterReady) {
            return
        }

        // For example, with 3 sessions and showOnSplashAfterSession 2, an ad is tried if ads are
        // allowed and no consent request is pending.
        if (!adShown) {
            val sessionCount = AppContext.instance.usageTracker.sessionsCount
            val minSessions = AdManager.appOpenParameters.showOnSplashAfterSession
            var appOpenShown = false
            // The ad is tried only after enough sessions, with no consent request pending.
            if (sessionCount >= minSessions && AdManager.canShowAds() && !AdManager.consentPending) {
                // A null controller counts as not shown.
                appOpenShown = AdManager.appOpenController?.show(this, false) ?: false
            }
            if (appOpenShown) {
                splashTrace.set(null)
                // Returns without finishing. When the activity resumes again, onResume calls this
                // with adShown true, so it navigates.
                adShown = true
                return
            }
        }

        try {
            splashTrace.getAndSet(null)?.stop()
        } catch (ignored: Throwable) {
        }

        val nextIntent = Intent(this, NightModeProxyActivity::class.java)
        // Only the data and extras are carried over, not the action or flags.
        intent?.let { source ->
            nextIntent.data = source.data
            source.extras?.let { nextIntent.putExtras(it) }
        }
        startActivity(nextIntent)

        finish()
    }

    companion object
}
