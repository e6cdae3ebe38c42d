/*
 * Wraps one AdMob app-open ad for a configured unit: load2 starts a request on the main thread, an
 * AppOpenLoadCallback receives the result and writes the loaded ad and its metadata back into this
 * object, and show displays the stored ad. The plain fields are changed inside mainThread blocks,
 * while loadInProgress and destroyed are atomic flags read before a request starts. After destroy,
 * later loads are skipped and the stored ad and its event callback are dropped.
 */
package com.garlano.coreprovider.ads.appopen

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata
import com.garlano.coreprovider.ads.domain.SimpleAdsConfiguration
import androidx.core.os.bundleOf
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAd
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

/** Runs [block] right away when called on the main thread, otherwise posts it to the main looper. */
internal fun mainThread(block: () -> Unit) {
    // Comparing the current looper with the main looper tells whether the caller is already on the
    // main thread.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        block()
        return
    }
    // Posting means the block runs later, after the caller has returned.
    Handler(Looper.getMainLooper()).post { block() }
}

class AdMobAppOpenAd(val unit: SimpleAdsConfiguration) : AppOpenAd2 {

    /**
     * Set true and false by the load callback on show, dismiss and failed show.
     */
    var isShowing = false
    /**
     * Replaced with a fresh record each time an AppOpenLoadCallback is constructed, that is on
     * every request.
     */
    var adState: AdRequestLoadMetadata? = null

    var appOpenAd: AppOpenAd? = null

    /**
     * Cleared by the callback on load success or failure; compareAndSet lets only one request run
     * at a time.
     */
    val loadInProgress = AtomicBoolean()
    val destroyed = AtomicBoolean()

    override fun isAdLoaded(): Boolean = appOpenAd != null

    override fun destroy() {
        destroyed.set(true)
        mainThread {
            appOpenAd?.adEventCallback = null
            appOpenAd = null
        }
    }

    /**
     * Returns without loading when an ad is already stored.
     */
    override fun load2(forceReload: Boolean?, callback: AppOpenCallback) {
        if (isAdLoaded()) return

        Timber.d("$this load")
        mainThread {
            // Checked inside the posted block, so a destroy or another load that happened before
            // the block ran is still seen.
            if (destroyed.get() || !loadInProgress.compareAndSet(false, true)) return@mainThread
            val request = AdRequest.Builder(unit.adUnitId)
            // Without ads consent the request asks for non-personalised ads.
            if (forceReload == true) request.setGoogleExtrasBundle(bundleOf("npa" to "1"))
            // Constructing the callback resets adState before the request is sent.
            AppOpenAd.load(request.build(), AppOpenLoadCallback(this, callback))
        }
    }

    /**
     * Returns false without showing when already showing or nothing is loaded; true only means
     * show was requested.
     */
    override fun show(activity: Activity): Boolean {
        if (isShowing) {
            Timber.d("AdMobAppOpen show() was called while isShowing == true")
            return false
        }

        if (!isAdLoaded()) {
            Timber.d("AdMobAppOpen show() was called before AdMob was ready")
            return false
        }
        Timber.d("$this show")
        appOpenAd?.show(activity)
        return true
    }

    override fun toString() = "AdMobAppOpen(nickname=${unit.nickname})"
}
