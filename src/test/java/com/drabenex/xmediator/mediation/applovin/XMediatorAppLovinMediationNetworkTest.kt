package com.drabenex.xmediator.mediation.applovin

import android.app.Application
import android.preference.PreferenceManager
import com.applovin.sdk.AppLovinPrivacySettings
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.DebuggingSuiteSupport
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.AdapterTests
import com.drabenex.xmediator.mediation.AdapterTests.await
import com.drabenex.xmediator.mediation.AdapterTests.loadError
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInterstitialAdapter
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinLoadParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.ref.WeakReference

/**
 * AppLovin on its real SDK, offline: as the core does, isInitialized then initialize with
 * the consent params; the SDK answers its init, the consent stands in its privacy settings, and each
 * format's load ends in the SDK's negative network error code as a RequestFailed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class XMediatorAppLovinMediationNetworkTest {
    private val app = AdapterTests.app()
    private val network = AdapterTests.network("applovin.XMediatorAppLovinMediationNetwork") as MediationNetwork

    @Test
    fun initialisesWithConsentAndEachFormatFailsOffline() {
        // The CMP's Google Additional Consent string lists AppLovin (provider 1301).
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("IABTCF_AddtlConsent", "2~1301.89~dv.").commit()
        val params = AdapterTests.consent(doNotSell = true) +
            mapOf("sdk_key" to "k".repeat(86), "mediation_name" to "xmediator", "ac_vendor_id" to "1301")

        assertEquals(Either.Success(false), await { network.isInitialized(params, app) })
        assertEquals(Either.Success(Unit), await { network.initialize(params, app, WeakReference(null)) })
        assertTrue((network as DebuggingSuiteSupport).isBaseSdkInitialized(app))
        assertTrue(AppLovinPrivacySettings.hasUserConsent(app))
        assertTrue(AppLovinPrivacySettings.isDoNotSell(app))

        val load = params + ("zone_id" to "zone")
        // The SDK's servers can't be reached in tests (loopback only, or the dead proxy of surefire's argLine): its
        // negative network error code comes back as the adapter's RequestFailed.
        val failed = { error: AdapterLoadError? -> (error as? AdapterLoadError.RequestFailed)?.adapterCode?.let { it < 0 } == true }
        val banner = (await { network.createBannerAdapter(BannerSize.Phone, load, app, WeakReference(null)) } as Either.Success).value
        assertTrue(failed(loadError(banner as Loadable)))
        val interstitial = (await { network.createInterstitialAdapter(load, app, WeakReference(null)) } as Either.Success).value
        assertTrue(failed(loadError(interstitial as Loadable)))
        val rewarded = (await { network.createRewardedAdapter(load, app, WeakReference(null)) } as Either.Success).value
        assertTrue(failed(loadError(rewarded as Loadable)))
    }

    @Test
    fun anInterstitialIsNotReadyBeforeAnyLoadOfItsZone() {
        // The mediator may ask readiness before the zone's first load: not ready, and no crash.
        assertFalse(AppLovinInterstitialAdapter(app, AppLovinLoadParams("zone-never-loaded")).isReady())
    }
}
