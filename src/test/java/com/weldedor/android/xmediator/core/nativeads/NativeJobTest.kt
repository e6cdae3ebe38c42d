package com.weldedor.android.xmediator.core.nativeads

import com.weldedor.android.xmediator.core.XMediatorJobs
import com.weldedor.android.xmediator.core.XMediatorJobs.await
import android.app.Application
import com.drabenex.xmediator.core.api.Native
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.api.entities.InstanceResult
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.SdkInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * After the init, the "native" placement loads through the public Native
 * API: the stand-in's waterfall names AppLovin MAX (postbid) first, whose native adapter
 * (ApplovinNativeAdapter on the real MAX SDK) is created and asked to load. Offline MAX never
 * answers, so the instance times out in the load phase, InMobi (no native format) is passed over, and the failure
 * with each instance's error reaches the app's listener; nothing is ready to show.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class NativeJobTest {

    @Test
    fun theMaxNativeAdapterIsTriedAndItsFailureToldToTheApp() {
        val activity = XMediatorJobs.start("default")

        var failure: Pair<LoadError, LoadResult?>? = null
        val native = Native.createFrom("native", false, SdkInterface.Simplified)
        native.setListener(object : Native.Listener {
            override fun onLoaded(loadResult: LoadResult) {}
            override fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?) { failure = loadError to loadResult }
            override fun onShowed() {}
            override fun onFailedToShow(showError: ShowError) {}
            override fun onImpression(impressionData: ImpressionData) {}
            override fun onClicked() {}
            override fun onDismissed() {}
        })
        // The networks start after the init callback: a load before that finds no MAX network yet.
        var results: List<InstanceResult>
        do {
            failure = null
            native.performLoad()
            await("load") { failure != null }
            results = failure!!.second!!.instanceResults
        } while ((results[0] as InstanceResult.Failure).error == InstanceError.InitializationFailed)

        assertEquals(LoadError.NoFill, failure!!.first)
        assertEquals(listOf("max", "inmobi"), results.map { it.instance.name })
        assertEquals(InstanceError.Timeout, (results[0] as InstanceResult.Failure).error)
        assertEquals(InstanceError.UnsupportedType, (results[1] as InstanceResult.Failure).error)
        assertFalse(native.isReady())
    }
}
