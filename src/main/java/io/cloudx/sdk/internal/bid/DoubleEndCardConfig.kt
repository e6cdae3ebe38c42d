package io.cloudx.sdk.internal.bid

/** The app card shown after a VAST ad's companion (the "double end card"), from the bid's player config. */
data class DoubleEndCardConfig(
    val appName: String?,
    val appIconUrl: String?,
    val ctaText: String?,
    val clickThrough: String?,
)
