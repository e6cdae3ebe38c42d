package com.garlano.coreprovider.ads.appopen

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata
import com.garlano.coreprovider.ads.domain.SimpleAdsConfiguration
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAd
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

/** Runs [block] right away when called on the main thread, otherwise posts it to the main looper. */
internal fun mainThread(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        block()
        return
    }
    Handler(Looper.getMainLooper()).post { block() }
}

class AdMobAppOpenAd(val unit: SimpleAdsConfiguration) : AppOpenAdController {

    /**
     * isShowing, adState and appOpenAd are written by the load callback, always on the main
     * thread.
     */
    var isShowing = false
    var adState: AdRequestLoadMetadata? = null

    var appOpenAd: AppOpenAd? = null

    val loadInProgress = AtomicBoolean()
    val destroyed = AtomicBoolean()

    override val isAdLoaded: Boolean
        get() = appOpenAd != null

    override fun destroy() {
        destroyed.set(true)
        mainThread {
        }
    }

    override fun load(forceReload: Boolean?, callback: AppOpenCallback) {
        // No load happens while an ad is held, whatever forceReload says.
        if (isAdLoaded) return

        Timber.d("$this load")
        mainThread {
        }
    }

    override fun show(activity: Activity): Boolean {
        // Returns false, with nothing shown, while an ad is on screen or before one is loaded.
        // True only means show was requested.
        if (isShowing) {
            Timber.d("AdMobAppOpen show() was called while isShowing == true")
            return false
        }

        if (!isAdLoaded) {
            Timber.d("AdMobAppOpen show() was called before AdMob was ready")
            return false
        }
        Timber.d("$this show")
        appOpenAd?.show(activity)
        return true
    }

    override fun toString() = "AdMobAppOpen(nickname=${unit.nickname})"
}
