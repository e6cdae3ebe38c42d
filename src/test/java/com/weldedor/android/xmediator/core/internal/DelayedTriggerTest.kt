package com.weldedor.android.xmediator.core.internal

import android.app.Application
import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The delayed trigger the autoloading ads reload through, while the app is shown and online. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class DelayedTriggerTest {

    private val online = object : ConnectivityObserver {
        override fun isConnected() = true
        override fun observeConnected(): StateFlow<Boolean> = MutableStateFlow(true)
        override fun initialize(application: Application) {}
        override suspend fun awaitConnected(timeout: kotlin.time.Duration?) = true
    }

    @Test
    fun aTriggerThatStartsAgainFiresAgain() {
        val trigger = DelayedTrigger(name = "reload", tag = "test", connectivity = online)
        var runs = 0
        fun schedule() {
            trigger.start(200L) {
                runs++
                if (runs < 2) schedule()
            }
        }
        schedule()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(2, runs)
    }
}
