/*
 * Translates InMobi banner callbacks into the adapter's listener calls. Clicks, display and
 * impressions go to showListener, load success and failure go to loadListener, and the other
 * callbacks are only logged. Every listener call is a safe call, so an event that arrives before a
 * listener is set is dropped.
 */
package com.drabenex.xmediator.mediation.inmobi

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.inmobi.utils.loggerCategory
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener

class InMobiBannerEventListener(
    private val adapter: InMobiBannerAdapter
) : BannerAdEventListener() {

    override fun onAdClicked(ad: InMobiBanner, map: Map<Any, Any>) {
        XMediatorLogger.debug(loggerCategory) { "onAdClicked" }
        adapter.showListener?.onClicked()
    }

    override fun onAdDismissed(banner: InMobiBanner) {
        XMediatorLogger.debug(loggerCategory) { "onAdDismissed" }
    }

    override fun onAdDisplayed(banner: InMobiBanner) {
        adapter.showListener?.onShowed()
    }

    /**
     * Fetch results are only logged; the load outcome is reported from onAdLoadSucceeded and
     * onAdLoadFailed.
     */
    override fun onAdFetchFailed(banner: InMobiBanner, status: InMobiAdRequestStatus) {
        XMediatorLogger.debug(loggerCategory) { "onAdFetchFailed" }
    }

    override fun onAdFetchSuccessful(ad: InMobiBanner, info: AdMetaInfo) {
        XMediatorLogger.debug(loggerCategory) { "onAdFetchSuccessful" }
    }

    override fun onAdImpression(ad: InMobiBanner) {
        XMediatorLogger.debug(loggerCategory) { "onAdImpression" }
        // Forwarded as a network impression, in line with networkImpressionAware being true on the
        // adapter.
        adapter.showListener?.onNetworkImpression()
    }

    override fun onAdLoadFailed(ad: InMobiBanner, status: InMobiAdRequestStatus) {
        XMediatorLogger.warning(loggerCategory) {
            "Inmobi onAdLoadFailed: $status"
        }
        // The status code's enum ordinal becomes the numeric code, so it shifts if the enum
        // constants are reordered.
        adapter.loadListener?.onFailedToLoad(
            AdapterLoadError.RequestFailed(
                adapterCode = status.statusCode.ordinal,
                errorMessage = status.message
            )
        )

    }

    override fun onAdLoadSucceeded(ad: InMobiBanner, info: AdMetaInfo) {
        XMediatorLogger.debug(loggerCategory) { "onAdLoadSucceeded" }

        // Only the creative id from the meta info is passed on.
        adapter.loadListener?.onLoaded(
            AdapterLoadInfo(
                creativeId = info.creativeID
            )
        )
    }

    /**
     * Payload creation results are only logged; nothing is forwarded.
     */
    override fun onRequestPayloadCreated(payload: ByteArray?) {
        XMediatorLogger.debug(loggerCategory) { "onRequestPayloadCreated" }
    }

    override fun onRequestPayloadCreationFailed(status: InMobiAdRequestStatus) {
        XMediatorLogger.debug(loggerCategory) { "onRequestPayloadCreationFailed" }
    }

    override fun onRewardsUnlocked(banner: InMobiBanner, map: Map<Any, Any>) {
        XMediatorLogger.debug(loggerCategory) { "onRewardsUnlocked" }
    }

    override fun onUserLeftApplication(banner: InMobiBanner) {
        XMediatorLogger.debug(loggerCategory) { "onUserLeftApplication" }
    }
}
