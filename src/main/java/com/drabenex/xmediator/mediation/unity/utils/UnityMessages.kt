package com.drabenex.xmediator.mediation.unity.utils

import com.unity3d.ads.UnityAds

internal object UnityMessages {
    const val InitializationSucceeded = "Unity Ads initialized"

    fun InitializationFailedWithMessage(error: UnityAds.UnityAdsInitializationError, message: String) =
        "Unity Ads initialization failed => $error with message $message"
}
