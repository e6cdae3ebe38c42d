/*
 * Relays Pangle interstitial interaction callbacks: showed, clicked and dismissed are each logged
 * with the render's adType and forwarded to its showListener, and nothing is forwarded while that
 * is null. The render installs this listener just before showing and removes it on destroy.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.loggerCategory

internal class PangleInterstitialInteractionListener(
    private val render: PangleInterstitialC2SRender,
): PAGInterstitialAdInteractionListener {

    override fun onAdShowed() {
        XMediatorLogger.debug(Category.loggerCategory) { "ON_AD_SHOWED: ${render.adType}" }
        render.showListener?.onShowed()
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
