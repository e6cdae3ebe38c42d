package com.garlano.ituner.ad.usecase

import android.os.Bundle
import com.garlano.coreprovider.ads.domain.AdNetwork2
import com.garlano.coreprovider.ads.network.AdMobNetwork
import com.garlano.coreprovider.ads.network.CloudXNetwork
import com.garlano.coreprovider.ads.network.XMediatorNetwork
import com.garlano.ituner.AppContext
import com.tordato.radios.sg.R

/**
 * Builds the app's ad configuration (AppContext.onCreate): the ad networks to start, by network,
 * and the placement mode that picks the ad managers. CloudX and the mediation SDK (X3M) run beside
 * AdMob in every mode, as the ad units of each mode (local defaults, remote config "network":
 * "cloudx" or "x3m") can name them.
 */
object AdConfigFactory {
    @JvmStatic
    fun createAdConfig(app: AppContext, metaData: Bundle, mode: Int): AdConfig {
        val networks = LinkedHashMap<AdNetwork2, Any>()
        networks[AdNetwork2.ADMOB] = AdMobNetwork()
        networks[AdNetwork2.CLOUDX] = CloudXNetwork(app.getString(R.string.cloudx_app_key))
        networks[AdNetwork2.X3M] = XMediatorNetwork(app.getString(R.string.xmediator_app_id))
        return AdConfig(app, metaData, networks, mode)
    }
}
