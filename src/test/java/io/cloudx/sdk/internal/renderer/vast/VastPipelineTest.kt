package io.cloudx.sdk.internal.renderer.vast

import io.cloudx.sdk.internal.renderer.vast.endcard.VastEndCardController
import io.cloudx.sdk.internal.renderer.vast.media.VastMediaCache
import io.cloudx.sdk.internal.renderer.vast.media.VastMediaDownloader
import io.cloudx.sdk.internal.renderer.vast.media.VastMediaFileSelector
import io.cloudx.sdk.internal.util.CXResult
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A wrapper chain served over HTTPS is resolved, a media file chosen, downloaded and cached, and an end card built. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VastPipelineTest {

    private val localhost = HeldCertificate.Builder().addSubjectAlternativeName("localhost").build()
    private val server = MockWebServer().apply {
        useHttps(HandshakeCertificates.Builder().heldCertificate(localhost).build().sslSocketFactory(), false)
    }
    private val client = OkHttpClient.Builder().run {
        val certs = HandshakeCertificates.Builder().addTrustedCertificate(localhost.certificate).build()
        sslSocketFactory(certs.sslSocketFactory(), certs.trustManager)
    }.build()

    @After
    fun tearDown() = server.shutdown()

    private fun inline(base: String) = """<?xml version="1.0"?><VAST version="4.0"><Ad id="a1"><InLine>
        <Impression><![CDATA[$base/imp-inline]]></Impression><Error>$base/err-inline</Error>
        <Creatives><Creative><Linear><Duration>00:00:15</Duration>
        <TrackingEvents><Tracking event="complete">$base/complete</Tracking></TrackingEvents>
        <VideoClicks><ClickThrough>https://example.com/</ClickThrough></VideoClicks>
        <MediaFiles>
        <MediaFile type="video/webm" width="640" height="360" bitrate="500">$base/media.webm</MediaFile>
        <MediaFile type="video/mp4" width="640" height="360" bitrate="500">$base/small.mp4</MediaFile>
        <MediaFile type="video/mp4" width="1280" height="720" bitrate="1500">$base/large.mp4</MediaFile>
        </MediaFiles></Linear></Creative>
        <Creative><CompanionAds><Companion width="320" height="480"><HTMLResource><![CDATA[<b>end</b>]]></HTMLResource>
        </Companion></CompanionAds></Creative></Creatives></InLine></Ad></VAST>"""

    private fun wrapper(next: String, base: String) = """<VAST version="4.0"><Ad><Wrapper>
        <VASTAdTagURI>$next</VASTAdTagURI><Impression>$base/imp-wrapper</Impression><Error>$base/err-wrapper</Error>
        </Wrapper></Ad></VAST>"""

    @Test
    fun wrapperChainResolvesAndMediaIsDownloadedOnceThenCached() = runBlocking {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val base = server.url("/").toString().trimEnd('/')
                return when (request.path) {
                    "/w2.xml" -> MockResponse().setBody(wrapper("$base/inline.xml", base))
                    "/inline.xml" -> MockResponse().setBody(inline(base))
                    "/large.mp4" -> MockResponse().setBody(Buffer().write(ByteArray(4096) { 1 }))
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        val base = server.url("/").toString().trimEnd('/')
        val resolved = VastWrapperResolver(VastParser(), client).resolve(wrapper("$base/w2.xml", base))
        val ad = (resolved as CXResult.Success).value
        assertEquals(2, ad.wrapperDepth)
        assertEquals(listOf("$base/imp-inline", "$base/imp-wrapper"), ad.ad.impressionUrls)

        // mp4 beats webm; of the mp4s the one closest to a 1280x720 screen wins
        val media = VastMediaFileSelector.select(ad.ad.linear.mediaFiles, 1280, 720)
        assertEquals("$base/large.mp4", media!!.url)

        val cacheDir = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "vast-test").apply { deleteRecursively() }
        val downloader = VastMediaDownloader(VastMediaCache(cacheDir), client)
        val file = (downloader.download(media) as CXResult.Success).value
        assertEquals(4096L, file.length())
        val requests = server.requestCount
        assertEquals(file, (downloader.download(media) as CXResult.Success).value)
        assertEquals(requests, server.requestCount)

        val cards = VastEndCardController(ad.ad, null, 1080, 1920).cards
        assertEquals(VastEndCardController.KIND_COMPANION, cards.single().kind)
        assertTrue(cards.single().html.contains("<b>end</b>"))
    }

    @Test
    fun plainHttpWrapperIsRefusedWithTheWrappersErrorUrls() = runBlocking {
        val result = VastWrapperResolver(VastParser(), client).resolve(wrapper("http://127.0.0.1:18083/vast/x/inline.xml", "https://t"))
        val cause = (result as CXResult.Failure).error.cause as VastException
        assertEquals(300, cause.vastErrorCode)
        assertEquals(listOf("https://t/err-wrapper"), cause.wrapperErrorUrls)
    }

    @Test
    fun inlineWithoutMediaIsError403() {
        val result = VastParser().parse("<VAST><Ad><InLine><Creatives/></InLine></Ad></VAST>")
        assertNotNull(((result as CXResult.Failure).error.cause as VastException).takeIf { it.vastErrorCode == 403 })
    }
}
