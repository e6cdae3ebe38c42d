package io.cloudx.sdk

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Shared by the CloudX tests: whether the stand-in server (stubs/servers/cloudx.py) is up, idling the main looper until
// a condition holds, initialising the SDK against that server, and a rewarded listener that records its callbacks.

internal fun serverRunning() = runCatching { java.net.Socket("127.0.0.1", 18083).close() }.isSuccess

internal fun idleUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (!condition() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }
}

/** Initialises CloudX with [appKey] and asserts that it succeeded; a failure is added to [events]. */
internal fun initializeCloudX(appKey: String, events: MutableList<String>) {
    var initialized = false
    CloudX.initialize(RuntimeEnvironment.getApplication(), CloudXInitializationConfiguration.builder(appKey).build(), object : CloudXInitializationListener {
        override fun onInitialized(configuration: CloudXSdkConfiguration) { initialized = true }
        override fun onInitializationFailed(error: CloudXError) { events.add("initFailed ${error.message}") }
    })
    idleUntil { initialized || events.isNotEmpty() }
    assertTrue("init: $events", initialized)
}

/** A rewarded listener that adds each callback it gets to [events]. */
internal fun recordingRewardedListener(events: MutableList<String>) = object : CloudXRewardedListener {
    override fun onUserRewarded(cloudXAd: CloudXAd, reward: CloudXReward) { events.add("rewarded ${reward.amount} ${reward.label}") }
    override fun onAdLoaded(cloudXAd: CloudXAd) { events.add("loaded ${cloudXAd.networkName}") }
    override fun onAdLoadFailed(adUnitId: String, cloudXError: CloudXError) { events.add("loadFailed ${cloudXError.message}") }
    override fun onAdDisplayed(cloudXAd: CloudXAd) { events.add("displayed") }
    override fun onAdDisplayFailed(cloudXAd: CloudXAd, cloudXError: CloudXError) { events.add("displayFailed ${cloudXError.message}") }
    override fun onAdHidden(cloudXAd: CloudXAd) { events.add("hidden") }
    override fun onAdClicked(cloudXAd: CloudXAd) { events.add("clicked") }
}
