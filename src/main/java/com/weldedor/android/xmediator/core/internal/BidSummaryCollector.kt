package com.weldedor.android.xmediator.core.internal

/**
 * Reads recent bid entries from [BidStore] and returns them grouped
 * by their group key, each group showing a lifecycle summary:
 * - Single bid:    {"first":{"network":"X","cpm":1.5}}
 * - Multiple bids: {"first":{"network":"X","cpm":1.5},"last":{"network":"Y","cpm":2.0}}
 * At most MAX_GROUPS_PER_AD groups are returned.
 */
internal class BidSummaryCollector(
    private val repository: BidStore,
    private val adUnitId: String,
) {

    suspend fun collect(): List<Map<String, Any?>> {
        val entries = repository.bidDao.getRecentBids(adUnitId, repository.windowMs.get(), Int.MAX_VALUE)

        // groupBy keeps first-appearance order, and order within each group, so first and last
        // follow the DAO's ordering.
        val groups = entries.groupBy { it.groupKey }
            .map { (_, bids) ->
                if (bids.size > 1) {
                    val first = bids.first()
                    val last = bids.last()
                    mapOf(
                        "first" to mapOf("network" to first.network, "cpm" to first.cpm),
                        "last" to mapOf("network" to last.network, "cpm" to last.cpm),
                    )
                } else {
                    val bid = bids.first()
                    mapOf("first" to mapOf("network" to bid.network, "cpm" to bid.cpm))
                }
            }
        // The DAO returns entries, not groups, so cap groups here. Five groups yield the
        // first three. No entries yield an empty list.
        return if (groups.isNotEmpty()) groups.subList(0, minOf(MAX_GROUPS_PER_AD, groups.size)) else emptyList()
    }

    companion object {
        private const val MAX_GROUPS_PER_AD: Int = 3
    }
}
