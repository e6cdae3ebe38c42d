package io.cloudx.sdk.internal.renderer

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import io.cloudx.sdk.CloudXErrorCode
import io.cloudx.sdk.adapter.CloudXAdViewAdapter
import io.cloudx.sdk.adapter.CloudXAdViewAdapterListener
import io.cloudx.sdk.adapter.CloudXAdapterLoadParams
import io.cloudx.sdk.toCloudXError

/**
 * Renders a CloudX HTML banner in a WebView: the markup is local, so the banner is loaded once it
 * is handed to the WebView; the impression counts when the view is first on screen, and a link
 * the user follows is a click opened outside the app.
 */
internal class HtmlBannerRenderer(
    private val context: Context,
    private val adm: String,
    private val telemetry: RendererTelemetry,
    private var listener: CloudXAdViewAdapterListener?,
) : CloudXAdViewAdapter() {
    private var webView: WebView? = null

    override fun load(params: CloudXAdapterLoadParams) {
        if (telemetry.trackAdmSizeRejection(adm.toByteArray().size)) {
            listener?.onAdError(CloudXErrorCode.ADAPTER_INVALID_SERVER_EXTRAS.toCloudXError("Rejected ad markup"))
            return
        }
        val view = object : WebView(context) {
            private var impressed = false

            override fun onAttachedToWindow() {
                super.onAttachedToWindow()
                if (impressed) return
                impressed = true
                listener?.onAdImpression(null)
            }
        }
        webView = view
        view.settings.javaScriptEnabled = true
        view.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(v: WebView, request: WebResourceRequest): Boolean {
                if (!request.hasGesture()) return request.isForMainFrame
                openClick(request.url.toString())
                return true
            }
        }
        view.loadDataWithBaseURL(null, adm, "text/html", "utf-8", null)
        listener?.onAdLoaded(view, Bundle.EMPTY)
    }

    private fun openClick(url: String) {
        telemetry.trackWebViewClick(url, null)
        listener?.onAdClicked()
        val external = RendererClickUrlPolicy.toExternalUrl(url) ?: return
        runCatching {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(external)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    override fun destroy() {
        webView?.destroy()
        webView = null
        listener = null
    }
}
