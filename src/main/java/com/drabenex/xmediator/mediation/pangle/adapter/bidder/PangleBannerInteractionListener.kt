/*
 * Receives Pangle banner interaction callbacks and logs each one with the render's adType. Clicks
 * and dismissals are forwarded to the render's showListener when it is set, while the showed
 * callback is only logged; showListener is read on every call, so a listener set later is still
 * reached.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.loggerCategory

internal class PangleBannerInteractionListener(
    private val render: PangleBannerC2SRender,
): PAGBannerAdInteractionListener {

    override fun onAdShowed() {
        XMediatorLogger.debug(Category.loggerCategory) { "ON_AD_SHOWED: ${render.adType}}" }
    }

    override fun onAdClicked() {
        XMediatorLogger.debug(Category.loggerCategory) { "ON_AD_CLICKED: ${render.adType}" }
        render.showListener?.onClicked()
    }

    override fun onAdDismissed() {
        XMediatorLogger.debug(Category.loggerCategory) { "ON_AD_DISMISSED: ${render.adType}" }
        render.showListener?.onDismissed()
    }
}
