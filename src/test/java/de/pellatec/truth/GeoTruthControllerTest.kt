package de.pellatec.truth

import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Location ground truth: the controller takes the newest fix within its limits while media plays. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class GeoTruthControllerTest {

    @After
    fun clear() {
        GeoTruthController.instance = null
    }

    private fun fix(provider: String, accuracy: Float, ageMs: Long) = Location(provider).apply {
        latitude = 38.72
        longitude = -9.14
        this.accuracy = accuracy
        time = System.currentTimeMillis() - ageMs
    }

    @Test
    fun mediaStateKeepsTheNewestFixWithinTheLimitsAndResetClearsIt() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val shadow = shadowOf(manager)
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadow.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        val gps = fix(LocationManager.GPS_PROVIDER, 20F, 10_000L)
        // Newer, but less accurate than the 50 m limit: not taken.
        shadow.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 80F, 1_000L))
        shadow.setLastKnownLocation(LocationManager.GPS_PROVIDER, gps)

        val controller = GeoTruthController(app, AppConfig(50F, null))
        GeoTruthController.instance = controller
        controller.onMediaState()
        assertEquals(gps.time, controller.lastFix!!.time)

        controller.reset()
        assertNull(controller.lastFix)
    }
}
