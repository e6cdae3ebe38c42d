package com.weldedor.android.xmediator.core.internal

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The config-response cache: a waterfall is kept only under a server-given ttl, and served until it is that old. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class WaterfallResponseCacheTest {
    private var now = 1_000L
    private val cache = WaterfallResponseCache(object : TimeProvider2 {
        override fun now(): Long = now
    })
    private val key = ConfigRequestKey("http://127.0.0.1:18082", "1.168.1")
    private val waterfall = Waterfall("a1", 2.0, null, null, emptyList(), null, null, false, "cr", null, null)

    @Test
    fun responseIsKeptOnlyUnderATtlAndServedUntilItsAgeReachesIt() {
        cache.putResponse(key, waterfall)
        assertNull(cache.getResponse(key))

        cache.setTtl(key, 500L)
        cache.putResponse(key, waterfall)
        now = 1_499L
        assertEquals("a1", cache.getResponse(key)?.auctionId)
        now = 1_500L
        assertNull(cache.getResponse(key))

        // A null ttl drops the key altogether.
        cache.putResponse(key, waterfall)
        cache.setTtl(key, null)
        cache.putResponse(key, waterfall)
        assertNull(cache.getResponse(key))
    }
}
