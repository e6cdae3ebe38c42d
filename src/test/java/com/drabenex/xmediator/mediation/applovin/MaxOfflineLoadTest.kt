package com.drabenex.xmediator.mediation.applovin

import android.app.Application
import com.applovin.mediation.MaxAdFormat
import com.applovin.sdk.AppLovinPrivacySettings
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.AdapterTests
import com.drabenex.xmediator.mediation.AdapterTests.await
import com.drabenex.xmediator.mediation.AdapterTests.loadError
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinBannerAdapter2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.ref.WeakReference

/**
 * The MAX family on the real SDK, offline: the postbid network initialises MAX with the
 * consent params, which stand in the SDK's privacy settings; each format's load of the configured
 * ad unit ends in MAX's negative network error code as a RequestFailed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class MaxOfflineLoadTest {
    private val app = AdapterTests.app()
    private val network = AdapterTests.network("applovin.XMediatorMaxPostbidMediationNetwork") as MediationNetwork

    @Test
    fun initialisesWithConsentAndEachFormatFailsOffline() {
        val params = AdapterTests.consent(doNotSell = true) + mapOf("sdk_key" to "k".repeat(86), "mediation_name" to "max")
        assertEquals(Either.Success(false), await { network.isInitialized(params, app) })
        assertEquals(Either.Success(Unit), await { network.initialize(params, app, WeakReference(null)) })
        assertTrue(AppLovinPrivacySettings.isDoNotSell(app))

        val load = params + mapOf("adunit_id" to "max-unit", "adapter_ad_space" to "home")
        val ads = listOf(
            await { network.createInterstitialAdapter(load, app, WeakReference(null)) },
            await { network.createRewardedAdapter(load, app, WeakReference(null)) },
            await { network.createAppOpenAdapter(load, app, WeakReference(null)) },
            await { network.createBannerAdapter(BannerSize.Phone, load, app, WeakReference(null)) },
        ).map { (it as Either.Success).value as Loadable }
        for (ad in ads) {
            val error = loadError(ad)
            assertTrue(ad.javaClass.simpleName + ": " + error, ((error as? AdapterLoadError.RequestFailed)?.adapterCode ?: 0) < 0)
        }
        // A medium rectangle slot loads MAX's MREC format, not its standard banner.
        val mrec = (await { network.createBannerAdapter(BannerSize.Mrec, load, app, WeakReference(null)) } as Either.Success).value as AppLovinBannerAdapter2
        mrec.load()
        assertEquals(MaxAdFormat.MREC, mrec.adapter.adView!!.adFormat)
        mrec.destroy()
    }
}
