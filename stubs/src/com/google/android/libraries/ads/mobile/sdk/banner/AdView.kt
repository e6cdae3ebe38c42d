// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk:ads-mobile-sdk).
// A banner's view: loads a banner for its request and shows the stand-in's house ad in it. The
// impression and paid events follow once the view is attached to a window.
package com.google.android.libraries.ads.mobile.sdk.banner

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdServing
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError

class AdView(context: Context) : FrameLayout(context) {
    private var bannerAd: BannerAd? = null
    private var impressionReported = false
    private var destroyed = false

    fun loadAd(request: BannerAdRequest, callback: AdLoadCallback<BannerAd>) {
        AdServing.load(request, object : AdLoadCallback<BannerAd> {
            override fun onAdLoaded(ad: BannerAd) {
                if (destroyed) return
                // The app hears of the load first (and sets the ad's event callback), then the
                // ad is shown, which reports its impression once the view is on screen.
                callback.onAdLoaded(ad)
                show(ad)
            }

            override fun onAdFailedToLoad(adError: LoadAdError) = callback.onAdFailedToLoad(adError)
        }) { BannerAd(it, request.adSize) }
    }

    private fun show(ad: BannerAd) {
        bannerAd = ad
        impressionReported = false
        removeAllViews()
        val density = resources.displayMetrics.density
        addView(TextView(context).apply {
            text = "Ad"
            gravity = Gravity.CENTER
        }, LayoutParams((ad.adSize.width * density).toInt(), (ad.adSize.height * density).toInt(), Gravity.CENTER))
        if (isAttachedToWindow) reportImpression()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        reportImpression()
    }

    private fun reportImpression() {
        val ad = bannerAd ?: return
        if (impressionReported) return
        impressionReported = true
        ad.adEventCallback?.onAdImpression()
        ad.adEventCallback?.onAdPaid(AdServing.paidValue())
    }

    fun destroy() {
        destroyed = true
        bannerAd = null
        removeAllViews()
    }
}
