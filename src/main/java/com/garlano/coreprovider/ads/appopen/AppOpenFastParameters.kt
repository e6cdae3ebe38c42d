/*
 * Holds remote settings for a fast app-open ad unit and turns them into a SimpleAdsConfiguration.
 */
package com.garlano.coreprovider.ads.appopen

import com.garlano.coreprovider.ads.domain.AdNetwork2
import com.garlano.coreprovider.ads.domain.SimpleAdsConfiguration

data class AppOpenFastParameters(
    val isFastModeEnabled: Boolean,
    val adUnit: String,
    val nickname: String,
    val networkType: AdNetwork2 = AdNetwork2.ADMOB,
) {
    /**
     * The nickname gets a suffix, so "splash" becomes "splash_fast", and fromRemoteConfig is
     * always true.
     */
    fun toAdUnitConfig(): SimpleAdsConfiguration = SimpleAdsConfiguration(
            nickname = "${nickname}_fast",
            adSdk = networkType,
            adUnitId = adUnit,
            fromRemoteConfig = true
        )

    companion object {
        // Fallback with fast mode turned off.
        val DEFAULT = AppOpenFastParameters(
            isFastModeEnabled = false,
            adUnit = "",
            nickname = ""
        )
    }
}
