package com.weldedor.android.xmediator.core.debuggingsuite.main

import com.weldedor.android.xmediator.core.debuggingsuite.main.view.DebuggingSuiteActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The debugging suite opened before the SDK is started: it finishes at once and closes without a crash. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class DebuggingSuiteActivityTest {

    @Test
    fun suiteOpenedBeforeSdkInitFinishesAndIsDestroyedWithoutCrash() {
        val controller = Robolectric.buildActivity(DebuggingSuiteActivity::class.java).create()
        assertTrue(controller.get().isFinishing)

        controller.destroy()
    }
}
