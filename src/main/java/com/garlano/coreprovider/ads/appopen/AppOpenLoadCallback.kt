/*
 * Receives both the load result and the later full-screen events for one AdMob app-open request,
 * writes the outcome into the owning AdMobAppOpenAd and forwards it to an AppOpenCallback.
 * Creating it resets the ad's metadata with a new random id and start time; once an ad loads it
 * registers itself as that ad's event callback, so the same object then handles show, dismiss and
 * paid events. State changes are posted through mainThread, while revenue reporting to IronSource
 * ad quality runs on the calling thread.
 */
package com.garlano.coreprovider.ads.appopen

import com.garlano.coreprovider.ads.domain.AdNetwork2
import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAd
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.common.loadedResponseId
import com.google.android.libraries.ads.mobile.sdk.common.toDomain
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType
import com.ironsource.adqualitysdk.sdk.ISAdQualityCustomMediationRevenue
import com.ironsource.adqualitysdk.sdk.ISAdQualityMediationNetwork
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality
import timber.log.Timber
import java.time.Duration
import java.time.Instant
import java.util.UUID

class AppOpenLoadCallback(
    val ad: AdMobAppOpenAd,
    val callback: AppOpenCallback
) : AdLoadCallback<AppOpenAd>, AppOpenAdEventCallback {

    /**
     * The response id seen on the previous hasResponseChanged call; null before any call or when
     * no ad was loaded.
     */
    var lastResponseId: String? = null

    /**
     * Taken at construction, just before load2 sends the request, and stored as requestStarted.
     */
    val loadStartTime: Instant = Instant.now()

    /**
     * Compares the stored ad's current response id with the remembered one and then remembers the
     * current one, so with one ad loaded the first call returns true and the next returns false.
     */
    fun hasResponseChanged(): Boolean {
        val current = ad.appOpenAd?.loadedResponseId
        val changed = current != lastResponseId
        lastResponseId = current
        return changed
    }

    /**
     * Replaces any metadata left from an earlier request, so counts and durations start over for
     * this one.
     */
    init {
        ad.adState = AdRequestLoadMetadata(
            UUID.randomUUID().toString(),
            false,
            false,
            0,
            false,
            loadStartTime,
            Duration.ZERO,
            AdNetwork2.ADMOB,
            "",
            null,
            null
        )
    }

    override fun onAdDismissedFullScreenContent() {
        mainThread {
            ad.isShowing = false
            // Dropping the ad after dismissal makes isAdLoaded false, so the next load2 can
            // request a new ad.
            ad.appOpenAd = null
            callback.onDismiss()
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        Timber.d("SimpleAppOpenAd: onAdFailedToLoad ${error.message}")
        mainThread {
            // Clearing the flag lets the next load2 start a request.
            ad.loadInProgress.set(false)
            // Adds one to errorCause, treating null as 0, and passes the new count to onRetry.
            ad.adState = ad.adState?.copy(
                errorCause = (ad.adState?.errorCause ?: 0) + 1
            )
            callback.onRetry(ad.adState?.errorCause ?: 0)
        }
    }

    override fun onAdFailedToShowFullScreenContent(error: FullScreenContentError) {
        Timber.d("SimpleAppOpenAd: onAdFailedToShowFullScreenContent $error")
        mainThread {
            // The ad stays stored, so isAdLoaded remains true after a failed show.
            ad.isShowing = false
            callback.onLoadError()
        }
    }

    override fun onAdLoaded(appOpenAd: AppOpenAd) {
        mainThread {
            ad.loadInProgress.set(false)
            // Without metadata the loaded ad is not stored and onLoaded is not called, though the
            // in-progress flag is already cleared.
            val adRequestLoadMetadata = ad.adState ?: return@mainThread
            // Registered before the ad is stored, so every later full-screen event of this ad
            // reaches this object.
            appOpenAd.adEventCallback = this
            ad.appOpenAd = appOpenAd
            // requestDuration is now minus requestStarted, e.g. a load finishing 1250 ms after the
            // request started gives PT1.25S.
            ad.adState = adRequestLoadMetadata.copy(
                success = true,
                requestDuration = Duration.between(
                    adRequestLoadMetadata.requestStarted,
                    Instant.now()
                )
            )
            callback.onLoaded()
        }
    }

    /**
     * Stores the paid value in the metadata and forwards it, then reports the same value for the
     * ad unit id as placement.
     */
    override fun onAdPaid(value: AdValue) {
        mainThread {
            val paidAdValue = value.toDomain()
            ad.adState = ad.adState?.copy(paidAdValue = paidAdValue)
            callback.onLoad(paidAdValue)
        }
        // Report the paid value to IronSource ad quality as custom mediation revenue
        val placement = ad.unit.adUnitId
        val adType = ISAdQualityAdType.UNKNOWN
        val revenueMicros = value.valueMicros
        val network = ISAdQualityMediationNetwork.ADMOB
        try {
            val builder = ISAdQualityCustomMediationRevenue.Builder()
                .setMediationNetwork(network)
                .setAdType(adType)
                .setPlacement(placement)
                .setRevenue(revenueMicros / 1E06)
            IronSourceAdQuality.getInstance().sendCustomMediationRevenue(builder.build())
        } catch (t: Throwable) {
            Timber.e(t)
            FirebaseCrashlytics.getInstance().recordException(t)
        }
    }

    /**
     * Marks the ad as showing, which makes AdMobAppOpenAd.show return false until dismissal or a
     * failed show.
     */
    override fun onAdShowedFullScreenContent() {
        mainThread {
            ad.isShowing = true
            callback.onPrepare()
        }
    }
}
