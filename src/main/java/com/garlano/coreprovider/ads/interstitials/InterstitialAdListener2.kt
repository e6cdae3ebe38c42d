/*
 * Turns XMediator interstitial events for one placement into updates to an X3mInterstitial's load
 * metadata and calls on an InterstitialListener2. Construction writes fresh metadata with a new
 * request UUID and the start instant. onLoaded fills in success, error cause and duration, stops
 * the shared Firebase trace on success, and then calls onLoaded or onLoadFailed. onImpression
 * records the fill network and paid value, forwards the impression and the revenue, and reports
 * the revenue to IronSource Ad Quality.
 */
package com.garlano.coreprovider.ads.interstitials

import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata
import com.garlano.coreprovider.ads.domain.AdNetwork2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.metrics.Trace
import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType
import com.ironsource.adqualitysdk.sdk.ISAdQualityCustomMediationRevenue
import com.ironsource.adqualitysdk.sdk.ISAdQualityMediationNetwork
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.garlano.coreprovider.ads.network.toPaidAdValue
import timber.log.Timber
import java.time.Duration
import java.time.Instant
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

class InterstitialAdListener2(
    private val adState: X3mInterstitial,
    private val traceRef: AtomicReference<Trace>,
    private val callback: InterstitialListener2,
) : InterstitialAds.Listener {
    /**
     * Captured once at construction, so requestDuration covers the time from listener creation to
     * the load callback.
     */
    private val loadStart = Instant.now()

    init {
        // Replaces any earlier metadata on the shared adState, so each listener starts a new
        // request record that stays unsuccessful until onLoaded runs.
        adState.metadata = AdRequestLoadMetadata(
            requestUuid = UUID.randomUUID().toString(),
            initialized = false,
            success = false,
            errorCause = 0,
            shouldRetryRequest = false,
            requestStarted = loadStart,
            requestDuration = Duration.ZERO,
            requestedNetwork = AdNetwork2.X3M,
            fillNetworkAdapter = "",
            admobKvpFloorParameters = null,
            paidAdValue = null,
        )
    }

    override fun onClicked(placement: String) {
        if (placement != adState.config.adUnitId) return
        Timber.d("[META_AD][${adState.config.adUnitId}][${adState.config.nickname}] Ad clicked")
        callback.onAdClicked()
    }

    override fun onDismissed(placement: String) {
        if (placement != adState.config.adUnitId) return
        Timber.d("[META_AD][${adState.config.adUnitId}][${adState.config.nickname}] Ad dismissed")
        callback.onDismiss()
    }

    override fun onFailedToShow(placement: String, error: ShowError) {
        if (placement != adState.config.adUnitId) return
        Timber.d("[META_AD][${adState.config.adUnitId}][${adState.config.nickname}] Ad failed to show: $error")
    }

    override fun onImpression(placement: String, data: ImpressionData) {
        if (placement != adState.config.adUnitId) return
        Timber.d("[META_AD][${adState.config.adUnitId}][${adState.config.nickname}] Ad impression: $data")
        val paidAdValue = data.toPaidAdValue()

        // copy keeps the request UUID, timing and load outcome, and a null adNetwork is stored as
        // an empty string.
        adState.metadata = adState.metadata.copy(
            fillNetworkAdapter = data.adNetwork ?: "",
            paidAdValue = paidAdValue,
        )
        // The impression is forwarded before the revenue, so the callback sees both in that order.
        callback.onAdImpression()
        callback.onRevenue(paidAdValue)

        // Using OTHER as the mediation partner and ISAdQualityAdType.INTERSTITIAL as the ad type
        val adTypeForIronSource = ISAdQualityAdType.INTERSTITIAL
        val placementName = adState.config.adUnitId
        // Converts micros to whole currency units, so 1,500,000 micros becomes 1.5.
        val revenue = paidAdValue.valueMicros / 1e6
        val network = ISAdQualityMediationNetwork.OTHER
        // Any Throwable from the IronSource calls is logged and sent to Crashlytics, so the
        // callbacks already delivered above still stand.
        try {
            val input: ISAdQualityCustomMediationRevenue.Builder = ISAdQualityCustomMediationRevenue.Builder()
            input.setMediationNetwork(network)
            input.setAdType(adTypeForIronSource)
            input.setPlacement(placementName)
            input.setRevenue(revenue)
            IronSourceAdQuality.getInstance().sendCustomMediationRevenue(input.build())
        } catch (th: Throwable) {
            Timber.e(th, "Ad quality s2s report error")
            FirebaseCrashlytics.getInstance().recordException(th)
        }
    }

    override fun onLoaded(placement: String, result: LoadResult) {
        // Logs before the placement check, so loads for other placements also show up in the log.
        Timber.d("[META_AD][${adState.config.adUnitId}][${adState.config.nickname}] Ad loaded: ${result.successResult != null}")
        if (placement != adState.config.adUnitId) return

        // Just stop the trace if the Ad has been actually loaded
        val successful = result.successResult != null
        if (successful) {
            // getAndSet(null) clears the shared reference, so only one caller gets the trace and
            // stops it; runCatching swallows errors from stop.
            traceRef.getAndSet(null)?.let { trace ->
                runCatching { trace.stop() }
            }
        }
        //Here we update the metadata with the result of the load
        adState.metadata = adState.metadata.copy(
            success = successful,
            errorCause = if (successful) 0 else 3,
            shouldRetryRequest = false,
            requestDuration = Duration.between(loadStart, Instant.now()),
        )

        // Reads success back from the metadata just written. shouldRetryRequest is set to false
        // above, so a failure always reports false.
        if (adState.metadata.success) {
            callback.onLoaded()
        } else {
            callback.onLoadFailed(adState.metadata.shouldRetryRequest)
        }
    }

    override fun onShowed(placement: String) {
        if (placement != adState.config.adUnitId) return
        Timber.d("[META_AD][${adState.config.adUnitId}][${adState.config.nickname}] Ad showed")
        // Nothing else to do
    }

}
