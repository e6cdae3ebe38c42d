// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk:ads-mobile-sdk).
// Holds a native ad's asset views; registering an ad fills them and reports the impression.
package com.google.android.libraries.ads.mobile.sdk.nativead

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.libraries.ads.mobile.sdk.common.AdServing

class NativeAdView(context: Context) : FrameLayout(context) {
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var iconView: View? = null
    var priceView: View? = null
    var starRatingView: View? = null
    var advertiserView: View? = null
    var storeView: View? = null
    var mediaView: MediaView? = null
        private set
    private var nativeAd: NativeAd? = null

    fun registerNativeAd(ad: NativeAd, mediaView: MediaView?) {
        nativeAd = ad
        this.mediaView = mediaView
        (headlineView as? TextView)?.text = ad.headline
        (callToActionView as? TextView)?.text = ad.callToAction
        callToActionView?.setOnClickListener { ad.adEventCallback?.onAdClicked() }
        ad.adEventCallback?.onAdImpression()
        ad.adEventCallback?.onAdPaid(AdServing.paidValue())
    }

    fun destroy() {
        nativeAd = null
        removeAllViews()
    }
}
