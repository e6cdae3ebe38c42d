package io.cloudx.sdk.internal.renderer

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.adapter.CloudXAdViewAdapterListener
import io.cloudx.sdk.adapter.CloudXAdapterLoadParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A banner's navigation is a click only when the user tapped. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HtmlBannerRendererTest {

    private fun request(gesture: Boolean) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse("https://example.com/landing")
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = gesture
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun scriptRedirectWithoutTapIsNoClick() {
        val app = RuntimeEnvironment.getApplication()
        val events = mutableListOf<String>()
        var loaded: View? = null
        val renderer = HtmlBannerRenderer(app, "<html><body>ad</body></html>", NoopRendererTelemetry, object : CloudXAdViewAdapterListener {
            override fun onAdLoaded(view: View, extras: Bundle) { loaded = view }
            override fun onAdImpression(extras: Bundle?) {}
            override fun onAdClicked() { events.add("clicked") }
            override fun onAdExpanded() {}
            override fun onAdCollapsed() {}
            override fun onAdError(error: CloudXError) { events.add("error") }
        })
        renderer.load(CloudXAdapterLoadParams())
        val webView = loaded as WebView
        val client = shadowOf(webView).webViewClient

        client.shouldOverrideUrlLoading(webView, request(gesture = false))
        assertEquals(emptyList<String>(), events)
        assertNull(shadowOf(app).nextStartedActivity)

        client.shouldOverrideUrlLoading(webView, request(gesture = true))
        assertEquals(listOf("clicked"), events)
        renderer.destroy()
    }
}
