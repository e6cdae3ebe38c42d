package io.cloudx.sdk.internal.renderer.vast

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.VideoView
import io.cloudx.sdk.internal.renderer.CloseButton
import io.cloudx.sdk.internal.renderer.FullscreenPresentationSlot
import io.cloudx.sdk.internal.renderer.padForSafeArea

/**
 * Shows the current fullscreen payload: the HTML creative, or the video and then its end cards
 * one after another. The close button (and back) ends the presentation.
 */
class VastAdActivity : Activity() {
    private var presentationId = 0L
    private var payload: FullscreenPayload? = null
    private lateinit var root: FrameLayout
    private var endCardIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presentationId = slot.onActivityCreated(this)
        val current = slot.currentPayload
        if (current == null) {
            finish()
            return
        }
        payload = current
        root = FrameLayout(this).apply { setBackgroundColor(Color.BLACK) }
        root.padForSafeArea()
        setContentView(root)
        when {
            current.videoFile != null -> playVideo(current)
            else -> showHtml(current.html.orEmpty(), current)
        }
        root.addView(CloseButton(this) { current.onClose() })
        current.onDisplayed()
    }

    private fun playVideo(current: FullscreenPayload) {
        val video = VideoView(this)
        root.addView(video, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        video.setVideoPath(current.videoFile!!.absolutePath)
        video.setOnClickListener { current.onClick(current.clickThroughUrl) }
        video.setOnCompletionListener {
            current.onVideoCompleted()
            showNextEndCard(current)
        }
        video.setOnErrorListener { _, _, _ -> showNextEndCard(current); true }
        video.start()
    }

    private fun showNextEndCard(current: FullscreenPayload) {
        val card = current.endCards.getOrNull(endCardIndex++) ?: return current.onClose()
        root.removeAllViews()
        showHtml(card.html, current, card.clickThroughUrl)
        root.addView(CloseButton(this) { current.onClose() })
    }

    private fun showHtml(html: String, current: FullscreenPayload, clickThrough: String? = null) {
        val web = WebView(this)
        web.settings.javaScriptEnabled = true
        web.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                if (!request.hasGesture()) return request.isForMainFrame
                current.onClick(clickThrough ?: request.url.toString())
                return true
            }
        }
        root.addView(web, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        web.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        payload?.onClose() ?: super.onBackPressed()
    }

    override fun onDestroy() {
        slot.onActivityDestroyed(this, presentationId, isFinishing)
        super.onDestroy()
    }

    internal companion object {
        val slot = FullscreenPresentationSlot<FullscreenPayload>(VastAdActivity::class.java)
    }
}
