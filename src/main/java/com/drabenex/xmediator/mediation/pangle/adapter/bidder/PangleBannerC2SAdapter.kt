/*
 * Requests a Pangle banner bid. getBids passes the slot's bidder ad-unit id and a request sized
 * from bannerSize to the SDK loader. It also passes a PangleBannerLoadListener holding the
 * wrapCallback continuation and this adapter, and that listener's resume becomes the Either that
 * getBids returns.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.wrapCallback

internal class PangleBannerC2SAdapter(
    private val bannerSize: BannerSize,
    val bidSlot: BidSlot,
) : BidderAdapter {

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> = wrapCallback {
        PAGBannerAd.loadAd(bidSlot.adIds.bidder, buildRequest(), PangleBannerLoadListener(it, this))
    }

    /**
     * Width and height are copied as they are from bannerSize, with no scaling or unit conversion
     * here.
     */
    private fun buildRequest() = PAGBannerRequest(PAGBannerSize(bannerSize.width, bannerSize.height))

    companion object
}
