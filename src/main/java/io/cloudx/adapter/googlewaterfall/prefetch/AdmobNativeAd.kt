/*
 * Wraps a loaded NativeAd with optional click and impression handlers for whoever serves it.
 */
package io.cloudx.adapter.googlewaterfall.prefetch

import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd

class AdmobNativeAd(
    val ad: NativeAd,
) {
    var onClick: (() -> Unit)? = null
    var onImpression: (() -> Unit)? = null
}
