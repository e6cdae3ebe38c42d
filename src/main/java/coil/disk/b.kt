package coil.disk

import com.garlano.coreprovider.ads.appopen.AppOpenAd2
import com.garlano.coreprovider.ads.domain.AdNetwork2
import com.garlano.coreprovider.ads.domain.SimpleAdsConfiguration

/**
 * The app-open ad units, kept under the short name their users give it: [c] is the regular unit,
 * [d] the fast one, used while [b] (fast mode) is on. [j] creates the ad of a unit through the
 * network registered for its SDK.
 */
class b(
    private val adUnits: Map<AdNetwork2, *>,
    @JvmField var c: SimpleAdsConfiguration,
    @JvmField var d: SimpleAdsConfiguration,
    @JvmField var b: Boolean,
) {
    /** Throws IllegalArgumentException for an unknown nickname or a network without app-open ads. */
    fun j(nickname: String): AppOpenAd2 {
        val config = listOf(d, c).firstOrNull { it.nickname == nickname }
            ?: throw IllegalArgumentException("Unknown app-open unit '$nickname'")
        val network = adUnits[config.adSdk] as com.garlano.coreprovider.ads.network.AdNetwork2?
            ?: throw IllegalArgumentException("No adapter registered for ${config.adSdk}")
        return network.createAppOpenAd(config)
            ?: throw IllegalArgumentException("${config.adSdk} creates no app-open ads")
    }
}
