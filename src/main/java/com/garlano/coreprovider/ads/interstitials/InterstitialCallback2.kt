/*
 * Receives the result of one interstitial load and the later full-screen events of that ad, and
 * forwards each of them to the InterstitialListener2 on the main thread. Creating it writes a
 * fresh metadata record into the owning AdMobInterstitial. A failure, a MibeFen block or a success
 * then replaces that record with an updated copy. On success it stores the ad in the owner,
 * becomes the ad's event callback, stops the load trace and reports the load followed by state 1.
 * Paid events also send the revenue to IronSource ad quality.
 */
package com.garlano.coreprovider.ads.interstitials

import android.os.Handler
import android.os.Looper
import com.garlano.coreprovider.ads.domain.AdNetwork2
import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata
import com.mibefen.sdk.engine.AdStateResult
import com.mibefen.sdk.engine.MibeFen
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.common.loadedAdapterSourceName
import com.google.android.libraries.ads.mobile.sdk.common.loadedResponseId
import com.google.android.libraries.ads.mobile.sdk.common.shouldRetryRequest
import com.google.android.libraries.ads.mobile.sdk.common.toDomain
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.metrics.Trace
import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType
import com.ironsource.adqualitysdk.sdk.ISAdQualityCustomMediationRevenue
import com.ironsource.adqualitysdk.sdk.ISAdQualityMediationNetwork
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality
import java.time.Duration
import java.time.Instant
import java.util.UUID
import timber.log.Timber

