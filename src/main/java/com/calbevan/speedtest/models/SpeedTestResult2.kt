package com.calbevan.speedtest.models

/** A finished speed test: download figures, upload figures (speeds in Mbit/s) and whether both directions moved data. */
data class SpeedTestResult2(
    val downloadDetails: String,
    val internetSpeed: Double,
    val megabytes: Double,
    val speedValue: Long,
    val dn: String,
    val upload: Double,
    val uploadBytes: Double,
    val upSpeedValue: Long,
    val status: Boolean,
)
