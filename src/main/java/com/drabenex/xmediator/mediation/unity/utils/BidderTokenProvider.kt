package com.drabenex.xmediator.mediation.unity.utils

/**
 * Declares no members or constructor parameters, so it holds no state and does nothing by itself.
 */
class BidderTokenProvider
