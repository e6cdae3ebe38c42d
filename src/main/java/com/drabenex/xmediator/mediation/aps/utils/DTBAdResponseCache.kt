package com.drabenex.xmediator.mediation.aps.utils

import com.amazon.device.ads.DTBAdResponse
import java.util.concurrent.ConcurrentHashMap

/** APS bid responses kept by slot id, so one response serves the bid and, later, the banner render. */
class DTBAdResponseCache {
    val responses: MutableMap<String, Any> = ConcurrentHashMap()

    fun get(id: String): DTBAdResponse? = responses[id] as? DTBAdResponse

    fun put(id: String, response: DTBAdResponse) {
        responses[id] = response
    }
}
