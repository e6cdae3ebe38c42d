package com.garlano.coreprovider.location

import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** "Near me" asks this provider first; without a location permission it fails instead of throwing. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class LocationProviderTest {
    @Test
    fun withoutPermissionBothRequestsFail() = runBlocking {
        val provider = LocationProvider(RuntimeEnvironment.getApplication())
        assertTrue(provider.requestLastLocation().isFailure)
        assertTrue(provider.requestCurrentLocation(1_000L, 60_000L).isFailure)
    }
}
