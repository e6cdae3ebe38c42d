/*
 * Wraps a Google native ad as a CloudX native ad. Text, image and media properties are read live
 * from the wrapped ad. prepareForInteraction binds the ad to the host's views, which is needed
 * before the host can show it. That method has two paths. One registers the ad on a NativeAdView
 * the host already placed first in the container. The other moves the host's template under a new
 * NativeAdView and maps the CloudX asset views onto it.
 */
package io.cloudx.adapter.googlewaterfall

import android.view.View
import android.view.ViewGroup
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView
import io.cloudx.sdk.CloudXLogger
import io.cloudx.sdk.CloudXNativeAd
import io.cloudx.sdk.CloudXNativeAdImage
import io.cloudx.sdk.CloudXNativeAdView

class AdmobCloudXNativeAd(
	private val ad: NativeAd,
	private val logger: CloudXLogger,
) : CloudXNativeAd {

	private var mediaViewField: View? = null
	private var optionsViewField: View? = null
	private var expired: Boolean = false

	// The host's media group gets the MediaView so the ad's image/video replaces the placeholder.
	private fun attachMediaView(mediaGroup: ViewGroup, mediaView: MediaView): MediaView {
		mediaGroup.removeAllViews()
		mediaGroup.addView(mediaView)
		// The group is hidden when the ad has no media content, even though the MediaView is still
		// attached.
		mediaGroup.visibility = if (ad.mediaContent != null) View.VISIBLE else View.GONE
		return mediaView
	}

	override val title: String? get() = ad.headline
	override val body: String? get() = ad.body
	override val advertiser: String? get() = ad.advertiser
	override val callToAction: String? get() = ad.callToAction
	override val starRating: Double? get() = ad.starRating
	/**
	 * A drawable is preferred over a URI; the result is null if the ad has no image or the image
	 * has neither.
	 */
	override val mainImage: CloudXNativeAdImage?
		get() = ad.image?.let { img ->
			img.drawable?.let { CloudXNativeAdImage(image = it) }
				?: img.uri?.let { CloudXNativeAdImage(uri = it) }
		}

	override val icon: CloudXNativeAdImage?
		get() = ad.icon?.let { img ->
			img.drawable?.let { CloudXNativeAdImage(image = it) }
				?: img.uri?.let { CloudXNativeAdImage(uri = it) }
		}
	override val isExpired: Boolean get() = expired

	/**
	 * Without media content these report false, 0.0 and 0f rather than null.
	 */
	override val isVideoContent: Boolean get() = ad.mediaContent?.hasVideoContent ?: false
	override val videoDuration: Double get() = ad.mediaContent?.duration ?: 0.0
	override val mediaContentAspectRatio: Float get() = ad.mediaContent?.aspectRatio ?: 0f
	override val mediaView: View? get() = mediaViewField
	override val optionsView: View? get() = optionsViewField

	override fun prepareForInteraction(clickableViews: List<View>, container: ViewGroup): Boolean {
		return try {
			// Preserve an existing NativeAdView if the host already provided one (specified path).
			val existingAdView = container.getChildAt(0) as? NativeAdView
			if (existingAdView != null) {
				val cxContainer = container as? CloudXNativeAdView
				val mediaGroup = cxContainer?.mediaContentViewGroup
				// A CloudX container with a media group gets a fresh MediaView placed in it.
				// Otherwise the existing view's own MediaView is reused, or a detached one is
				// created.
				val mediaView = if (mediaGroup != null) {
					attachMediaView(mediaGroup, MediaView(mediaGroup.context))
				} else {
					existingAdView.mediaView ?: MediaView(existingAdView.context)
				}
				existingAdView.registerNativeAd(ad, mediaView)
				return true
			}

			// Simplified path: reparent the host's template under a new NativeAdView.
			val cxContainer = container as? CloudXNativeAdView
			// The template root is the CloudX mainView if present, else the container's first
			// child, else nothing.
			val rootView = cxContainer?.mainView ?: if (container.childCount > 0) container.getChildAt(0) else null

			val nativeAdView = NativeAdView(container.context)
			if (rootView != null) {
				(rootView.parent as? ViewGroup)?.removeView(rootView)
				nativeAdView.addView(rootView)
			}
			container.addView(nativeAdView)

			val mediaView = MediaView(container.context)
			// For a plain ViewGroup no asset views are mapped, and the MediaView is registered
			// without being attached to any layout.
			if (cxContainer != null) {
				// Map the host's asset views onto the NativeAdView.
				nativeAdView.headlineView = cxContainer.titleView
				nativeAdView.bodyView = cxContainer.bodyView
				nativeAdView.callToActionView = cxContainer.callToActionView
				nativeAdView.iconView = cxContainer.iconView
				nativeAdView.advertiserView = cxContainer.advertiserView
				cxContainer.starRatingContentViewGroup?.let { nativeAdView.starRatingView = it }
				cxContainer.mediaContentViewGroup?.let { attachMediaView(it, mediaView) }
			}

			nativeAdView.registerNativeAd(ad, mediaView)
			true
		} catch (t: Throwable) {
			logger.e("prepareForInteraction failed: ${t.message}")
			false
		}
	}

}
