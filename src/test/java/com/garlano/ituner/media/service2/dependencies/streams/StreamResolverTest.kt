package com.garlano.ituner.media.service2.dependencies.streams

import com.garlano.ituner.media.service2.dependencies.streams.parser.SkippedStream
import com.garlano.mytuner.dataprovider.db.greendao.GDAOStream
import com.garlano.mytuner.dataprovider.db.objects.StreamOwner
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.app.Application
import java.net.InetSocketAddress
import java.util.LinkedList

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class StreamResolverTest {
    private lateinit var server: HttpServer
    private lateinit var base: String

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        serve("/playlist/a.pls", "[playlist]\nNumberOfEntries=2\nFile1=http://127.0.0.1:18081/stream/one\nFile2=/stream/two\n")
        serve("/playlist/a.m3u", "#EXTM3U\n#EXTINF:-1,One\nhttp://127.0.0.1:18081/stream/one\n")
        serve("/playlist/empty.m3u", "#EXTM3U\n")
        server.start()
        base = "http://127.0.0.1:${server.address.port}"
    }

    @After
    fun stopServer() = server.stop(0)

    private fun serve(path: String, body: String) {
        server.createContext(path) { exchange ->
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    private fun owner(vararg urls: String) =
        StreamOwner(LinkedList(urls.map { GDAOStream(null, 1L, 0, it, 0) }))

    @Test
    fun urlsAreTakenInOrderAndRtmpIsSkipped() {
        val resolver = StreamResolver()
        val stream = owner()
        resolver.currentStream = stream
        resolver.urls = LinkedList(listOf("rtmp://host/live", "http://a/1", "http://a/2"))
        val skipped = ArrayList<Any>()

        assertEquals("http://a/1", resolver.pollStream { skipped.add(it) }!!.selectedStream)
        assertEquals("http://a/2", resolver.pollStream { skipped.add(it) }!!.selectedStream)
        // The stream's URLs are used up: the controller moves on to the next stream.
        assertNull(resolver.pollStream { skipped.add(it) })
        assertEquals(listOf<Any>(SkippedStream("rtmp://host/live")), skipped)
    }

    @Test
    fun playlistGivesItsFirstEntryAndQueuesTheRest() {
        val resolver = StreamResolver()
        val url = resolver.resolveUrl(SelectedStreamResult("$base/playlist/a.pls", owner()))

        assertEquals("http://127.0.0.1:18081/stream/one", url)
        // Relative entries are resolved against the playlist's URL.
        assertEquals("$base/stream/two", resolver.retryUrls!!.pop())
        assertTrue(resolver.retryUrls!!.isEmpty())
        assertEquals("http://127.0.0.1:18081/stream/one",
            resolver.resolveUrl(SelectedStreamResult("$base/playlist/a.m3u", owner())))
    }

    @Test
    fun unreadablePlaylistIsHandedOnAsItIs() {
        val resolver = StreamResolver()
        assertEquals("$base/playlist/empty.m3u", resolver.resolveUrl(SelectedStreamResult("$base/playlist/empty.m3u", owner())))
        assertEquals("$base/playlist/missing.pls", resolver.resolveUrl(SelectedStreamResult("$base/playlist/missing.pls", owner())))
        assertEquals("http://host/live", resolver.resolveUrl(SelectedStreamResult("mms://host/live", owner())))
    }
}
