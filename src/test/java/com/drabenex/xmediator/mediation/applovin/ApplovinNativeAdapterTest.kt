package com.drabenex.xmediator.mediation.applovin

import android.app.Application
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdWaterfallInfo
import com.applovin.mediation.MaxError
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.ExpirationReason
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinNativeAdapter
import com.drabenex.xmediator.mediation.applovin.internal.LogTags
import com.drabenex.xmediator.mediation.applovin.internal.WeakLoadableRef
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * What MAX's native callbacks become for the waterfall: a failure is a RequestFailed with MAX's
 * code and messages, a loaded ad is ready with its creative, network and eCPM (revenue x 1000),
 * and an expired ad is no longer ready and tells the expiration listener.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ApplovinNativeAdapterTest {

    private inline fun <reified T> fake(vararg answers: Pair<String, Any?>): T = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java),
    ) { _, method, _ -> mapOf(*answers)[method.name] ?: if (method.returnType == Double::class.javaPrimitiveType) 0.0 else null } as T

    @Test
    fun maxCallbacksBecomeTheWaterfallsLoadResults() {
        val adapter = ApplovinNativeAdapter("unit", RuntimeEnvironment.getApplication(), LogTags.MAIN, false, emptyMap())
        // The listener the adapter gives MAX, holding it strongly.
        val listener = ApplovinNativeAdapter.NativeAdListener(WeakLoadableRef<Any>(null, adapter), LogTags.MAIN)
        val loaded = mutableListOf<AdapterLoadInfo>()
        val failed = mutableListOf<AdapterLoadError>()
        adapter.loadListener = object : LoadableListener {
            override fun onLoaded(info: AdapterLoadInfo) { loaded += info }
            override fun onFailedToLoad(error: AdapterLoadError) { failed += error }
        }

        listener.onNativeAdLoadFailed("unit", fake<MaxError>("getCode" to -1009, "getMessage" to "No network", "getMediatedNetworkErrorMessage" to ""))
        assertEquals(AdapterLoadError.RequestFailed(-1009, "No network", ""), failed.last())

        assertFalse(adapter.isReady())

        val waterfall = fake<MaxAdWaterfallInfo>()
        listener.onNativeAdLoaded(null, fake<MaxAd>("getAdUnitId" to "unit", "getWaterfall" to waterfall, "getCreativeId" to "c1", "getNetworkName" to "Mintegral", "getRevenue" to 0.002))
        assertTrue(adapter.isReady())
        assertEquals(AdapterLoadInfo("c1", "Mintegral", mapOf("reported_ecpm" to 2.0f)), loaded.single())

        val expired = mutableListOf<AdapterExpirationInfo>()
        adapter.expirationListener = object : AdapterExpirationListener {
            override fun onExpired(info: AdapterExpirationInfo) { expired += info }
        }
        listener.onNativeAdExpired(fake<MaxAd>())
        assertFalse(adapter.isReady())
        assertEquals(ExpirationReason.Time, expired.single().reason)
    }
}
