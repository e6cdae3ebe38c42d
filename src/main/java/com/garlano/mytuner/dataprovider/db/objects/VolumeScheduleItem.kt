package com.garlano.mytuner.dataprovider.db.objects

/**
 * One saved volume change: when it happened and the volume before and after.
 */
data class VolumeScheduleItem(
    val id: Long,
    val startDate: String,
    val startVolume: Float,
    val endVolume: Float,
)
