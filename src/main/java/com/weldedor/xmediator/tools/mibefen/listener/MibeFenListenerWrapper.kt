package com.weldedor.xmediator.tools.mibefen.listener

import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdBlockedInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitorListener
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.listeners.AHListener
import com.weldedor.xmediator.tools.mibefen.logTag

/**
 * The listener MibeFen is given for one monitored ad: a block verdict reaches the SDK's
 * ad-quality listener with the reasons MibeFen gave.
 */
class MibeFenListenerWrapper(
    private val adQualityAdListener: AdQualityAdMonitorListener,
    private val adInfo: AdQualityAdInfo,
    private val checkReloadFlag: Boolean,
) : AHListener {
    override fun onAdBlocked(ad: Any?, unitId: String?, adFormat: AdFormat?, reasons: Array<String>?) {
        XMediatorLogger.info(logTag) { "Ad blocked (checkReloadFlag=$checkReloadFlag): $adInfo, reasons: ${reasons?.toList()}" }
        adQualityAdListener.onAdBlocked(
            adInfo,
            AdQualityAdBlockedInfo(reasons?.joinToString(), mapOf("unit_id" to unitId, "ad_format" to adFormat?.name)),
        )
    }
}
