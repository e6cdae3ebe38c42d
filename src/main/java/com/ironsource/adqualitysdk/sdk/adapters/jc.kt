package com.ironsource.adqualitysdk.sdk.adapters

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import com.garlano.coreprovider.ads.natives.NativeAdViewHolder2
import com.garlano.coreprovider.ads.natives.admob.AdMobNativeLoadErrorHandler
import com.garlano.coreprovider.ads.natives.admob.AdPaidListener
import com.garlano.coreprovider.ads.natives.data.NativeAdViewInflater
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView
import com.tordato.radios.sg.R
import io.reactivex.MaybeEmitter

/**
 * The AdMob native load callback that trackselection.AdMobNativeLoadSubscriber hands to
 * NativeAdLoader (the role of the held DataBridge's native kinds): a loaded ad is inflated with the
 * view's layout into a NativeAdView and emitted as a NativeAdViewHolder2 on the main thread; a
 * failure ends the Maybe through the handler.
 */
class jc(
    private val handler: AdMobNativeLoadErrorHandler,
    private val emitter: MaybeEmitter<Any?>,
    private val context: Context,
    private val inflater: NativeAdViewInflater,
) : NativeAdLoaderCallback {

    override fun onAdFailedToLoad(adError: LoadAdError) = handler.onAdLoadFailed(emitter, adError)

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        nativeAd.adEventCallback = AdPaidListener()
        Handler(Looper.getMainLooper()).post {
            val adView = NativeAdView(context)
            val content = LayoutInflater.from(context).inflate(inflater.layoutRes, adView, true)
            adView.headlineView = content.findViewById(R.id.appinstall_headline)
            adView.callToActionView = content.findViewById(R.id.appinstall_call_to_action)
            adView.iconView = content.findViewById(R.id.appinstall_app_icon)
            adView.priceView = content.findViewById(R.id.appinstall_price)
            adView.registerNativeAd(nativeAd, null)
            emitter.onSuccess(NativeAdViewHolder2(adView))
        }
    }
}
