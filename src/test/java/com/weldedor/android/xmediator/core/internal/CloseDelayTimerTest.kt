package com.weldedor.android.xmediator.core.internal

import android.os.Looper
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The close of a fullscreen ad held back until its impression, released once the impression arrives. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class CloseDelayTimerTest {

    @Test
    fun impressionArrivingAfterCloseFinishesThePendingCloseWithoutTheGracePeriod() {
        val timer = CloseDelayTimer(AdType.INTERSTITIAL, CoroutineContextProvider())
        var closed = false

        timer.requestClose(null) { closed = true }
        timer.onEventReceived(EventOrigin.Impression)
        // The close comes after the impression's own listeners, on the main thread.
        assertFalse(closed)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(closed)
    }
}
