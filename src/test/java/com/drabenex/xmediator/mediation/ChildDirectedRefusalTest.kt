package com.drabenex.xmediator.mediation

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.ref.WeakReference

/**
 * The consent param com_weldedor_xmediator_is_child_directed: the networks that do not serve
 * child-directed traffic refuse it with code 100200 before their SDK is touched.
 */
@RunWith(ParameterizedRobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ChildDirectedRefusalTest(private val className: String, private val refusesAds: Boolean) {
    companion object {
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun networks(): List<Array<Any>> = listOf(
            arrayOf("facebook.XMediatorFacebookMediationNetwork", true),
            // The direct AppLovin adapter refuses at init only; its ads apply the consent instead.
            arrayOf("applovin.XMediatorAppLovinMediationNetwork", false),
            arrayOf("aps.XMediatorApsMediationNetwork", true),
        )
    }

    private val app: Application = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val network = Class.forName("com.drabenex.xmediator.mediation.$className")
        .getDeclaredConstructor().newInstance() as MediationNetwork
    private val childDirected = mapOf<String, Any>(
        "com_weldedor_xmediator_is_child_directed" to true,
        "app_id" to "app",
        "sdk_key" to "key",
        "placement_id" to "placement",
    )

    @Test
    fun childDirectedTrafficIsRefused() = runBlocking {
        val init = network.initialize(childDirected, app, WeakReference(activity))
        assertEquals(100200, ((init as Either.Error).error as AdapterLoadError.RequestFailed).adapterCode)
        if (refusesAds) {
            val banner = network.createBannerAdapter(BannerSize.Phone, childDirected, app, WeakReference(activity))
            assertEquals(100200, ((banner as Either.Error).error as AdapterLoadError.RequestFailed).adapterCode)
        }
    }
}
