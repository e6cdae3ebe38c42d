package io.perfmark

import com.garlano.coreprovider.ads.domain.AdFormat2
import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata
import com.garlano.coreprovider.ads.domain.PaidAdValue
import com.garlano.coreprovider.ads.domain.RemoteFrequencyCap
import com.garlano.coreprovider.ads.interstitials.InterstitialTypeMixDisplay
import com.garlano.ituner.ad.AdManager
import com.garlano.ituner.ad.listener.AdEvent
import com.garlano.ituner.ad.listener.OnAdEvent
import com.garlano.ituner.ad.listener.OnAdEventMetadata
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The ad managers' shared helper, kept under the short name its callers use: the instance answers
 * the interstitial rules (frequency caps, zapping clicks, cooldown, strategy) and reports a show
 * that could not happen; the static calls hand ad events to [AdManager.adEventTracker].
 */
class c {

    /** Frequency caps parsed from remote config by the ad configuration. */
    fun q(): List<RemoteFrequencyCap> = AdManager.adComponents.frequencyCaps

    /** Zapping clicks before an interstitial may show. */
    fun o(): Int = remoteLong(KEY_CLICKS, DEFAULT_CLICKS.toLong()).toInt()

    /** Milliseconds after the last dismissal before an interstitial may show. */
    fun p(): Long = remoteLong(KEY_COOLDOWN_SECONDS, DEFAULT_COOLDOWN_SECONDS) * 1000L

    /** How clicks and cooldown combine: TIMER (either one), CLICK (both); TIMER unless set. */
    fun n(): InterstitialTypeMixDisplay =
        if (FirebaseRemoteConfig.getInstance().getString(KEY_STRATEGY).equals("CLICK", ignoreCase = true)) {
            InterstitialTypeMixDisplay.CLICK
        } else InterstitialTypeMixDisplay.TIMER

    /** An interstitial that was asked for could not be shown. */
    fun y() = track(OnAdEvent(OnAdEvent.ADS_SHOW_FAILED, AdFormat2.INTERSTITIAL))

    private fun remoteLong(key: String, default: Long): Long {
        val value = FirebaseRemoteConfig.getInstance().getValue(key)
        return if (value.source == FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT || value.source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
            runCatching { value.asLong() }.getOrDefault(default)
        } else default
    }

    companion object {
        private const val KEY_STRATEGY = "INTERSTITIAL_STRATEGY"
        private const val KEY_CLICKS = "INTERSTITIAL_ZAPPING_CLICKS"
        private const val KEY_COOLDOWN_SECONDS = "INTERSTITIAL_COOLDOWN_SECONDS"
        private const val DEFAULT_CLICKS = 3
        private const val DEFAULT_COOLDOWN_SECONDS = 180L

        /** Clicked. */
        @JvmStatic fun v() = track(OnAdEvent(OnAdEvent.ADS_CLICKED))

        /** Impression (shown). */
        @JvmStatic fun x(format: AdFormat2?) = track(OnAdEvent(OnAdEvent.ADS_SHOW, format))

        /** Loaded. */
        @JvmStatic fun z(format: AdFormat2?) = track(OnAdEvent(OnAdEvent.ADS_LOADED, format))

        /** Paid. */
        @JvmStatic fun A(format: AdFormat2?, value: PaidAdValue?) = track(OnAdEvent(OnAdEvent.ADS_PAID, format, value))

        /** Load metadata event (OnAdEventMetadata type). */
        @JvmStatic fun w(type: Int, format: AdFormat2, metadata: AdRequestLoadMetadata) =
            track(OnAdEventMetadata(type, format, metadata))

        private fun track(event: AdEvent) {
            // Events raised before the application set the tracker are dropped.
            runCatching { AdManager.adEventTracker }.getOrNull()?.trackAdEvent(event)
        }
    }
}
