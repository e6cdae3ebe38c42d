package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/** Keeps the segmentation session configuration that the settings or the init response carry. */
internal class NetworkInitializer {
    @Volatile
    var configuration: SegmentationSessionConfig? = null
        private set

    fun start() {
        XMediatorLogger.debug(Category.initialization) { "Segmentation session: $configuration" }
    }

    fun initialize(config: SegmentationSessionConfig) {
        configuration = config
    }

    operator fun invoke(config: SegmentationSessionConfig) = initialize(config)
}
