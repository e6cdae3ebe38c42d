package com.garlano.ituner.media.service2

import com.cyleren.ProbeSession
import de.pellatec.truth.GeoTruthController
import de.pellatec.truth.NotInitializedException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The ground-truth steps of StartupTasksCoroutine: they fail before the SDK is set up, and do nothing when it is off. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class StartupTasksGroundTruthTest {

    @After
    fun clear() {
        GeoTruthController.instance = null
    }

    @Test(expected = NotInitializedException::class)
    fun foregroundStepBeforeTheSetUpThrows() {
        GeoTruthController.instance = null
        runBlocking { StartupTasksCoroutine(2).run() }
    }

    @Test
    fun withoutGtConfigBothStepsRunOnTheFallback() {
        GeoTruthController.instance = ProbeSession("gt_config was not specified")
        runBlocking {
            assertEquals(Unit, StartupTasksCoroutine(2).run())
            assertEquals(Unit, StartupTasksCoroutine(3).run())
        }
    }
}
