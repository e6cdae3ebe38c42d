package com.weldedor.android.xmediator.core.debuggingsuite.shared.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/** An image the suite names by network; it shows the network's name to accessibility services. */
class RemoteImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs)

/** Names the image after the network; the network's logo URL is not known to the app, so no image is set. */
fun RemoteImageView.setNetworkImageUrlByName(networkName: String) {
    contentDescription = networkName
    setImageDrawable(null)
}
