package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf

import android.app.Application
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The IAF overlay: the engine prepares the gate and starts the activity, waits until it is
 * up, and once the IAF sequence is over the overlay closes itself; back presses don't close it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class IAFBackgroundActivityTest {

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    @Test
    fun theOverlayStaysUntilTheSequenceIsFinished() {
        IAFBackgroundActivity.ActivityGate.prepareForLaunch()
        val started = CoroutineScope(Dispatchers.Unconfined).async { IAFBackgroundActivity.ActivityGate.awaitActivityFinished() }
        assertFalse(started.isCompleted)

        val controller = Robolectric.buildActivity(IAFBackgroundActivity::class.java).setup()
        val activity = controller.get()
        idleUntil { started.isCompleted }
        assertTrue(started.isCompleted)

        // Back presses are swallowed while the sequence runs.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)

        val closed = CoroutineScope(Dispatchers.Unconfined).async { IAFBackgroundActivity.ActivityGate.awaitReady() }
        IAFBackgroundActivity.ActivityGate.signalReady()
        idleUntil { closed.isCompleted }
        assertTrue(activity.isFinishing)
        assertTrue(closed.isCompleted)
    }
}
