/*
 * Pairs a loaded BannerAd with the AdView it was loaded into and holds the event handlers that the
 * loader's callback forwards to.
 */
package io.cloudx.adapter.googlewaterfall.prefetch

import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import com.google.android.libraries.ads.mobile.sdk.common.AdValue

class AdmobBannerAd(
    val adView: AdView,
    val bannerAd: BannerAd,
) {
    /**
     * An event whose handler is left null is dropped.
     */
    var onClick: (() -> Unit)? = null
    var onImpression: (() -> Unit)? = null
    var onPaid: ((AdValue) -> Unit)? = null
    var onExpand: (() -> Unit)? = null
    var onCollapse: (() -> Unit)? = null
}
