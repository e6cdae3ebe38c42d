package com.drabenex.xmediator.core.api

import android.app.Application
import com.weldedor.android.xmediator.core.di.DIComponent
import com.weldedor.android.xmediator.core.internal.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The public user-properties service as DIComponent provides it (XMediatorAds.userProperties):
 * it writes into ServiceLocator's user-properties manager, which the adapter loaders read for the
 * networks' parameters, and the user id reaches the MediationAdapterUtils the adapters read.
 * Updates run in the background; get() reads the latest snapshot.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class UserPropertiesServiceTest {
    private val adapterUtils = ServiceLocator.mediationAdapterUtils
    private val service = DIComponent.provideUserPropertiesService()

    private fun eventually(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!check() && System.currentTimeMillis() < deadline) Thread.sleep(10)
    }

    @Test
    fun setsTheUserAndCustomPropertiesThenClearsTheCustomOnes() {
        service.setUserId("user-7")
        service.setCustomProperty("level", 12)
        service.setCustomProperty("tags", setOf("rock", "country"))
        eventually { service.get().customProperties.all.size == 2 && service.get().userId != null }
        assertEquals("user-7", service.get().userId)
        assertEquals(mapOf("level" to 12, "tags" to setOf("rock", "country")), service.get().customProperties.all)
        // The adapters pass the user id on to their networks.
        assertEquals("user-7", adapterUtils.userId)
        assertEquals(service.get(), ServiceLocator.userPropertiesManager.userProperties.get())

        service.removeCustomProperty("level")
        eventually { service.get().customProperties.all.size == 1 }
        assertEquals(setOf("tags"), service.get().customProperties.all.keys)

        service.clear()
        eventually { service.get().customProperties.all.isEmpty() }
        assertEquals(emptyMap<String, Any>(), service.get().customProperties.all)
        assertEquals("user-7", service.get().userId)
    }
}
