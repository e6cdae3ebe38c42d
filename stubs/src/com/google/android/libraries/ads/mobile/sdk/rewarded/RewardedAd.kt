// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk:ads-mobile-sdk).
// A rewarded ad: shown like an interstitial; the user earns the reward when the shown ad is closed.
package com.google.android.libraries.ads.mobile.sdk.rewarded

import android.app.Activity
import com.google.android.libraries.ads.mobile.sdk.common.AdFormat
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.AdServing
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenAd
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo

class RewardedAd private constructor(responseInfo: ResponseInfo) : FullScreenAd(responseInfo) {
    var adEventCallback: RewardedAdEventCallback? = null
    override val eventCallback get() = adEventCallback
    override val adFormat get() = AdFormat.REWARDED
    private var rewardListener: OnUserEarnedRewardListener? = null

    fun show(activity: Activity, onUserEarnedRewardListener: OnUserEarnedRewardListener) {
        rewardListener = onUserEarnedRewardListener
        show(activity)
    }

    override fun onClosing() {
        rewardListener?.onUserEarnedReward(RewardItem(1, "reward"))
        rewardListener = null
    }

    companion object {
        @JvmStatic
        fun load(adRequest: AdRequest, adLoadCallback: AdLoadCallback<RewardedAd>) =
            AdServing.load(adRequest, adLoadCallback) { RewardedAd(it) }
    }
}
