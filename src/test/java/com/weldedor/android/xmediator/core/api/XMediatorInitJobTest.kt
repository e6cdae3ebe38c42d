package com.weldedor.android.xmediator.core.api

import android.app.Activity
import android.os.Looper
import com.garlano.coreprovider.ads.network.XMediatorNetwork
import com.weldedor.android.xmediator.core.internal.InitializationState
import com.weldedor.android.xmediator.core.internal.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The init: XMediatorNetwork.initialize -> XMediatorAds.startWith -> the init config from the
 * mediation stand-in (stubs/servers/mediation.py) -> the networks it names loaded by class name
 * and started -> the app's callback told.
 */
@RunWith(RobolectricTestRunner::class)
class XMediatorInitJobTest {

    @Test
    fun networkInitialiseStartsTheSdkAndTellsTheApp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var told = 0
        XMediatorNetwork("app-key").initialize(activity) { told++ }
        for (i in 0 until 200) {
            if (told > 0) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(1, told)
        assertEquals(InitializationState.INITIALIZED, ServiceLocator.xMediatorInitializer.value.state)
        // The init went on to start the ad repository the ads load through.
        assertTrue(ServiceLocator.adRepository.value.started.get())
    }
}
