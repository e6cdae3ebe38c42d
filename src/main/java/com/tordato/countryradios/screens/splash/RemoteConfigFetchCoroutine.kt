/*
 * Fetches and activates Firebase Remote Config, and suspends until a successful fetch is
 * signalled. It sets a 24-hour minimum fetch interval and a 5-second fetch timeout, installs the
 * XML defaults, and times the fetch with a Performance trace. The success listener sends on a
 * rendezvous channel that the function waits on. If the fetch fails, nothing is sent and the
 * function stays suspended until its caller's withTimeout or a cancellation ends it.
 */
package com.tordato.countryradios.screens.splash

import com.garlano.ituner.managers.analytics.events.AnalyticsEvents
import com.tordato.radios.sg.R
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel

@OptIn(DelicateCoroutinesApi::class)
internal suspend fun CoroutineScope.fetchRemoteConfig(presenter: SplashDelayHelper) {
    // With RENDEZVOUS, send suspends until receive takes the value, so the listener does the send
    // from a coroutine rather than blocking.
    val completeSignal = Channel<Unit>(Channel.RENDEZVOUS)

    val configSettings = FirebaseRemoteConfigSettings.Builder()
        .setMinimumFetchIntervalInSeconds(86400L)
        .setFetchTimeoutInSeconds(5L)
        .build()

    val config = FirebaseRemoteConfig.getInstance()

    config.setConfigSettingsAsync(configSettings)
    config.setDefaultsAsync(R.xml.remote_config_defaults)

    val info = config.info
    val lastFetch = info.fetchTimeMillis
    val elapsed = System.currentTimeMillis() - lastFetch
    val threshold = 86400L * 1000
    // Never fetched means lastFetch 0, which gives true. A fetch 10h ago gives 36,000,000 <
    // 86,400,000, which gives false.
    val willFetch = elapsed > threshold

    // Debug text only; it is not logged
    String.format(
        "REMOTE_CONFIG_DEBUG [Splash] lastFetch=${lastFetch}ms, elapsed=%.1fh, threshold=24h, willFetch=$willFetch",
        elapsed / 3_600_000.0
    )

    val trace = FirebasePerformance.getInstance().newTrace("REMOTE_CONFIG_FETCH")
    trace.start()

    config.fetchAndActivate().addOnSuccessListener { succeeded ->
        trace.stop()
        // isActive belongs to the calling scope. Once it is cancelled, for example by a timeout,
        // no signal is sent.
        if (isActive) {
            // Only the analytics event depends on succeeded; the signal is sent either way.
            if (succeeded) presenter.navigator.analyticsManager.track(AnalyticsEvents)
            GlobalScope.launch { completeSignal.send(Unit) }
        }
    }

    completeSignal.receive()
}
