/*
 * Holds default regular and fast ad configurations plus a fast-mode flag; toString labels the flag
 * isFastModeEnabled.
 */
package com.garlano.ituner.ad.usecase.localdefaults

import com.garlano.coreprovider.ads.domain.SimpleAdsConfiguration

data class DefaultAppOpens(
    val regular: SimpleAdsConfiguration,
    val fast: SimpleAdsConfiguration,
    val fastModeEnabled: Boolean
) {

    override fun toString(): String {
        return "DefaultAppOpens(regular=$regular, fast=$fast, isFastModeEnabled=$fastModeEnabled)"
    }
}
