package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/** The ad-space filter while capping is on: the capping evaluator decides which ad spaces are blocked. */
internal class CappingAdSpaceFilter(
    private val cappingState: CappingState,
    private val cappingEvaluator: CappingEvaluator,
) : AdFactory {
    override fun createAd(adType: AdType, id: String?): Decision = cappingEvaluator.evaluate(adType, id)
}
