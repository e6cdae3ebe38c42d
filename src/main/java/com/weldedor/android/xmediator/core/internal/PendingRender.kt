package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration

/**
 * A native show requested before the ad was ready: how to render it and for which ad space.
 */
internal data class PendingRender(val configuration: NativeRenderConfiguration, val adSpace: String?)
