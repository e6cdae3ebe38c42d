package io.cloudx.sdk.internal.ads.nativead

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.cloudx.sdk.CloudXErrorCode
import io.cloudx.sdk.CloudXNativeAd
import io.cloudx.sdk.CloudXNativeAdImage
import io.cloudx.sdk.CloudXNativeAdView
import io.cloudx.sdk.adapter.CloudXAdapterLoadParams
import io.cloudx.sdk.adapter.CloudXNativeAdAdapter
import io.cloudx.sdk.adapter.CloudXNativeAdAdapterListener
import io.cloudx.sdk.internal.renderer.RendererClickUrlPolicy
import io.cloudx.sdk.internal.renderer.RendererTelemetry
import io.cloudx.sdk.internal.renderer.trackAdmSizeRejection
import io.cloudx.sdk.internal.renderer.trackWebViewClick
import io.cloudx.sdk.toCloudXError
import org.json.JSONObject

/**
 * Draws a CloudX native bid: the markup is an OpenRTB native response ({"native": {assets, link}}),
 * read into a [CloudXNativeAd]. Binding it to the host's views counts the impression; a click on
 * a clickable view opens the ad's link outside the app.
 */
internal class CloudXRendererNativeAdapter(
    private val context: Context,
    private val adm: String,
    private val telemetry: RendererTelemetry,
    private var listener: CloudXNativeAdAdapterListener?,
) : CloudXNativeAdAdapter() {

    override fun load(params: CloudXAdapterLoadParams) {
        if (telemetry.trackAdmSizeRejection(adm.toByteArray().size)) {
            listener?.onAdError(CloudXErrorCode.ADAPTER_INVALID_SERVER_EXTRAS.toCloudXError("Rejected ad markup"))
            return
        }
        val native = runCatching { JSONObject(adm).let { it.optJSONObject("native") ?: it } }.getOrNull()
        if (native == null) {
            listener?.onAdError(CloudXErrorCode.ADAPTER_INVALID_SERVER_EXTRAS.toCloudXError("Native markup is not JSON"))
            return
        }
        listener?.onNativeAdLoaded(RenderedNativeAd(native))
    }

    private fun openClick(url: String?) {
        telemetry.trackWebViewClick(url.orEmpty(), null)
        listener?.onAdClicked()
        val external = url?.let { RendererClickUrlPolicy.toExternalUrl(it) } ?: return
        runCatching {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(external)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    override fun destroy() {
        listener = null
    }

    /** Native 1.2 asset types: img 1 = icon, 3 = main; data 1 = sponsored, 2 = description, 3 = rating, 12 = call to action. */
    private inner class RenderedNativeAd(native: JSONObject) : CloudXNativeAd {
        private val link: String? = native.optJSONObject("link")?.optString("url")?.ifEmpty { null }
        private var bound = false

        private val assets = native.optJSONArray("assets")
        private fun asset(kind: String, type: Int?): JSONObject? {
            val list = assets ?: return null
            for (i in 0 until list.length()) {
                val a = list.optJSONObject(i)?.optJSONObject(kind) ?: continue
                if (type == null || a.optInt("type") == type) return a
            }
            return null
        }
        private fun data(type: Int) = asset("data", type)?.optString("value")?.ifEmpty { null }
        private fun image(type: Int) = asset("img", type)?.optString("url")
            ?.let { RendererClickUrlPolicy.toImageUrl(it) }?.let { CloudXNativeAdImage(uri = Uri.parse(it)) }

        override val title: String? = asset("title", null)?.optString("text")?.ifEmpty { null }
        override val body: String? = data(2)
        override val advertiser: String? = data(1)
        override val callToAction: String? = data(12)
        override val starRating: Double? = data(3)?.toDoubleOrNull()
        override val mainImage: CloudXNativeAdImage? = image(3)
        override val icon: CloudXNativeAdImage? = image(1)
        override val isExpired: Boolean get() = false
        override val isVideoContent: Boolean get() = false
        override val videoDuration: Double get() = 0.0
        override val mediaContentAspectRatio: Float get() = 0f
        override val mediaView: View? get() = null
        override val optionsView: View? get() = null

        override fun prepareForInteraction(clickableViews: List<View>, container: ViewGroup): Boolean {
            (container as? CloudXNativeAdView)?.let { v ->
                (v.titleView as? TextView)?.text = title
                (v.bodyView as? TextView)?.text = body
                (v.advertiserView as? TextView)?.text = advertiser
                (v.callToActionView as? TextView)?.text = callToAction
            }
            clickableViews.forEach { it.setOnClickListener { openClick(link) } }
            if (!bound) {
                bound = true
                listener?.onAdImpression(Bundle.EMPTY)
            }
            return true
        }
    }
}
