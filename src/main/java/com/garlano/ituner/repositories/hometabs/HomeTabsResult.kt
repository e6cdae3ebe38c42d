package com.garlano.ituner.repositories.hometabs

/**
 * A tab list paired with its origin; the repository caches one of these.
 */
data class HomeTabsResult(
    val tabs: List<HomeTabInfo>,
    /**
     * Where this snapshot came from.
     */
    val source: Source,
) {
    enum class Source {
        REMOTE,

        FALLBACK_CACHED,

        /** Built-in default tabs. */
        FALLBACK_STATIC
    }
}
