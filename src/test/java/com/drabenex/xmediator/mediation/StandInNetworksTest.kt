package com.drabenex.xmediator.mediation

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.FullscreenAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.mediation.AdapterTests.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.lang.ref.WeakReference
import java.time.Duration
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import org.junit.Assert.assertNotNull

/**
 * The networks on stand-in SDKs: initialise with the consent params, load and show an
 * interstitial, a banner loads its view, a rewarded ad loads, shows and rewards, and a unit that
 * does not fill is a RequestFailed.
 */
@RunWith(ParameterizedRobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class StandInNetworksTest(
    private val className: String,
    private val initParams: Map<String, Any>,
    private val loadKey: String,
    private val loadValue: String,
    private val failValue: String,
) {
    companion object {
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun networks(): List<Array<Any>> = listOf(
            arrayOf("vungle.XMediatorVungleMediationNetwork", mapOf<String, Any>("app_id" to "vungle-app"), "placement_id", "inter", "fail-inter"),
            arrayOf("inmobi.XMediatorInmobiMediationNetwork", mapOf<String, Any>("account_id" to "inmobi-account"), "placement_id", "1234", "0"),
            arrayOf("pangle.XMediatorPangleMediationNetwork", mapOf<String, Any>("app_id" to "pangle-app"), "placement_id", "inter", "fail-inter"),
            arrayOf("tappx.XMediatorTappxMediationNetwork", emptyMap<String, Any>(), "app_key", "tappx-key", "fail-key"),
            arrayOf("unity.XMediatorUnityMediationNetwork", mapOf<String, Any>("game_id" to "1234"), "placement_id", "inter", "fail-inter"),
        )
    }

    private val app: Application = AdapterTests.app()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val consent = AdapterTests.consent()

    private val network = AdapterTests.network(className) as MediationNetwork

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun interstitial(value: String, events: MutableList<String>): FullscreenAdapter {
        val params = consent + (loadKey to value)
        val adapter = (await { network.createInterstitialAdapter(params, app, WeakReference(activity)) } as Either.Success).value as FullscreenAdapter
        listen(adapter, events)
        adapter.showListener = showListener(events)
        return adapter
    }

    private fun listen(adapter: com.drabenex.xmediator.core.domain.mediation.adapters.Loadable, events: MutableList<String>) {
        adapter.loadListener = object : LoadableListener {
            override fun onLoaded(info: AdapterLoadInfo) { events += "loaded" }
            override fun onFailedToLoad(error: AdapterLoadError) { events += if (error is AdapterLoadError.RequestFailed) "requestFailed" else "failed:$error" }
        }
    }

    private val showListener = { events: MutableList<String> ->
        object : AdapterShowListener {
            override fun onShowed() { events += "showed" }
            override fun onClicked() {}
            override fun onDismissed() { events += "dismissed" }
            override fun onFailedToShow(error: AdapterShowError) { events += "failedToShow" }
            override fun onNetworkImpression(info: AdapterImpressionInfo?) {}
        }
    }

    @Test
    fun initializesWithConsentThenLoadsAndShowsAnInterstitial() {
        assertEquals(Either.Success(Unit), await { network.initialize(initParams + consent, app, WeakReference(activity)) })
        val events = mutableListOf<String>()
        val ad = interstitial(loadValue, events)
        ad.load()
        idle()
        assertEquals(listOf("loaded"), events)
        assertTrue(ad.isReady())
        ad.show(activity)
        idle()
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.dismiss()
        idle()
        assertTrue(events.toString(), events.containsAll(listOf("showed", "dismissed")))
        ad.destroy()
    }

    @Test
    fun aUnitThatDoesNotFillIsARequestFailed() {
        await { network.initialize(initParams + consent, app, WeakReference(activity)) }
        val events = mutableListOf<String>()
        val ad = interstitial(failValue, events)
        ad.load()
        idle()
        assertEquals(listOf("requestFailed"), events)
        ad.destroy()
    }

    @Test
    fun aBannerLoadsItsView() {
        assertEquals(Either.Success(Unit), await { network.initialize(initParams + consent, app, WeakReference(activity)) })
        val events = mutableListOf<String>()
        val banner = (await { network.createBannerAdapter(BannerSize.Phone, consent + (loadKey to loadValue), app, WeakReference(activity)) } as Either.Success).value as BannerAdapter
        listen(banner, events)
        banner.showListener = showListener(events)
        banner.load()
        idle()
        assertEquals("loaded", events.first())
        assertNotNull(banner.view)
        banner.destroy()
    }

    @Test
    fun aRewardedAdLoadsShowsAndRewards() {
        await { network.initialize(initParams + consent, app, WeakReference(activity)) }
        val events = mutableListOf<String>()
        val ad = (await { network.createRewardedAdapter(consent + (loadKey to loadValue), app, WeakReference(activity)) } as Either.Success).value as RewardedAdapter
        listen(ad, events)
        ad.showListener = showListener(events)
        ad.rewardListener = object : RewardListener { override fun onEarnReward() { events += "rewarded" } }
        ad.load()
        idle()
        assertEquals(listOf("loaded"), events)
        ad.show(activity)
        idle()
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.dismiss()
        idle()
        // (Tappx forwards no playback start, so "showed" is not asked of every network.)
        assertTrue(events.toString(), events.containsAll(listOf("rewarded", "dismissed")))
        ad.destroy()
    }

    @Test
    fun aRewardedUnitThatDoesNotFillIsARequestFailed() {
        await { network.initialize(initParams + consent, app, WeakReference(activity)) }
        val events = mutableListOf<String>()
        val ad = (await { network.createRewardedAdapter(consent + (loadKey to failValue), app, WeakReference(activity)) } as Either.Success).value as FullscreenAdapter
        listen(ad, events)
        ad.load()
        idle()
        assertEquals(listOf("requestFailed"), events)
        ad.destroy()
    }
}
