package com.drabenex.xmediator.mediation.unity.utils

import com.drabenex.xmediator.mediation.facebook.FacebookInitListener

/**
 * The first commit's name for Unity's bidder-token listener: the merged FacebookInitListener does
 * that work (its onUnityAdsTokenReady hands the token on as "buyer_uid", or fails with
 * TOKEN_GENERATION_FAILED).
 */
internal typealias UnityAdsBidderTokenListener = FacebookInitListener
