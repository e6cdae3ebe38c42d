package io.cloudx.sdk

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/** A loaded native ad's assets; the host lays them out and hands its views to [prepareForInteraction]. */
interface CloudXNativeAd {
    val title: String?
    val body: String?
    val advertiser: String?
    val callToAction: String?
    val starRating: Double?
    val mainImage: CloudXNativeAdImage?
    val icon: CloudXNativeAdImage?
    val isExpired: Boolean
    val isVideoContent: Boolean
    val videoDuration: Double
    val mediaContentAspectRatio: Float
    val mediaView: View?
    val optionsView: View?

    /** Binds the ad to the host's [container]; [clickableViews] open the ad. False when it can't be bound. */
    fun prepareForInteraction(clickableViews: List<View>, container: ViewGroup): Boolean
}

/** A native image asset: a drawable, or the uri to load it from. */
class CloudXNativeAdImage(val image: Drawable? = null, val uri: Uri? = null)

/** The host's native ad layout, naming the views each asset goes into. */
open class CloudXNativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    var mainView: View? = null
    var titleView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var iconView: View? = null
    var advertiserView: View? = null
    var starRatingContentViewGroup: ViewGroup? = null
    var mediaContentViewGroup: ViewGroup? = null
}

/** Loads native ads of one ad unit, made by [CloudX.createNativeAdLoader]. */
interface CloudXNativeAdLoader : CloudXDestroyable {
    var listener: CloudXNativeAdListener?
    var revenueListener: CloudXAdRevenueListener?
    fun load()
}
