package io.cloudx.sdk

/** The reward of a rewarded ad unit. */
data class CloudXReward(val label: String, val amount: Int)
