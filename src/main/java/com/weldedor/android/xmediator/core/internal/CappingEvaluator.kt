package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/** Decides from the capping rules which of an ad type's ad spaces are capped. */
internal class CappingEvaluator(
    private val cappingRuleRepository: CappingRuleRepository,
) {
    fun evaluate(adType: AdType, adSpace: String?): Decision =
        Decision(cappingRuleRepository.blockedBy(adType, adSpace))
}
