package com.garlano.ituner.ad.usecase

import android.os.Bundle
import com.garlano.coreprovider.ads.domain.AdNetwork2
import com.garlano.coreprovider.ads.network.AdMobNetwork
import com.garlano.ituner.AppContext

/**
 * Builds the app's ad configuration (AppContext.onCreate): the ad networks to start, by network,
 * and the placement mode that picks the ad managers.
 */
object AdConfigFactory {
    @JvmStatic
    fun createAdConfig(app: AppContext, metaData: Bundle, mode: Int): AdConfig {
        val networks = LinkedHashMap<AdNetwork2, Any>()
        networks[AdNetwork2.ADMOB] = AdMobNetwork()
        return AdConfig(app, metaData, networks, mode)
    }
}
