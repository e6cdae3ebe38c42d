package com.weldedor.android.xmediator.core.internal

/** An A/B test the device was in, as written into a crash report. */
data class AbTestSource(
    @JvmField val id: Long,
    @JvmField val type: String,
    @JvmField val name: String,
    @JvmField val group: String,
)
