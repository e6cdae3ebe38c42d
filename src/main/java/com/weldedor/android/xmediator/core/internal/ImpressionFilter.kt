package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * Narrows the impression statistics: to one session, a time window, some ad types or some
 * placements. A set of filters applies all of them.
 */
internal sealed class ImpressionFilter {
    data class Source(val source: String) : ImpressionFilter()

    data class Duration(val min: Long?, val max: Long?) : ImpressionFilter()

    data class AdTypes(val adTypes: Collection<AdType>) : ImpressionFilter()

    data class Placements(val placements: Collection<String>) : ImpressionFilter()
}
