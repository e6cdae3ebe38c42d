package com.drabenex.xmediator.mediation.aps.metamediation

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdSize
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.mediation.applovin.max.aps.MaxMediationAPS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** APS bid handed to MAX: a failed APS request reaches MaxMediationAPS for its slot, once, and the bid is skipped. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class ApsMaxHandOffTest {

    @Test
    fun apsErrorIsHandedToMaxOnceAndTheBidSkipped() {
        val slot = BidSlot(AdType.INTERSTITIAL, "aps-slot-1", null, null, null)
        val adapter = ApsMaxClientBidderAdapter(slot, DTBAdSize(320, 480, "aps-slot-1"), ConsentConfiguration())
        var result: Any? = null
        val continuation = object : SafeContinuation<Any?> {
            override fun resume(result0: Any?) { result = result0 }
            override fun resumeWithException(throwable: Throwable) { throw throwable }
        }
        val error = AdError(AdError.ErrorCode.NO_FILL, "no fill")

        adapter.createCallback(continuation).onFailure(error)

        assertEquals("amazon_ad_error" to error, MaxMediationAPS.popResponseFor("aps-slot-1"))
        assertNull(MaxMediationAPS.popResponseFor("aps-slot-1"))
        val skipped = (result as Either.Error<*>).error
        assertTrue(skipped is AdapterLoadError.Skipped)
    }
}
