package io.cloudx.sdk

import android.content.Context
import android.widget.FrameLayout

/**
 * A banner or MREC view made by [CloudX.createBanner] / [CloudX.createMREC]. It refreshes itself
 * unless auto-refresh is stopped, in which case [load] fetches one ad at a time.
 */
abstract class CloudXAdView internal constructor(context: Context) : FrameLayout(context), CloudXDestroyable {
    abstract var listener: CloudXAdViewListener?
    abstract var revenueListener: CloudXAdRevenueListener?
    abstract val adUnitId: String

    abstract fun load()
    abstract fun startAutoRefresh()
    abstract fun stopAutoRefresh()
}
