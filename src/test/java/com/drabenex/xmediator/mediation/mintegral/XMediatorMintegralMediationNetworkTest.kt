package com.drabenex.xmediator.mediation.mintegral

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.os.Looper
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.mediation.AdapterTests
import com.drabenex.xmediator.mediation.AdapterTests.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.lang.ref.WeakReference
import java.time.Duration

/** Mintegral: init with the consent params, load and show a rewarded ad, errors, bid token. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class XMediatorMintegralMediationNetworkTest {

    private val app: Application = AdapterTests.app()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val consentParams = AdapterTests.consent()

    private val network = AdapterTests.network("mintegral.XMediatorMintegralMediationNetwork") as MediationNetwork

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    @Test
    fun initializesThenLoadsAndShowsARewardedAd() {
        assertEquals(Either.Success(Unit), await { network.initialize(mapOf("app_id" to "123", "app_key" to "key") + consentParams, app, WeakReference(activity)) })
        assertEquals(Either.Success(true), await { network.isInitialized(mapOf("app_id" to "123", "app_key" to "key"), app) })

        val rewarded = (await { network.createRewardedAdapter(mapOf("unit_id" to "unit-r", "reward_id" to "coins") + consentParams, app, WeakReference(activity)) } as Either.Success).value as RewardedAdapter
        val events = mutableListOf<String>()
        rewarded.loadListener = object : LoadableListener {
            override fun onLoaded(info: AdapterLoadInfo) { events += "loaded" }
            override fun onFailedToLoad(error: AdapterLoadError) { events += "failed" }
        }
        rewarded.showListener = object : AdapterShowListener {
            override fun onShowed() { events += "showed" }
            override fun onClicked() {}
            override fun onDismissed() { events += "dismissed" }
            override fun onFailedToShow(error: AdapterShowError) { events += "failedToShow" }
            override fun onNetworkImpression(info: AdapterImpressionInfo?) {}
        }
        rewarded.rewardListener = object : RewardListener {
            override fun onEarnReward() { events += "reward" }
        }
        rewarded.load()
        idle()
        assertTrue(rewarded.isReady())
        rewarded.show(activity)
        idle()
        (ShadowDialog.getLatestDialog() as Dialog).dismiss()
        idle()
        assertEquals(listOf("loaded", "showed", "reward", "dismissed"), events)
        rewarded.destroy()
    }

    @Test
    fun aUnitThatDoesNotFillIsARequestFailedError() {
        await { network.initialize(mapOf("app_id" to "123", "app_key" to "key"), app, WeakReference(activity)) }
        val interstitial = (await { network.createInterstitialAdapter(mapOf("unit_id" to "fail-unit"), app, WeakReference(activity)) } as Either.Success).value as com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
        var failure: AdapterLoadError? = null
        interstitial.loadListener = object : LoadableListener {
            override fun onLoaded(info: AdapterLoadInfo) {}
            override fun onFailedToLoad(error: AdapterLoadError) { failure = error }
        }
        interstitial.load()
        idle()
        assertTrue(failure is AdapterLoadError.RequestFailed)
        interstitial.destroy()
    }

    @Test
    fun missingUnitIdIsInvalidConfigurationAndTheTokenNeedsInit() {
        assertEquals(Either.Error(AdapterLoadError.InvalidConfiguration), await { network.createBannerAdapter(com.drabenex.xmediator.core.domain.banner.BannerSize.Phone, emptyMap(), app, WeakReference(activity)) })
        await { network.initialize(mapOf("app_id" to "123", "app_key" to "key"), app, WeakReference(activity)) }
        val bidder = ((network as ServerBidderNetwork).createInterstitialServerBidderAdapter() as Either.Success).value
        val params = (await { bidder.getServerParams() } as Either.Success).value.serverParams
        assertTrue((params["buyer_uid"] as String).isNotEmpty())
        assertEquals("MAL_17.1.71", params["sdk_version"])
    }
}
