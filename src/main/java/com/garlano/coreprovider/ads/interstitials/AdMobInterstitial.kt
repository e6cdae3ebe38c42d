/*
 * Builds an ad request for the configured ad unit and hands it, with the caller's listener and
 * placement, to an InterstitialTask that runs on the main thread. That task creates an
 * InterstitialCallback2, which writes request metadata back into this object and, when a load
 * passes the MibeFen check, stores the ad in loadedAd. show presents whatever loadedAd holds.
 * destroy clears it and unregisters mibeFenAd, so show returns false until another load stores an
 * ad.
 */
package com.garlano.coreprovider.ads.interstitials

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.core.os.bundleOf
import com.ad4game.admobadapter.AdmobCustomEventManager
import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata
import com.garlano.coreprovider.ads.domain.InterstitialAdsConfiguration
import com.mibefen.sdk.engine.MibeFen
import com.mibefen.sdk.engine.listeners.AHListener
import timber.log.Timber
import com.mibefen.sdk.engine.mediators.admob.interstitial.AHAdMobInterstitialAd
import com.applovin.mediation.AppLovinExtras
import com.applovin.mediation.ApplovinAdapter
import com.google.ads.mediation.applovin.AppLovinMediationAdapter
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd
import java.util.concurrent.atomic.AtomicBoolean
import net.soltalin.sdk.admob.PremiumInterstitialAd

/**
 * Interstitial ad provider backed by the Google Mobile Ads SDK, optionally screened by MibeFen.
 */
class AdMobInterstitial(
    internal val config: InterstitialAdsConfiguration,
    internal val useMibeFen: Boolean,
) : Interstitial {

    /**
     * Written only by InterstitialCallback2: a fresh record each time a task builds its callback,
     * then an updated copy on failure, block or success. Null until the first task runs.
     */
    internal var metadata: AdRequestLoadMetadata? = null
    /**
     * Set only by a load that passes the MibeFen check, and cleared by destroy.
     */
    internal var loadedAd: InterstitialAd? = null
    private val destroyed = AtomicBoolean(false)
    private val shown = AtomicBoolean(false)
    /**
     * One instance per object, reused by every MibeFen-enabled load, queried when an ad arrives
     * and removed on destroy.
     */
    internal val mibeFenAd = AHAdMobInterstitialAd()
    /**
     * Handed to MibeFen.addInterstitial on each screened load; it only logs a warning.
     */
    internal val customAudience = AHListener { _, _, _, _ -> Timber.w("MibeFen blocked an interstitial ad") }

    override fun load(
        activity: Activity,
        ignoreConsent: Boolean?,
        adMobExtras: Pair<String, String>?,
        callback: InterstitialListener2,
        placement: String,
    ) {
        // An empty ad unit id fails at once, on the calling thread, before any request is built or
        // work is posted.
        if (config.adUnitId.isEmpty()) {
            throw RuntimeException("Ad unit is null!")
        }

        val requestBuilder = AdRequest.Builder(config.adUnitId).apply {
            val adRequest = this

            // Only an explicit true adds the npa extra; null and false leave it out. The same
            // bundle goes to the Google extras and to two other ad sources.
            if (ignoreConsent == true) {
                val extras = bundleOf("npa" to "1")
                adRequest.setGoogleExtrasBundle(extras)
                adRequest.putAdSourceExtrasBundle(PremiumInterstitialAd::class.java, extras)
                adRequest.putAdSourceExtrasBundle(AdmobCustomEventManager::class.java, extras)
            }

            // Built for every request, whatever the consent flag, and registered under both
            // AppLovin adapter classes.
            val applovinExtrasBundle =
                AppLovinExtras.Builder().setMuteAudio(true)
                    .build()

            // Set the adapter-specific settings to the ApplovinAdapter AdMobAdapter
            adRequest.putAdSourceExtrasBundle(
                ApplovinAdapter::class.java,
                applovinExtrasBundle,
            )
            adRequest.putAdSourceExtrasBundle(
                AppLovinMediationAdapter::class.java,
                applovinExtrasBundle,
            )

            // Set Ad Targeting Parameters if any
            adMobExtras?.let {
                // first becomes the targeting key and second its value; InterstitialCallback2 also
                // keeps the same pair in the metadata.
                adRequest.putCustomTargeting(it.first, it.second)
            }
        }

        // Nothing is requested yet; invoking the task starts the trace, creates the callback and
        // calls InterstitialAd.load.
        val loadAd = InterstitialTask(this, placement, adMobExtras, callback, requestBuilder)

        // On the main thread the task runs at once; otherwise it is posted, and load returns
        // before the request starts.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadAd()
        } else {
            Handler(Looper.getMainLooper()).post { loadAd() }
        }
    }

    override fun getMetadata(): AdRequestLoadMetadata? = metadata

    override fun destroy() {
        destroyed.set(true)
        loadedAd = null
        // Called whether or not this object was created with useMibeFen.
        MibeFen.removeInterstitial(mibeFenAd)
    }

    override fun show(activity: Activity): Boolean {
        // True only means show was called on a stored ad; display, dismissal and revenue arrive
        // later through InterstitialCallback2.
        val ad = loadedAd ?: return false

        ad.show(activity)
        return true
    }

    override fun toString(): String = "AdMobInterstitial(${config.nickname})"
}
