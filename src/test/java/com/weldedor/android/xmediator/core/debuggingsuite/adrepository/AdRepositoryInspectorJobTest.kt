package com.weldedor.android.xmediator.core.debuggingsuite.adrepository

import com.weldedor.android.xmediator.core.XMediatorJobs
import com.weldedor.android.xmediator.core.debuggingsuite.adrepository.domain.AdRepositoryInspectorDataProviderDefault
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.PlacementRepository
import com.weldedor.android.xmediator.core.internal.AdCacheType
import com.weldedor.android.xmediator.core.internal.PriceLevel
import com.weldedor.android.xmediator.core.internal.RuleRepository
import com.weldedor.android.xmediator.core.internal.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The debugging suite's ad-repository inspector, built as its screen builds it, lists
 * the interstitial cache the init filled, and its edit and pop actions act on that cache.
 */
@RunWith(RobolectricTestRunner::class)
class AdRepositoryInspectorJobTest {
    @Test
    fun inspectorListsTheFilledCacheAndActsOnIt() = runBlocking {
        XMediatorJobs.start("app-key")
        val inspector = AdRepositoryInspectorDataProviderDefault(
            ServiceLocator.ruleRepository.value as RuleRepository, ServiceLocator.getAdRepositoryFillerCache(),
            ServiceLocator.placementRepository.value as PlacementRepository, ServiceLocator.getBannerSizeProvider(),
            CoroutineScope(Dispatchers.Unconfined),
        )
        val cache = ServiceLocator.adRepositoryFactory.value.caches()
        XMediatorJobs.await("ITT cache filled") { (cache[AdCacheType.ITT]?.size() ?: 0) > 0 }
        val itt = inspector.getConfigurations().single { it.type == AdCacheType.ITT }
        assertTrue(itt.toString(), itt.cacheCount > 0 && itt.placements.isNotEmpty())

        inspector.popEditAd(AdCacheType.ITT, 999f, 7)
        assertEquals(PriceLevel(999f, 7), cache.getValue(AdCacheType.ITT).peekBest()?.price)
        inspector.popCache(AdCacheType.ITT)
        assertNotEquals(999f, cache.getValue(AdCacheType.ITT).peekBest()?.price?.ecpm)
    }
}
