// Stand-in for the Vungle (Liftoff) SDK (com.vungle:vungle-ads, not served): only the members the
// Vungle adapter calls. Ads load after a short delay; a placement id starting with "fail" does not fill;
// a fullscreen ad shows on the main thread.
package com.vungle.ads

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import standin.ads.StandInAd

class VungleAds private constructor() {
    companion object {
        @Volatile
        private var initialized = false

        @JvmStatic
        fun init(context: Context, appId: String, callback: InitializationListener) {
            StandInAd.later {
                if (StandInAd.shouldFail(appId)) {
                    callback.onError(VungleError(VungleError.INVALID_APP_ID, "Invalid app id: $appId"))
                } else {
                    initialized = true
                    callback.onSuccess()
                }
            }
        }

        @JvmStatic
        fun isInitialized(): Boolean = initialized

        @JvmStatic
        fun getBiddingToken(context: Context, callback: BidTokenCallback) {
            if (initialized) {
                val token = StandInAd.token("vungle")
                StandInAd.later { callback.onBidTokenCollected(token) }
            } else {
                StandInAd.later { callback.onBidTokenError("SDK not initialized") }
            }
        }
    }
}

interface InitializationListener {
    fun onSuccess()

    fun onError(vungleError: VungleError)
}

interface BidTokenCallback {
    fun onBidTokenCollected(bidToken: String)

    fun onBidTokenError(errorMessage: String)
}

class VungleError(val code: Int, val errorMessage: String) : Exception(errorMessage) {
    companion object {
        const val INVALID_APP_ID = 2
        const val AD_UNABLE_TO_PLAY = 210
        const val NO_SERVE = 10001
    }
}

interface BaseAdListener {
    fun onAdLoaded(baseAd: BaseAd)
    fun onAdStart(baseAd: BaseAd)
    fun onAdImpression(baseAd: BaseAd)
    fun onAdEnd(baseAd: BaseAd)
    fun onAdClicked(baseAd: BaseAd)
    fun onAdLeftApplication(baseAd: BaseAd)
    fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError)
    fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError)
}

interface InterstitialAdListener : BaseAdListener

interface RewardedAdListener : BaseAdListener {
    fun onAdRewarded(baseAd: BaseAd)
}

interface BannerAdListener : BaseAdListener

abstract class BaseAd(val context: Context, val placementId: String) {
    var adListener: BaseAdListener? = null
    var creativeId: String? = null
        private set
    private var loaded = false

    fun load(adMarkup: String? = null) {
        StandInAd.later {
            val listener = adListener ?: return@later
            if (!VungleAds.isInitialized() || StandInAd.shouldFail(placementId)) {
                listener.onAdFailedToLoad(this, VungleError(VungleError.NO_SERVE, "No ad for $placementId"))
            } else {
                loaded = true
                creativeId = "vungle-$placementId"
                onLoaded()
                listener.onAdLoaded(this)
            }
        }
    }

    fun canPlayAd(): Boolean = loaded

    internal open fun onLoaded() {}

    internal fun consume(): Boolean = loaded.also { loaded = false }
}

abstract class FullscreenAd(context: Context, placementId: String) : BaseAd(context, placementId) {
    fun play() {
        val listener = adListener
        if (!consume()) {
            listener?.onAdFailedToPlay(this, VungleError(VungleError.AD_UNABLE_TO_PLAY, "Ad is not ready"))
            return
        }
        // The SDK shows its ad on the main thread, whichever thread play() is called on.
        StandInAd.later {
            StandInAd.showFullscreen(context, "Vungle ad", {
                adListener?.onAdStart(this)
                adListener?.onAdImpression(this)
            }, {
                adListener?.onAdClicked(this)
            }, {
                (adListener as? RewardedAdListener)?.onAdRewarded(this)
                adListener?.onAdEnd(this)
            })
        }
    }
}

class InterstitialAd(context: Context, placementId: String) : FullscreenAd(context, placementId)

class RewardedAd(context: Context, placementId: String) : FullscreenAd(context, placementId)

enum class BannerAdSize(val width: Int, val height: Int) {
    BANNER(320, 50),
    BANNER_SHORT(300, 50),
    BANNER_LEADERBOARD(728, 90),
    VUNGLE_MREC(300, 250),
}

class BannerAd(context: Context, placementId: String, val adSize: BannerAdSize) : BaseAd(context, placementId) {
    var bannerView: View? = null
        private set

    override fun onLoaded() {
        bannerView = FrameLayout(context).apply {
            addView(StandInAd.bannerView(context, "Vungle banner", adSize.width, adSize.height).apply {
                setOnClickListener { adListener?.onAdClicked(this@BannerAd) }
            })
        }
        StandInAd.later {
            adListener?.onAdStart(this)
            adListener?.onAdImpression(this)
        }
    }

    fun finishAd() {
        bannerView = null
    }
}

object VunglePrivacySettings {
    @Volatile
    private var gdprStatus: Boolean? = null
    @Volatile
    private var ccpaStatus: Boolean? = null
    @Volatile
    private var coppaStatus: Boolean? = null

    @JvmStatic
    fun setGDPRStatus(optIn: Boolean, consentMessageVersion: String?) {
        gdprStatus = optIn
    }

    @JvmStatic
    fun setCCPAStatus(optIn: Boolean) {
        ccpaStatus = optIn
    }

    @JvmStatic
    fun setCOPPAStatus(isUserCoppa: Boolean) {
        coppaStatus = isUserCoppa
    }
}
