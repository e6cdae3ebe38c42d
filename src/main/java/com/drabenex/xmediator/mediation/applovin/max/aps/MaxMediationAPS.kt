/*
 * Java callers store one APS result per slot through the static setters. Each result is tagged
 * with a key that says whether it is an ad response or an ad error, and each set is logged at info
 * level. popResponseFor hands an entry to module code once by removing it.
 */
package com.drabenex.xmediator.mediation.applovin.max.aps

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.applovin.internal.LogTags
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the latest APS response or error per slot id, stored as a pair of
 * (key, value), until it is popped.
 */
object MaxMediationAPS {

    /**
     * A later set for the same slot replaces the earlier entry, whether that was an error or a
     * response. The concurrent map lets the setters and the pop run on different threads.
     */
    private val responsesBySlot = ConcurrentHashMap<String, Pair<String?, *>>()
    private fun describeAdError(slotId: String) = """APS setAdError for slotId $slotId"""
    private fun describeAdResponse(slotId: String) = """APS setAdResponse for slotId $slotId"""

    @JvmStatic
    fun setAdError(slotId: String, error: Any) {
        XMediatorLogger.info(LogTags.apsTag) { describeAdError(slotId) }
        responsesBySlot[slotId] = "amazon_ad_error" to error
    }

    @JvmStatic
    fun setAdResponse(slotId: String, response: Any) {
        XMediatorLogger.info(LogTags.apsTag) { describeAdResponse(slotId) }
        responsesBySlot[slotId] = "amazon_ad_response" to response
    }

    /**
     * Returns null when nothing was stored for the slot or the entry was already popped.
     */
    internal fun popResponseFor(slotId: String): Pair<String?, *>? = responsesBySlot.remove(slotId)
}
