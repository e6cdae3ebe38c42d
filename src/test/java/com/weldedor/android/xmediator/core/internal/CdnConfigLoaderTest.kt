package com.weldedor.android.xmediator.core.internal

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response

/** The CDN fallback waterfall the circuit breaker serves while the waterfall API is down. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class CdnConfigLoaderTest {

    private class MemoryStore(var entry: CdnFallbackConfigurationCacheEntry?) : StatsRepository {
        override suspend fun store(cdnFallbackConfigurationCacheEntry: CdnFallbackConfigurationCacheEntry) {
            entry = cdnFallbackConfigurationCacheEntry
        }

        override suspend fun fetch(): CdnFallbackConfigurationCacheEntry? = entry
    }

    private class FailingCdn : CdnApi {
        val urls = mutableListOf<String>()

        override suspend fun fetchConfig(url: String): Response<CdnWaterfallConfigurationDTO> {
            urls += url
            return Response.error(503, "down".toResponseBody())
        }

        override suspend fun settings(appKey: String): SettingsDto = error("not asked")
    }

    private val clock = object : TimeProvider2 {
        override fun now(): Long = 100_000L
    }

    private fun waterfall(auctionId: String) =
        Waterfall(auctionId, 1.5, null, null, emptyList(), null, null, false, null, null, null)

    @Test
    fun validCachedEntryIsServedTaggedCdnWithoutAskingTheCdn() = runBlocking {
        val cdn = FailingCdn()
        val cached = CdnFallbackConfigurationCacheEntry(mapOf("interstitial" to waterfall("a1")), 90_000L, 60.seconds)
        val loader = CdnConfigLoader(cdn, "app", AdRequestMapper(), MemoryStore(cached), MemoryStore(null), clock)

        val served = loader.loadConfig("interstitial")

        assertEquals("a1", served?.auctionId)
        assertEquals("cdn", served?.partner)
        assertEquals(emptyList<String>(), cdn.urls)
        assertNull(loader.loadConfig("rewarded"))
    }

    @Test
    fun whenEveryCdnFailsTheStaleRemoteEntryIsServed() = runBlocking {
        val cdn = FailingCdn()
        val stale = CdnFallbackConfigurationCacheEntry(mapOf("rewarded" to waterfall("old")), 0L, 10.seconds)
        val cache = MemoryStore(null)
        val loader = CdnConfigLoader(cdn, "app", AdRequestMapper(), cache, MemoryStore(stale), clock)

        val served = loader.loadConfig("rewarded")

        assertEquals("old", served?.auctionId)
        assertEquals(4, cdn.urls.size)
        // A stale entry is served but not copied into the cache.
        assertNull(cache.entry)
    }
}
