/*
 * Loads one native ad through a replaceable load function and hands it to waterfall callbacks as
 * an AdmobNativeAd wrapper. load passes the ad unit id and a callback object to loadFn. On success
 * the ad is wrapped, kept in held and reported with response data read by AdapterResponseReader.
 * On failure the SDK error code is mapped through toLoadErrorKind. A volatile active flag, cleared
 * by detachForServe or destroy, turns late results into no-ops, and destroy also destroys the held
 * ad, while pause and resume do nothing.
 */
package io.cloudx.adapter.googlewaterfall.prefetch

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoader
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest
import io.cloudx.adapter.googlecommon.AdLoadCallbacks
import io.cloudx.adapter.googlecommon.WaterfallAdLoader
import io.cloudx.sdk.CloudXLogger

/**
 * Pre-fetch loader for `native`. Wraps [NativeAdLoader] and delivers the loaded ad as an
 * [AdmobNativeAd] wrapper.
 */
internal class NativeLoader(
    private val adUnitId: String,
    private val logger: CloudXLogger,
    /** Overridable load seam; defaults to the real SDK call. */
    private val loadFn: (adUnitId: String, cb: NativeLoadCallbacks) -> Unit = ::realLoad
) : WaterfallAdLoader<AdmobNativeAd> {

    /**
     * Volatile so that a write from detachForServe or destroy is seen by a load callback running
     * on another thread.
     */
    @Volatile private var active = true
    /**
     * Ad from the latest successful load, kept so that destroy can release it; detachForServe
     * clears only the flag and leaves this reference in place.
     */
    private var held: AdmobNativeAd? = null

    override fun load(callbacks: AdLoadCallbacks<in AdmobNativeAd>) {
        loadFn(
            adUnitId,
            object : NativeLoadCallbacks {
                override fun onNativeLoaded(nativeAd: NativeAd) {
                    // A result arriving after detach or destroy is destroyed without being wrapped,
                    // held or reported.
                    if (!active) {
                        nativeAd.destroy()
                        return
                    }
                    val wrapper = AdmobNativeAd(nativeAd)
                    held = wrapper
                    callbacks.onLoaded(this@NativeLoader, wrapper, AdapterResponseReader.extract(nativeAd.responseInfo))
                }

                override fun onFailed(code: LoadAdError.ErrorCode, responseInfo: ResponseInfo?) {
                    if (!active) return
                    callbacks.onFailed(this@NativeLoader, code.toLoadErrorKind(), AdapterResponseReader.extract(responseInfo))
                }
            }
        )
    }

    override fun pause() {}

    override fun resume() {}

    override fun detachForServe() {
        // Mark inactive so any trailing callback is a no-op.
        active = false
    }

    override fun destroy() {
        // Cleared before teardown, so a callback that arrives during or after destroy destroys its
        // own ad instead of storing it in held.
        active = false
        // Destroys the held native ad and drops the reference.
        held?.ad?.destroy()
        held = null
        logger.d("[$adUnitId] NativeLoader destroy (NativeAd destroyed)")
    }

    private companion object {
        /**
         * Builds a request for plain NATIVE ads tagged with the cloudx request agent, and forwards
         * the SDK's success and failure results to the NativeLoadCallbacks bridge.
         */
        fun realLoad(adUnitId: String, cb: NativeLoadCallbacks) {
            val request = NativeAdRequest.Builder(adUnitId, listOf(NativeAd.NativeAdType.NATIVE))
                .setRequestAgent("cloudx").build()
            NativeAdLoader.load(request, object : NativeAdLoaderCallback {
                override fun onNativeAdLoaded(nativeAd: NativeAd) = cb.onNativeLoaded(nativeAd)
                override fun onAdFailedToLoad(error: LoadAdError) =
                    cb.onFailed(error.code, error.responseInfo)
            })
        }
    }
}
