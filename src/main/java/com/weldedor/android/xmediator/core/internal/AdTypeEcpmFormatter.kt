package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * The loaded-ad log line for an ad type and the eCPM its network reported.
 */
object AdTypeEcpmFormatter {
    @JvmStatic
    fun format(adType: AdType, ecpm: Float): String = "$adType adapter onAdLoaded() received (reportedEcpm=$ecpm)"
}
