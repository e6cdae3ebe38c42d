package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/** The ad-space filter while capping is off: no ad space is blocked. */
internal object NoOpAdSpaceFilter : AdFactory {
    override fun createAd(adType: AdType, id: String?): Decision = Decision(emptyList())
}
