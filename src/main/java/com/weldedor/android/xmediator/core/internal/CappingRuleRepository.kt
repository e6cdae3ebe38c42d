package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import java.util.concurrent.ConcurrentHashMap

/**
 * The capping rules in force and what they block: per ad type, the ad spaces (or all of the
 * type's, under a null ad space) whose cap is reached, with the ids of the rules that capped them.
 */
internal class CappingRuleRepository(
    private val cappingRuleSet: CappingRuleSet,
    private val cappingState: CappingState,
    private val cappingContext: CappingContext,
) {
    private val blocked = ConcurrentHashMap<Pair<AdType, String?>, List<String>>()

    fun block(adType: AdType, adSpace: String?, ruleIds: List<String>) {
        blocked[adType to adSpace] = ruleIds
    }

    fun blockedBy(adType: AdType, adSpace: String?): List<String> =
        blocked[adType to null].orEmpty() + if (adSpace != null) blocked[adType to adSpace].orEmpty() else emptyList()
}
