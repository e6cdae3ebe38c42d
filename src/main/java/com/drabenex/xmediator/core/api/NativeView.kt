package com.drabenex.xmediator.core.api

import android.view.View
import android.view.ViewGroup

/** The app's native ad layout: its root and the views a network may fill, where the layout has them. */
class NativeView @JvmOverloads constructor(
    val root: ViewGroup,
    val title: View? = null,
    val body: View? = null,
    val advertiser: View? = null,
    val callToAction: View? = null,
    val icon: View? = null,
    val starRating: View? = null,
    val options: View? = null,
    val media: View? = null,
)
