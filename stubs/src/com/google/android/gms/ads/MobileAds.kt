// Stand-in for Google Mobile Ads' MobileAds and its ad-inspector listener (com.google.android.gms.ads;
// the SDK is not served here), as the debugging suite's testing tools call them. The stand-in's ad
// inspector has no ads to inspect: it closes at once and tells the listener, with no error.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

class AdInspectorError(val code: Int, val message: String)

fun interface OnAdInspectorClosedListener {
    fun onAdInspectorClosed(error: AdInspectorError?)
}

class MobileAds private constructor() {
    companion object {
        @JvmStatic
        fun openAdInspector(context: Context, listener: OnAdInspectorClosedListener) {
            Handler(Looper.getMainLooper()).post { listener.onAdInspectorClosed(null) }
        }
    }
}
