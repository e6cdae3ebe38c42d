package com.weldedor.android.xmediator.core.internal

/** The user-segmentation session the settings hand out: its id, segments, when it was made and how long it holds. */
data class SegmentationSessionConfig(
    val id: String,
    val segments: List<String>,
    val timestamp: Long,
    val expiration: Long,
    val extras: Map<String, Any?>,
)
