// Stand-in for the "RenlaRix" ad network SDK's ad classes (see RenlaRix.kt).
package com.renlarix.sdk

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout

class RenlaRixBannerAd(context: Context, placementId: String, val adSize: AdSize) : FrameLayout(context) {
    enum class AdSize(val width: Int, val height: Int) {
        BANNER_320x50(320, 50), BANNER_300x250(300, 250), BANNER_728x90(728, 90)
    }

    interface Listener : RenlaRixAdBase.BaseListener {
        fun onAdExpanded()
        fun onAdCollapsed()
    }

    private val ad = object : RenlaRixAdBase<Listener>(placementId) {
        val currentListener: Listener? get() = listener
    }

    val placementId: String get() = ad.placementId
    val winningBidInfo: WinningBidInfo? get() = ad.winningBidInfo

    fun setListener(listener: Listener?) = ad.setListener(listener)

    fun loadAd() = ad.loadAd()

    fun loadAdFromBiddingToken(token: String?) = ad.loadAdFromBiddingToken(token)

    /** A loaded banner renders once it is on screen. */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (ad.isLoaded) ad.currentListener?.onAdRendered()
    }

    fun destroy() = ad.destroy()
}

class RenlaRixInterstitialAd(private val activity: Activity, placementId: String) :
    RenlaRixAdBase<RenlaRixInterstitialAd.Listener>(placementId) {
    interface Listener : BaseListener {
        fun onAdClosed()
    }

    /** Shows a loaded ad: rendered, then closed when dismissed; an unloaded ad is an error. */
    fun showAd() = show { it.onAdClosed() }
}

class RenlaRixRewardedAd(private val activity: Activity, placementId: String) :
    RenlaRixAdBase<RenlaRixRewardedAd.Listener>(placementId) {
    interface Listener : BaseListener {
        fun onAdClosed()
        fun onUserEarnedReward()
    }

    fun showAd() = show {
        it.onUserEarnedReward()
        it.onAdClosed()
    }
}
