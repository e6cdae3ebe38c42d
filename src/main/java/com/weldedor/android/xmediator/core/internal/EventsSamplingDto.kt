/*
 * Gson-bound list of event-origin names per ad type under short JSON keys, converted into a
 * SamplingConfig of EventOrigin values.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

data class EventsSamplingDto(
    @SerializedName("ban") private val banner: List<String>?,
    @SerializedName("itt") private val interstitial: List<String>?,
    @SerializedName("rew") private val rewarded: List<String>?,
    @SerializedName("apo") private val appOpen: List<String>?,
    @SerializedName("nat") private val nativeAd: List<String>?,
) {
    /**
     * A missing key stays null in the config rather than becoming an empty list. Names for which
     * EventOrigin.fromName gives null are dropped, so ["x", "y"] with only "x" known yields a
     * single origin.
     */
    fun toSamplingConfig() = SamplingConfig(
        banner = banner?.mapNotNull(EventOrigin::fromName),
        interstitial = interstitial?.mapNotNull(EventOrigin::fromName),
        rewarded = rewarded?.mapNotNull(EventOrigin::fromName),
        appOpen = appOpen?.mapNotNull(EventOrigin::fromName),
        native = nativeAd?.mapNotNull(EventOrigin::fromName),
    )

    /**
     * Prints the raw name lists as read from JSON, not the converted origins.
     */
    override fun toString() = "EventsSamplingDTO(" +
            "banner=$banner, " +
            "interstitial=$interstitial, " +
            "rewarded=$rewarded, " +
            "appOpen=$appOpen, " +
            "native=$nativeAd" +
            ")"
}
