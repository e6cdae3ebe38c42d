package com.drabenex.xmediator.mediation.applovin.max

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingTool
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The debugging suite opens MAX's mediation and creative debuggers through the adapter. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class MaxDebuggerToolTest {
    @Test
    fun theDebuggingSuiteOpensMaxsDebuggers() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        TestingTool.MaxTestingTool.open(activity)
        shadowOf(Looper.getMainLooper()).idle()
        val app = activity.application
        val started = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
        assertEquals("com.applovin.mediation.MaxDebuggerActivity", started.component!!.className)
        // The app declares the debugger's screen, so the system can start it.
        assertNotNull(app.packageManager.resolveActivity(started, 0))

        // The developer settings open the creative debugger the same way.
        DeveloperSettingsHelper.openCreativeDebugger(activity)
        val deadline = System.currentTimeMillis() + 5_000
        while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        val creative = shadowOf(app).nextStartedActivity
        assertEquals("com.applovin.creative.MaxCreativeDebuggerActivity", creative.component!!.className)
        assertNotNull(app.packageManager.resolveActivity(creative, 0))
    }
}
