package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.XMediatorToggles
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The instance cache a waterfall takes already-loaded instances from, best price first. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class InstanceCacheTest {

    private class Reports : DiscardReporter {
        val reported = ArrayList<DiscardedCachedInstance>()
        override fun addDiscarded(discarded: ArrayList<DiscardedCachedInstance>) {
            reported += discarded
        }

        override fun getAll(): ArrayList<DiscardedCachedInstance> = reported
    }

    private fun event(id: String, ecpm: Float, cacheable: Boolean = true) = AdEvent(
        WaterfallInstanceResolutionInfo(
            AdapterConfiguration(id, "net-$id", "Adapter", "key", false, ecpm, null, 1, cacheable),
            null,
        ),
        PriceLevel(ecpm, 1),
    )

    @After
    fun resetToggles() = XMediatorToggles.setInternalToggles(emptySet())

    @Test
    fun bestInstanceIsHandedOutOnlyForANotHigherPriceAndOnlyOnce() {
        XMediatorToggles.setInternalToggles(setOf("instance_caching_enabled"))
        val reports = Reports()
        val cache = InstanceCache(PriorityStack("Interstitial_Config"), reports, 1)

        cache.addDiscardedInstances(arrayListOf(event("low", 1f), event("high", 3f), event("other", 2f, cacheable = false)))

        // Only one fits (maxSize 1): the best price stays, "low" is evicted and "other" was never cacheable.
        assertEquals(listOf("high"), cache.getAll().map { it.adapterId })
        assertNull(cache.findInstance(PriceLevel(4f, 1)))
        assertEquals("high", cache.findInstance(PriceLevel(3f, 1))?.entry?.adapterConfiguration?.id)
        assertNull(cache.findInstance(PriceLevel(0f, 0)))

        // Discards are reported with the winning price on the next setMinEcpm.
        cache.setMinEcpm(2.5f)
        assertEquals(setOf("low", "other"), reports.reported.map { it.id }.toSet())
        assertEquals(listOf(2.5f, 2.5f), reports.reported.map { it.lossEcpm })
    }
}
