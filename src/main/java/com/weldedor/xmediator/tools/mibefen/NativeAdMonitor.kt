/*
 * Checks native ads with MibeFen only at show time. canShow calls shouldBlockNativeAd with the
 * mediation, the ad and its ad unit id. It allows showing unless the result is BLOCKED, and a null
 * ad is always allowed. getAdToShow returns the ad as is, and start only logs and returns its
 * initializer.
 */
package com.weldedor.xmediator.tools.mibefen

import com.mibefen.sdk.engine.AdStateResult
import com.mibefen.sdk.engine.MibeFen
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitor
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitorListener
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.xmediator.tools.mibefen.utils.toAdSdk

class NativeAdMonitor(@JvmField internal val adInfo: AdQualityAdInfo) : AdQualityAdMonitor {
    override fun canShow(): Boolean {
        val adUnitId = adInfo.adUnitId
        // The let block always yields a Boolean, so the run branch is reached only when the ad is
        // null.
        return adInfo.ad?.let { ad ->
            MibeFen.shouldBlockNativeAd(
                adInfo.mediation.toAdSdk(),
                ad,
                adUnitId,
            ).also { result ->
                XMediatorLogger.info(logTag) { "Native AdStateResult: ${result.adStateResult}, adInfo: $adInfo" }
            }.adStateResult != AdStateResult.BLOCKED
        } ?: run {
            XMediatorLogger.info(logTag) { "Native ad is null for adUnitId: ${adInfo.adUnitId}, adInfo: $adInfo" }
            true
        }
    }

    override fun getAdToShow(): Any? = adInfo.ad

    override fun start(
        listener: AdQualityAdMonitorListener,
        initializer: Any?,
    ): Any? {
        // Nothing is registered with MibeFen here. Native checks happen only in canShow.
        XMediatorLogger.info(logTag) { "Native monitor start: $adInfo" }
        return initializer
    }
}