internal class InterstitialCallback2(
    private val owner: AdMobInterstitial,
    adMobExtras: Pair<String, String>?,
    private val listener: InterstitialListener2,
    private val loadTrace: Trace?,
) : AdLoadCallback<InterstitialAd>, InterstitialAdEventCallback {

    /**
     * Captured at construction; every requestDuration runs from here to when the result is handled
     * on the main thread.
     */
    val loadTime = Instant.now()

    /**
     * The response id seen by the previous check; starts null.
     */
    private var responseId: String? = null

    /**
     * Compares the stored ad's response id with the one seen last time and remembers it. Example:
     * the first check after an ad with id A loads returns true, and a second check still seeing A
     * returns false. Because it reads owner.loadedAd, it only makes sense after the new ad is
     * stored.
     */
    fun hasNewResponse(): Boolean {
        val newResponseId = owner.loadedAd?.loadedResponseId
        val hasNew = newResponseId != responseId
        responseId = newResponseId
        return hasNew
    }

    /**
     * Each new callback replaces the previous request's record with an uninitialized one carrying
     * a fresh UUID, zero duration and a null paid value.
     */
    init {
        owner.metadata = AdRequestLoadMetadata(
            requestUuid = UUID.randomUUID().toString(),
            initialized = false,
            success = false,
            errorCause = 0,
            shouldRetryRequest = false,
            requestStarted = loadTime,
            requestDuration = Duration.ZERO,
            requestedNetwork = AdNetwork2.ADMOB,
            fillNetworkAdapter = "",
            admobKvpFloorParameters = adMobExtras,
            paidAdValue = null,
        )
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        Timber.e("AdMobInterstitial :: onAdFailedToLoad. Code: ${loadAdError.code}. Message: ${loadAdError.message}")
        // Only initialized and the elapsed time change; errorCause and shouldRetryRequest in the
        // record keep their earlier values, and the retry hint given to the listener comes from
        // the error itself.
        val onFailed: () -> Unit = {
            owner.metadata = owner.metadata?.copy(
                initialized = false,
                requestDuration = Duration.between(loadTime, Instant.now()),
            )
            listener.onLoadFailed(loadAdError.shouldRetryRequest())
        }
        // Every listener call in this class uses this pattern: run directly on the main thread,
        // otherwise post to it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onFailed()
        } else {
            Handler(Looper.getMainLooper()).post { onFailed() }
        }
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        val onLoaded: () -> Unit = onLoaded@{
            if (owner.useMibeFen) {
                val adStateResult = MibeFen.getInterstitialResult(owner.mibeFenAd).adStateResult
                Timber.d("AdMobInterstitial :: MibeFen state: $adStateResult")
                // A blocked ad is recorded as cause 4 and never stored in loadedAd. The trace
                // stays running and the listener is told the load failed.
                if (adStateResult == AdStateResult.BLOCKED) {
                    // init has already set metadata, so it is non-null here.
                    owner.metadata = owner.metadata!!.copy(
                        initialized = false,
                        errorCause = 4,
                        shouldRetryRequest = true,
                        requestDuration = Duration.between(loadTime, Instant.now()),
                        fillNetworkAdapter = ad.loadedAdapterSourceName ?: "unknown",
                        paidAdValue = null,
                    )
                    listener.onLoadFailed(true)
                    return@onLoaded
                }
            }

            // Only a load that is kept stops the trace; runCatching stops a trace error from
            // aborting the success path.
            if (loadTrace != null) {
                runCatching { loadTrace?.stop() }
            }

            // Set before the ad is stored, so the show, click, dismiss and paid events of this ad
            // come back here.
            ad.adEventCallback = this
            owner.loadedAd = ad
            // Has to follow the assignment above, because hasNewResponse reads owner.loadedAd.
            val hasNew = hasNewResponse()
            val metadata = owner.metadata!!
            val updated = metadata.copy(
                initialized = true,
                errorCause = 0,
                shouldRetryRequest = false,
                requestDuration = Duration.between(loadTime, Instant.now()),
                fillNetworkAdapter = ad.loadedAdapterSourceName ?: "unknown",
                // A new response carries no paid value yet
                paidAdValue = if (hasNew) null else metadata.paidAdValue,
            )
            owner.metadata = updated
            listener.onLoaded()
            // Sent only here, after onLoaded, with the same record that was just stored.
            listener.onStateChanged(1, updated)
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onLoaded()
        } else {
            Handler(Looper.getMainLooper()).post { onLoaded() }
        }
    }

    /**
     * Show failures are only logged; the listener hears nothing and loadedAd stays set.
     */
    override fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) {
        Timber.e("AdMobInterstitial :: onAdFailedToShowFullScreenContent: $fullScreenContentError")
    }

    override fun onAdShowedFullScreenContent() {
        val onShowed: () -> Unit = { listener.onAdImpression() }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onShowed()
        } else {
            Handler(Looper.getMainLooper()).post { onShowed() }
        }
    }

    override fun onAdDismissedFullScreenContent() {
        val onDismissed: () -> Unit = { listener.onDismiss() }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onDismissed()
        } else {
            Handler(Looper.getMainLooper()).post { onDismissed() }
        }
    }

    override fun onAdPaid(adValue: AdValue) {
        val onPaid: () -> Unit = { listener.onRevenue(adValue.toDomain()) }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onPaid()
        } else {
            Handler(Looper.getMainLooper()).post { onPaid() }
        }
        // Runs on the calling thread right away, while the listener call above may still be
        // waiting in the main queue.
        reportISAdQualityRevenue(adValue)
    }

    override fun onAdClicked() {
        val onClicked: () -> Unit = { listener.onAdClicked() }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onClicked()
        } else {
            Handler(Looper.getMainLooper()).post { onClicked() }
        }
    }

    private fun reportISAdQualityRevenue(adValue: AdValue) {
        // The ad unit id is reported as the placement, not the placement string given to load.
        val adUnitId = owner.config.adUnitId
        val adType = ISAdQualityAdType.INTERSTITIAL
        // Converts micros to whole units: 1,500,000 micros gives 1.5.
        val revenue = adValue.valueMicros / 1000000.0
        val mediationNetwork = ISAdQualityMediationNetwork.ADMOB
        // A failure while building or sending is logged and recorded to Crashlytics instead of
        // escaping onAdPaid.
        runCatching {
            val customRevenue = ISAdQualityCustomMediationRevenue.Builder()
                .setMediationNetwork(mediationNetwork)
                .setAdType(adType)
                .setPlacement(adUnitId)
                .setRevenue(revenue)
                .build()
            IronSourceAdQuality.getInstance().sendCustomMediationRevenue(customRevenue)
        }.onFailure { e ->
            Timber.e(e)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
