package io.cloudx.sdk.internal

/** Ad types as the auction and telemetry name them. */
enum class AdType { Banner, MREC, Interstitial, Rewarded, AppOpen, Native }
