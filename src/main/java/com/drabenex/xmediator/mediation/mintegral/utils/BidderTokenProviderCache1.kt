/*
 * Exposes BidManager.getBuyerUid as a function from an optional Context to an optional buyer-uid
 * string.
 */
package com.drabenex.xmediator.mediation.mintegral.utils

import android.content.Context
import com.mbridge.msdk.mbbid.out.BidManager

internal object BidderTokenProviderCache1 : (Context?) -> String? {
    override fun invoke(p1: Context?): String? {
        return BidManager.getBuyerUid(p1)
    }
}
