package com.drabenex.xmediator.core.domain.native_

import androidx.annotation.LayoutRes

/**
 * How a native ad is rendered: the layout its views are inflated from.
 */
data class NativeRenderConfiguration(@LayoutRes val layout: Int)
