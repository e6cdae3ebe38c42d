/*
 * Holds settings values: feature toggle names, logger configuration, an optional segmentation
 * session configuration, optional placement names and plugin configurations.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.config.LoggersConfiguration

internal data class Settings(
    val toggles: Set<String>,
    val loggersConfiguration: LoggersConfiguration,
    val segmentationSessionConfiguration: SegmentationSessionConfig?,
    val placements: Set<String>?,
    val plugins: List<PluginConfig2>,
) {
    /**
     * Lists every field in declaration order; absent placements or
     * segmentationSessionConfiguration print as null.
     */
    override fun toString() =
        "Settings(toggles=$toggles, loggersConfiguration=$loggersConfiguration, " +
            "segmentationSessionConfiguration=$segmentationSessionConfiguration, placements=$placements, " +
            "plugins=$plugins)"
}
