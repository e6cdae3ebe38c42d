/*
 * Receives the outcome of a native ad load: the NativeAd on success, or the SDK error code plus
 * response info that may be null.
 */
package io.cloudx.adapter.googlewaterfall.prefetch

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd

interface NativeLoadCallbacks {
    fun onNativeLoaded(ad: NativeAd)
    fun onFailed(code: LoadAdError.ErrorCode, responseInfo: ResponseInfo?)
}
