// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk:ads-mobile-sdk).
// What interstitial and app-open ads share: shown once, in AdActivity.
package com.google.android.libraries.ads.mobile.sdk.common

import android.app.Activity
import android.content.Intent

abstract class FullScreenAd internal constructor(override val responseInfo: ResponseInfo) : Ad {
    internal abstract val eventCallback: FullScreenContentCallback?
    private var used = false

    fun show(activity: Activity) {
        val callback = eventCallback
        if (used || showing != null) {
            callback?.onAdFailedToShowFullScreenContent(FullScreenContentError(FullScreenContentError.ErrorCode.AD_REUSED, "The ad was already shown"))
            return
        }
        used = true
        showing = this
        activity.startActivity(Intent(activity, AdActivity::class.java))
    }

    internal fun onShown() {
        val callback = eventCallback ?: return
        callback.onAdShowedFullScreenContent()
        callback.onAdImpression()
        callback.onAdPaid(AdServing.paidValue())
    }

    internal fun onDismissed() {
        if (showing === this) showing = null
        onClosing()
        eventCallback?.onAdDismissedFullScreenContent()
    }

    /** Called as the shown ad closes, before the dismissed event. */
    internal open fun onClosing() {}

    internal companion object {
        @Volatile var showing: FullScreenAd? = null
    }
}
