/*
 * View references for rendering a native ad; only root is required, and each other view may be
 * null when the layout lacks it.
 */
package com.garlano.coreprovider.ads.natives.data

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

data class NativeAdViewBindings(
    val root: ViewGroup,
    val iconFrame: ViewGroup?,
    val iconView: ImageView?,
    val mediaViewContainer: ViewGroup?,
    val headlineView: TextView?,
    val callToActionView: View?,
    val priceView: TextView?
)
