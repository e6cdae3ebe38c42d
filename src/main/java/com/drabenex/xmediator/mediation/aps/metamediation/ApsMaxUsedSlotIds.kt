/*
 * Process-wide, thread-safe set of bid IDs already claimed by ApsMaxClientBidderAdapter.
 */
package com.drabenex.xmediator.mediation.aps.metamediation

import java.util.concurrent.ConcurrentSkipListSet

internal object ApsMaxUsedSlotIds {
    val usedSlotIds: ConcurrentSkipListSet<String> = ConcurrentSkipListSet<String>()
}
