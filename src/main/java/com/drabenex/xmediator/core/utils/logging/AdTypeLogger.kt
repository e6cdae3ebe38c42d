package com.drabenex.xmediator.core.utils.logging

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/** Logs for one ad request: under the ad type's category, each line tagged with its placement and request id. */
class AdTypeLogger(
    val adType: AdType,
    val requestId: String,
    val placementId: String,
) {
    private val category = Category(adType.longName.uppercase())

    fun log(level: Level, message: () -> Any?) {
        val line = { "[$placementId] (rid:$requestId) ${message()}" }
        when (level) {
            Level.DEBUG -> XMediatorLogger.debug(category, line)
            Level.INFO -> XMediatorLogger.info(category, line)
            Level.WARN -> XMediatorLogger.warning(category, line)
            Level.ERROR -> XMediatorLogger.error(category, line)
        }
    }
}
