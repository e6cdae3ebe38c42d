package io.cloudx.sdk

import android.app.Activity
import android.os.Looper
import io.cloudx.sdk.internal.renderer.vast.VastAdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Shared by the CloudX tests (against the stand-in server stubs/servers/cloudx.py): idling the main looper until
// a condition holds, initialising the SDK against that server, a listener that records its callbacks, and a fullscreen
// ad's load, show and close.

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

/** An interstitial, app-open or rewarded listener that adds each callback it gets to [events]. */
internal class RecordingListener(private val events: MutableList<String>) : CloudXInterstitialListener, CloudXAppOpenListener, CloudXRewardedListener {
    override fun onUserRewarded(cloudXAd: CloudXAd, reward: CloudXReward) { events.add("rewarded ${reward.amount} ${reward.label}") }
    override fun onAdLoaded(cloudXAd: CloudXAd) { events.add("loaded ${cloudXAd.networkName}") }
    override fun onAdLoadFailed(adUnitId: String, cloudXError: CloudXError) { events.add("loadFailed ${cloudXError.message}") }
    override fun onAdDisplayed(cloudXAd: CloudXAd) { events.add("displayed") }
    override fun onAdDisplayFailed(cloudXAd: CloudXAd, cloudXError: CloudXError) { events.add("displayFailed ${cloudXError.message}") }
    override fun onAdHidden(cloudXAd: CloudXAd) { events.add("hidden") }
    override fun onAdClicked(cloudXAd: CloudXAd) { events.add("clicked") }
}

/**
 * Loads [ad] (whose listener adds to [events]) from the CloudX stand-in, shows it from [activity] in the VAST screen it
 * starts, which pays its revenue at display, and closes that screen; answers the ad the revenue was paid for.
 */
internal fun loadShowAndClose(ad: CloudXFullscreenAd, isReady: () -> Boolean, activity: Activity, events: MutableList<String>): CloudXAd {
    var revenue: CloudXAd? = null
    ad.revenueListener = object : CloudXAdRevenueListener {
        override fun onAdRevenuePaid(cloudXAd: CloudXAd) { revenue = cloudXAd }
    }
    ad.load()
    idleUntil { events.isNotEmpty() }
    assertEquals(listOf("loaded CloudX"), events)
    assertTrue(isReady())

    val app = RuntimeEnvironment.getApplication()
    ad.show(activity)
    idleUntil { shadowOf(app).peekNextStartedActivity() != null }
    val intent = shadowOf(app).nextStartedActivity
    assertEquals(VastAdActivity::class.java.name, intent.component!!.className)
    val screen = Robolectric.buildActivity(VastAdActivity::class.java, intent).setup()
    idleUntil { "displayed" in events }
    assertNotNull(revenue)

    screen.get().onBackPressed()
    screen.destroy()
    idleUntil { "hidden" in events }
    assertTrue(!isReady())
    return revenue!!
}
