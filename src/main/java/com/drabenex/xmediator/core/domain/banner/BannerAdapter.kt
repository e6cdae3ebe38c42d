package com.drabenex.xmediator.core.domain.banner

import android.view.View
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable

/**
 * A banner: once loaded, [view] holds the ad's view. With [networkImpressionAware] the adapter
 * reports impressions itself through onNetworkImpression.
 */
interface BannerAdapter : Loadable {
    var view: View?
    var showListener: AdapterShowListener?
    var networkImpressionAware: Boolean
}
