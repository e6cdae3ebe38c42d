package com.drabenex.xmediator.core.domain.native_

import android.view.View

/** The view a network rendered a native ad into, and which of its parts it filled. */
class NativeAdapterView(val view: View, val supportedComponents: Set<NativeComponent>)
