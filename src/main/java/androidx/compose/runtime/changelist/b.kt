package androidx.compose.runtime.changelist

import android.content.Context
import com.amazon.device.ads.AdRegistration
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInterstitial
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinRewardedAd

/**
 * Not Compose code: one of the app's merged tasks, under the name its callers use; the kind picks
 * the task. Kind 6 (StartupInitializer's step 8) is the Amazon setup: it registers the app id with
 * APS. The slot ids it is handed (AmazonAdConfig) are kept with it; no built code reads them.
 * Kinds 9 (AppLovinInterstitial) and 10 (ApplovinRewardedAd) are the onAdBlocked log messages:
 * the ad, then the ad-quality ad info and blocked info.
 */
class b(private val first: Any?, private val second: Any?, private val third: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            6 -> AdRegistration.getInstance(second as String, first as Context)
            9 -> "${(first as AppLovinInterstitial).describeBid()} onAdBlocked $second blockedInfo: $third"
            10 -> "${(first as ApplovinRewardedAd).describe()} onAdBlocked $second blockedInfo: $third"
            else -> Unit
        }
    }
}
