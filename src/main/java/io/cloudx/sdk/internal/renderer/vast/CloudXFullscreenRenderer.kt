package io.cloudx.sdk.internal.renderer.vast

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import io.cloudx.sdk.CloudXErrorCode
import io.cloudx.sdk.adapter.CloudXAdapterLoadParams
import io.cloudx.sdk.adapter.CloudXAdapterShowParams
import io.cloudx.sdk.CloudXReward
import io.cloudx.sdk.adapter.CloudXFullscreenAdapterListener
import io.cloudx.sdk.adapter.CloudXInterstitialAdapter
import io.cloudx.sdk.adapter.CloudXRewardedAdapter
import io.cloudx.sdk.adapter.CloudXRewardedAdapterListener
import io.cloudx.sdk.internal.CXLogger
import io.cloudx.sdk.internal.bid.PlayerConfig
import io.cloudx.sdk.internal.httpclient.CloudXHttpClient
import io.cloudx.sdk.internal.renderer.FullscreenPresentationSlot
import io.cloudx.sdk.internal.renderer.RendererClickUrlPolicy
import io.cloudx.sdk.internal.renderer.RendererTelemetry
import io.cloudx.sdk.internal.renderer.trackAdmSizeRejection
import io.cloudx.sdk.internal.renderer.trackWebViewClick
import io.cloudx.sdk.internal.renderer.vast.endcard.VastEndCardController
import io.cloudx.sdk.internal.renderer.vast.media.VastMediaCache
import io.cloudx.sdk.internal.renderer.vast.media.VastMediaDownloader
import io.cloudx.sdk.internal.renderer.vast.media.VastMediaFileSelector
import io.cloudx.sdk.internal.util.CXResult
import io.cloudx.sdk.internal.util.ThreadUtils
import io.cloudx.sdk.toCloudXError
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** What the fullscreen activity shows: an HTML creative, or a video with its end cards. */
internal class FullscreenPayload(
    val html: String?,
    val onVideoCompleted: () -> Unit,
    val videoFile: File?,
    val endCards: List<VastEndCardController.EndCard>,
    val clickThroughUrl: String?,
    val onDisplayed: () -> Unit,
    val onClick: (url: String?) -> Unit,
    val onClose: () -> Unit,
)

/**
 * The SDK's fullscreen renderer for CloudX bids. An HTML creative is ready at once; a VAST one is
 * resolved (wrapper chain), its media file chosen for the screen, downloaded and cached before it
 * is ready. Show presents it in [VastAdActivity].
 */
internal class CloudXFullscreenRenderer(
    private val context: Context,
    private val adm: String,
    private val creativeType: String,
    private val playerConfig: PlayerConfig?,
    private val telemetry: RendererTelemetry,
    private var listener: CloudXFullscreenAdapterListener?,
    /** For rewarded ads: given when the video completes, or when an HTML creative is closed. */
    private val reward: CloudXReward? = null,
) {
    private val logger = CXLogger.forComponent("CloudXFullscreenRenderer")
    private val scope = ThreadUtils.createMainScope("CloudXFullscreenRenderer")
    private var payload: ((CloudXFullscreenAdapterListener) -> FullscreenPayload)? = null
    private var job: Job? = null

    fun load(params: CloudXAdapterLoadParams) {
        if (telemetry.trackAdmSizeRejection(adm.toByteArray().size)) {
            listener?.onAdError(CloudXErrorCode.ADAPTER_INVALID_SERVER_EXTRAS.toCloudXError("Rejected ad markup"))
            return
        }
        if (!creativeType.equals("vast", ignoreCase = true)) {
            payload = { l -> payloadFor(l, html = adm, videoFile = null, endCards = emptyList(), clickThrough = null) }
            listener?.onAdLoaded(Bundle.EMPTY)
            return
        }
        job = scope.launch {
            val client = CloudXHttpClient.instance(context)
            val resolved = when (val r = VastWrapperResolver(VastParser(), client).resolve(adm)) {
                is CXResult.Failure -> return@launch fail(r.error.message)
                is CXResult.Success -> r.value.ad
            }
            val metrics = context.resources.displayMetrics
            val media = VastMediaFileSelector.select(resolved.linear.mediaFiles, metrics.widthPixels, metrics.heightPixels)
                ?: return@launch fail("No playable media file")
            val file = when (val d = VastMediaDownloader(VastMediaCache(File(context.cacheDir, "cloudx_vast")), client).download(media)) {
                is CXResult.Failure -> return@launch fail(d.error.message)
                is CXResult.Success -> d.value
            }
            val endCards = VastEndCardController(resolved, playerConfig?.doubleEndCard, metrics.widthPixels, metrics.heightPixels).cards
            payload = { l -> payloadFor(l, html = null, videoFile = file, endCards = endCards, clickThrough = resolved.linear.clickThroughUrl) }
            listener?.onAdLoaded(Bundle.EMPTY)
        }
    }

    private fun fail(message: String) {
        logger.w("VAST load failed: $message")
        telemetry.track("renderer_load_failed", reason = "vast")
        listener?.onAdError(CloudXErrorCode.ADAPTER_NO_FILL.toCloudXError(message))
    }

    private var rewarded = false

    private fun grantReward(l: CloudXFullscreenAdapterListener) {
        if (reward == null || rewarded) return
        rewarded = true
        (l as? CloudXRewardedAdapterListener)?.onUserRewarded(reward)
    }

    private fun payloadFor(
        l: CloudXFullscreenAdapterListener,
        html: String?,
        videoFile: File?,
        endCards: List<VastEndCardController.EndCard>,
        clickThrough: String?,
    ) = FullscreenPayload(
        html = html,
        onVideoCompleted = { grantReward(l) },
        videoFile = videoFile,
        endCards = endCards,
        clickThroughUrl = clickThrough,
        onDisplayed = {
            l.onAdDisplayed()
            l.onAdImpression(null)
        },
        onClick = { url ->
            telemetry.trackWebViewClick(url.orEmpty(), null)
            l.onAdClicked()
            url?.let(RendererClickUrlPolicy::toExternalUrl)?.let { external ->
                runCatching {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(external)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
        },
        onClose = {
            if (videoFile == null) grantReward(l)
            VastAdActivity.slot.requestDismiss()
        },
    )

    fun isAdReady(): Boolean = payload != null

    fun show(params: CloudXAdapterShowParams) {
        val l = listener
        val build = payload
        if (l == null || build == null) {
            l?.onAdError(CloudXErrorCode.ADAPTER_AD_NOT_READY.toCloudXError())
            return
        }
        payload = null
        scope.launch {
            VastAdActivity.slot.show(params.activity, build(l))
            l.onAdHidden()
        }
    }

    fun destroy() {
        scope.cancel()
        payload = null
        listener = null
    }
}

/** The renderer as an interstitial adapter. */
internal class RendererInterstitialAdapter(private val renderer: CloudXFullscreenRenderer) : CloudXInterstitialAdapter() {
    override fun load(params: CloudXAdapterLoadParams) = renderer.load(params)
    override fun isAdReady() = renderer.isAdReady()
    override fun show(params: CloudXAdapterShowParams) = renderer.show(params)
    override fun destroy() = renderer.destroy()
}

/** The renderer as a rewarded adapter. */
internal class RendererRewardedAdapter(private val renderer: CloudXFullscreenRenderer) : CloudXRewardedAdapter() {
    override fun load(params: CloudXAdapterLoadParams) = renderer.load(params)
    override fun isAdReady() = renderer.isAdReady()
    override fun show(params: CloudXAdapterShowParams) = renderer.show(params)
    override fun destroy() = renderer.destroy()
}
